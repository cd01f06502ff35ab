/*
 * Pairs RetCode's retCode with a list of SportData entries, reusing that type from the
 * retrofit_send package; content is null until set.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import com.galnelor.melsavia_pro.moldel.retrofit_send.SportData;

import java.util.List;

public class SportDownCode extends RetCode {

    private List<SportData> content;

    public List<SportData> getContent() {
        return content;
    }

    public void setContent(List<SportData> content) {
        this.content = content;
    }
}
