/*
 * An empty class with no fields or methods, so it holds no state.
 */
package com.galnelor.melsavia_pro.network;

public class RetrofitUtil {
}
