/*
 * Pairs RetCode's retCode with a list of SleepDownData1 entries that stays null until setContent
 * is called.
 */
package com.galnelor.melsavia_pro.moldel.retrofit_gain;

import java.util.List;

public class SleepDownCode extends RetCode{

	private List<SleepDownData1> content;

	public List<SleepDownData1> getContent() {
		return content;
	}

	public void setContent(List<SleepDownData1> content) {
		this.content = content;
	}

}
