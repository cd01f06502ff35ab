package com.galnelor.melsavia_pro.moldel.version_3;

import java.io.Serializable;

/**
 * Common base of the parsed band records and the server replies, so each can be passed on in an
 * Intent or Bundle as a Serializable.
 */
public class Result implements Serializable {
    private static final long serialVersionUID = 1L;
}
