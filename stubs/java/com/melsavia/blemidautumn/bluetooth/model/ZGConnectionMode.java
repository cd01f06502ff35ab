// Stand-in for the vendor BLE SDK: the link mode a ZG band reports (answer 0x81, byte 5: 1, 2, 3).
package com.melsavia.blemidautumn.bluetooth.model;

public enum ZGConnectionMode {
    NotSupport, Direct, iOS, Android
}
