/*
 * Adds a list of HeartDownData1 entries, content, to RetCode's retCode; content stays null until
 * setContent is called.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import java.util.List;

public class HeartDownCode extends RetCode {

    private List<HeartDownData1> content;

    public List<HeartDownData1> getContent() {
        return content;
    }

    public void setContent(List<HeartDownData1> content) {
        this.content = content;
    }
}
