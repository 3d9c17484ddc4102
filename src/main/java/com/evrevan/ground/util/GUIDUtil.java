/*
 * Returns a fresh random UUID in its 36-character hyphenated text form.
 */
package com.evrevan.ground.util;

import java.util.UUID;

/**
 * GUID 工具类
 */
public class GUIDUtil {

    /**
     * 生成一个新的随机 GUID
     */
    public static String newGuid() {
        return UUID.randomUUID().toString();
    }
}
