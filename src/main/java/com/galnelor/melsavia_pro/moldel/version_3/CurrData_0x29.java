package com.galnelor.melsavia_pro.moldel.version_3;

/**
 * Posted when the band has sent its current day's totals (command 0x29); the walk table holds
 * them by then.
 */
public class CurrData_0x29 {
}
