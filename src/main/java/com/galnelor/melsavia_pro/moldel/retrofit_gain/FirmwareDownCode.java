/*
 * Server reply that adds a list of Upgrade records to the status fields it inherits from RetCode.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import com.galnelor.melsavia_pro.moldel.version_3.uploadModel.Upgrade;
import java.util.List;

/**
 * The firmware upgrades recorded for a user.
 */
public class FirmwareDownCode extends RetCode {
    /**
     * Stays null until setContent is called or a reply fills it, so check for null before
     * iterating.
     */
    private List<Upgrade> content;

    public List<Upgrade> getContent() {
        return content;
    }

    public void setContent(List<Upgrade> content) {
        this.content = content;
    }

}
