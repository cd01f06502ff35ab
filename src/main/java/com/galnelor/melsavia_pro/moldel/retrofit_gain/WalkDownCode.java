/*
 * Pairs RetCode's retCode with a list of WalkData entries taken from the retrofit_send package;
 * content is null until set.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import com.galnelor.melsavia_pro.moldel.retrofit_send.WalkData;

import java.util.List;

public class WalkDownCode extends RetCode {

	private List<WalkData> content;

	public List<WalkData> getContent() {
		return content;
	}

	public void setContent(List<WalkData> content) {
		this.content = content;
	}
}
