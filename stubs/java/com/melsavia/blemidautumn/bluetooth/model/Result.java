// Stand-in for the vendor BLE SDK: base of the parsed answers. Frames of the stand-in: byte 0 the command (ZG) or
// direction, byte 2 the data type (Iwown, MTK, S2) or packet marker (ZG), byte 3 the payload length,
// payload from byte 4; ZG answers carry their result code in byte 4.
package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.JsonTool;

public class Result {
    private int cmd;
    private int result_code;

    public Result() {
    }

    /** Reads the command and, for ZG (fmt 3), the result code of byte 4. */
    public void initDataInfo(int fmt, byte[] values) {
        cmd = ByteUtil.byteToInt(values[0]);
        if (fmt == 3 && values.length > 4) {
            result_code = ByteUtil.byteToInt(values[4]);
        }
    }

    public int getResult_code() {
        return result_code;
    }

    /** Little-endian unsigned number of n bytes at offset. */
    protected static int num(byte[] v, int offset, int n) {
        byte[] b = new byte[n];
        System.arraycopy(v, offset, b, 0, n);
        return ByteUtil.bytesToInt(b);
    }

    @Override
    public String toString() {
        return JsonTool.toJson(this);
    }
}
