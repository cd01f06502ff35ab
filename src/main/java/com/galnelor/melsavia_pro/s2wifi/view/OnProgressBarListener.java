package com.galnelor.melsavia_pro.s2wifi.view;

/**
 * Receives a progress value together with its total, so a ratio can be shown.
 */
public interface OnProgressBarListener {
    /***
     * 设置显示数值
     * @param progress  当前进度数
     * @param max       当前总量
     */
    public void onProgressChange(int progress, int max);
}
