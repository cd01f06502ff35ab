package com.galnelor.melsavia_pro.moldel;

/**
 * The login screen's holder for the signed-in person. Login_activity2 only creates it.
 */
public class PersonInfo {
}
