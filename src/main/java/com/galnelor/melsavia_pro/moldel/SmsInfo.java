/*
 * Holds one SMS message as strings taken from a message record, plus an int action. Every string
 * starts as an empty string rather than null, so toString prints blanks for fields that were never
 * filled.
 */
package com.galnelor.melsavia_pro.moldel;

public class SmsInfo {
    public String _id = "";
    public String thread_id = "";
    public String smsAddress = "";
    public String smsBody = "";
    public String read = "";
    public String date = "";
    public String person = "";
    public int action = 0;

    @Override
    public String toString() {
        return "SmsInfo{" +
                "_id='" + _id + '\'' +
                ", thread_id='" + thread_id + '\'' +
                ", smsAddress='" + smsAddress + '\'' +
                ", smsBody='" + smsBody + '\'' +
                ", read='" + read + '\'' +
                ", date='" + date + '\'' +
                ", person='" + person + '\'' +
                ", action=" + action +
                '}';
    }
}
