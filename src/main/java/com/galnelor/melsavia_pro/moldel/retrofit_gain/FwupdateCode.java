/*
 * Adds a firmware payload, an FwupdateData, to the retCode that RetCode provides.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

public class FwupdateCode extends RetCode{

	private FwupdateData firmware;

	public FwupdateData getFirmware() {
		return firmware;
	}

	public void setFirmware(FwupdateData firmware) {
		this.firmware = firmware;
	}
}
