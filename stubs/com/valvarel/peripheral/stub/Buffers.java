/*
 * Part of the stand-in devices: the callers' byte buffers as text that ends at its first 0 byte.
 */
package com.valvarel.peripheral.stub;

import java.nio.charset.StandardCharsets;

public final class Buffers {
    public static String text(byte[] buf){
        return new String(buf, StandardCharsets.UTF_8).split("\0", 2)[0];
    }

    static void put(byte[] buf, String text){
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int n = Math.min(bytes.length, buf.length);
        System.arraycopy(bytes, 0, buf, 0, n);
        if (n < buf.length) buf[n] = 0;
    }
}
