/*
 * Wraps a list of FamilyNoAccount entries together with whatever RetCode carries; getData returns
 * null until the list is set.
 */
package com.galnelor.melsavia_pro.network.family;

import com.galnelor.melsavia_pro.moldel.retrofit_gain.RetCode;

import java.util.List;

public class FamilyNoAccountList extends RetCode {

    private List<FamilyNoAccount> data;

    public List<FamilyNoAccount> getData() {
        return data;
    }

    public void setData(List<FamilyNoAccount> data) {
        this.data = data;
    }
}
