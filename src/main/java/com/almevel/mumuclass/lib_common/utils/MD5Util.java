package com.almevel.mumuclass.lib_common.utils;

import java.security.MessageDigest;

public class MD5Util {
    /**
     * 32 位小写 MD5
     */
    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
