/*
 * Wraps a byte array by storing the caller's reference as it is, so later changes to that array
 * show through getData.
 */
package com.galnelor.melsavia_pro.moldel.eventbus;

public class IwownLib {

    public final byte[] data;

    public byte[] getData() {
        return data;
    }

    public IwownLib(byte[] data) {
        this.data = data;
    }
}
