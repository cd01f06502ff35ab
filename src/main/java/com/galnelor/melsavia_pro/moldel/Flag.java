package com.galnelor.melsavia_pro.moldel;

/**
 * One line of a scrolling text, with its number.
 */
public class Flag {
    private int id;
    private String message;

    public Flag(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
