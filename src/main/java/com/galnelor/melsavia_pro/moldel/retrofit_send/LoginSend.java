package com.galnelor.melsavia_pro.moldel.retrofit_send;

/**
 * Log in with an account (e-mail or phone) and password. type 2 is an app account.
 */
public class LoginSend {
    private String account;
    private String password;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
