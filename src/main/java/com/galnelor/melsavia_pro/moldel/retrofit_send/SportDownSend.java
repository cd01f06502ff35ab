/*
 * Bundles a user id with an int ds and a string st, all given at construction. The setters can
 * replace each one later, and with no no-argument constructor an instance cannot be built empty.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

public class SportDownSend {
    private long uid;
    private int ds;
    private String st;
    public SportDownSend(long uid,int ds,String st){
        this.uid=uid;
        this.ds=ds;
        this.st=st;
    }
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

}
