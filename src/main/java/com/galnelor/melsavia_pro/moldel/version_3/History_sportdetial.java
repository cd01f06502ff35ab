package com.galnelor.melsavia_pro.moldel.version_3;

/**
 * One entry of SportDetial's detail_data list.
 */
public class History_sportdetial extends Result {

    private static final long serialVersionUID = 1L;

}
