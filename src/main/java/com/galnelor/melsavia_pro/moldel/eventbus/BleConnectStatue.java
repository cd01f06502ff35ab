package com.galnelor.melsavia_pro.moldel.eventbus;

/**
 * The band connected or disconnected. The int form only says the state changed; read the
 * connection then.
 */
public class BleConnectStatue {
    private boolean connect;
    private int statue;

    public BleConnectStatue(boolean connect) {
        this.connect = connect;
        this.statue = connect ? 1 : 0;
    }

    public BleConnectStatue(int statue) {
        this.statue = statue;
        this.connect = statue == 1;
    }

    public boolean isConnect() {
        return connect;
    }

    public int getStatue() {
        return statue;
    }
}
