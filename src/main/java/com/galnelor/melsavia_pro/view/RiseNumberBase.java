/*
 * Chainable setup of a RiseNumberTextView's number and duration, then start and an end callback.
 */
package com.galnelor.melsavia_pro.view;

public interface RiseNumberBase {

    RiseNumberTextView withNumber(float number);

    RiseNumberTextView withNumber(int number);

    RiseNumberTextView setDuration(long duration);

    void start();

    void setOnEnd(RiseNumberTextView.EndListener endListener);
}
