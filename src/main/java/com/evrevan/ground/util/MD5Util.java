package com.evrevan.ground.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 工具类
 */
public class MD5Util {

    /**
     * 返回文本 (UTF-8) 的小写十六进制 MD5
     */
    public static String encryption(String text) {
        // Always 32 lowercase hex characters; the text is encoded as UTF-8 before hashing.
        return DigestUtils.md5Hex(text);
    }
}
