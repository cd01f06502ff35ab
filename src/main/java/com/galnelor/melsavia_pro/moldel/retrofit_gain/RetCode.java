/*
 * Adds an int retCode to Result; with no initializer it reads 0 until setRetCode is called.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import com.galnelor.melsavia_pro.moldel.version_3.Result;

public class RetCode extends Result {

	int retCode;

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public int getRetCode() {
		return retCode;
	}


}
