/*
 * Adds the list of weighings to the fields inherited from RetCode; content is null on a new
 * instance until setContent runs.
 */
package com.galnelor.melsavia_pro.network.wifis1;

import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;
import java.util.List;

/**
 * The weighings the server holds for a user.
 */
public class ScaleDataResp extends RetCode {
    private List<ScaleBodyFat> content;

    public List<ScaleBodyFat> getContent() {
        return content;
    }

    public void setContent(List<ScaleBodyFat> content) {
        this.content = content;
    }

}
