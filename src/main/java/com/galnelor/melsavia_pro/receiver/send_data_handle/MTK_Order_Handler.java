/*
 * Reads the phone's location and time zone and sends them to the connected Bluetooth device as
 * GNSS parameters; initOrderSend only runs that write and does not use its context argument.
 */
package com.galnelor.melsavia_pro.receiver.send_data_handle;

import android.content.Context;

import com.galnelor.melsavia_pro.util.Utils;
import com.library.KLog;
import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

public class MTK_Order_Handler {
	public static void initOrderSend(Context mContext) {
		writeGpsParam2Dev();
	}

	public static void writeGpsParam2Dev() {
		double[] gps_infos = Utils.getLocationInfo(InnerAPI.context);
		// With no location available, the call logs and returns, so nothing is sent to the device.
		if (gps_infos == null) {
			KLog.e("licl", "location null");
			return;
		}

		int time_zone = Utils.getTimeZoneInt();
		String lat_str = Utils.doubleToString(6, gps_infos[0]);
		String long_str = Utils.doubleToString(6, gps_infos[1]);
		// The cast drops the fraction of the altitude, rounding toward zero.
		int altitude = (int) gps_infos[2];

		KLog.e("licl", time_zone + "/" + lat_str + "/" + long_str + "/" + altitude);
		SuperBleSDK.getSDKSendBluetoothCmdImpl(InnerAPI.context).writeGnssParams(time_zone, lat_str, long_str, altitude);
	}

}
