/*
 * Sign-up request body, filled by its four-argument constructor in the field order account,
 * password, phone, type. Setters allow any field to be changed afterwards.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_send;

/**
 * Sign-up request: e-mail account, password, phone and account type (2, an app account).
 */
public class RegisterSend {
    private String account;
    private String password;
    private String phone;
    private int type;

    /**
     * account and phone are both Strings, so swapping them still compiles, and callers must keep
     * this argument order. type is stored as given, with no check that it is 2.
     */
    public RegisterSend(String account, String password, String phone, int type) {
        this.account = account;
        this.password = password;
        this.phone = phone;
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
