/*
 * Static helpers for big-endian 2-byte unsigned numbers, reading bytes from a ByteBuffer, and
 * lowercase hex conversion.
 */
package com.lorlator.pplink.message;

import java.nio.ByteBuffer;

public class Utils {

    public static byte[] to2ByteArray(int source) {
        byte[] byteArr = new byte[2];
        for (int i = 0; i < 2; i++) {
            // When i is 0 the offset is 8, so the high byte comes first; for example, 0x1234
            // becomes {0x12, 0x34}. Bits above 16 are dropped.
            int offset = (byteArr.length - 1 - i) * 8;
            byteArr[i] = (byte) ((source >> offset) & 0xFF);
        }
        return byteArr;
    }


    public static int unSignNum2Byte(byte[] byteArr) {
        int result = 0;

        // Fewer than 2 bytes yields 0, and any bytes after the first two are ignored.
        if(byteArr.length >= 2) {
            int highByte = (byteArr[0] & 0xff) << 8;
            int lowByte = (byteArr[1] & 0xff)<<0;
            result = highByte | lowByte;
        }else{
            result = 0;
        }

        return result;
    }

    public static int unSignNum2Byte(ByteBuffer bb,int len){
        byte[] temp = new byte[len];
        // Advances the buffer by len bytes, and throws BufferUnderflowException if fewer remain.
        bb.get(temp);
        return unSignNum2Byte(temp);
    }

    public static int unSignNum(byte b) {
        return b & 0xff;
    }

    public static byte[] get(ByteBuffer bb,int len){
        byte[] temp = new byte[len];
        bb.get(temp);
        return temp;
    }

    private static final byte[] hex = "0123456789abcdef".getBytes();

    private static int parse(char c) {
        // No validation is done: any character maps to its low 4 bits. For example, 'F' gives 15
        // and '9' gives 9.
        if (c >= 'a') return (c - 'a' + 10) & 0x0f;
        if (c >= 'A') return (c - 'A' + 10) & 0x0f;
        return (c - '0') & 0x0f;
    }

    public static String bytes2HexString(byte[] b) {
        byte[] buff = new byte[2 * b.length];
        for (int i = 0; i < b.length; i++) {
            // Each byte becomes two lowercase characters, high nibble first; for example, 0xAB
            // becomes "ab".
            buff[2 * i] = hex[(b[i] >> 4) & 0x0f];
            buff[2 * i + 1] = hex[b[i] & 0x0f];
        }
        return new String(buff);
    }

    public static byte[] hexString2Bytes(String hexstr) {
        // With an odd length, the last character is dropped.
        byte[] b = new byte[hexstr.length() / 2];
        int j = 0;
        for (int i = 0; i < b.length; i++) {
            char c0 = hexstr.charAt(j++);
            char c1 = hexstr.charAt(j++);
            b[i] = (byte) ((parse(c0) << 4) | parse(c1));
        }
        return b;
    }
}
