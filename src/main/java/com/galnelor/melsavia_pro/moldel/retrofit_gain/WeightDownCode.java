/*
 * Pairs RetCode's retCode with a list of WeightData entries taken from the retrofit_send package;
 * content is null until set.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import com.galnelor.melsavia_pro.moldel.retrofit_send.WeightData;

import java.util.List;

public class WeightDownCode extends RetCode{

	private List<WeightData> content;

	public List<WeightData> getContent() {
		return content;
	}

	public void setContent(List<WeightData> content) {
		this.content = content;
	}

}
