// Stand-in for the vendor BLE SDK (com.melsavia.blemidautumn): the SDK's switches.
package com.melsavia.blemidautumn;

public class Constants {
    public static class Debug {
        /** Turns the SDK's own logging (library.KLog) on. */
        public static boolean DEBUG = false;
    }
}
