/*
 * Holds one LitePal record: extending DataSupport lets instances be saved and queried, each
 * private field becoming a column. Only plain accessors exist, with no validation.
 */
package com.galnelor.melsavia_pro.SQLiteTable;

import org.litepal.crud.DataSupport;

public class TB_AddRecord extends DataSupport {
    /**
     * An ordinary column, separate from LitePal's own row id, so callers set and manage it
     * themselves.
     */
    private int recordId;
    private int sort;
    private String record;
    private String uid;
    /**
     * Starts false like any boolean field, and record and uid start null until set.
     */
    private boolean flag;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
