/*
 * Wraps a list of HeartHoursDownCode records together with RetCode's retCode; content is null
 * until setContent is called.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import java.util.List;

public class HeartHoursNewDownCode extends RetCode{

    private List<HeartHoursDownCode> content;

    public List<HeartHoursDownCode> getContent() {
        return content;
    }

    public void setContent(List<HeartHoursDownCode> content) {
        this.content = content;
    }

}
