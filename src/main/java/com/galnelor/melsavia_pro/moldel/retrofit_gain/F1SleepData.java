package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import java.util.List;

/**
 * Reply of the F1 sleep download: the sleep the server holds for the asked day.
 */
public class F1SleepData extends RetCode {
    private List<SleepDownData1> content;

    public List<SleepDownData1> getContent() {
        return content;
    }

    public void setContent(List<SleepDownData1> content) {
        this.content = content;
    }

}
