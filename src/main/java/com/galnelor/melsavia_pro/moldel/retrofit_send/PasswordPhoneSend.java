package com.galnelor.melsavia_pro.moldel.retrofit_send;

/**
 * Sets a new password for the account registered with this phone number.
 */
public class PasswordPhoneSend {
    private String phone;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
