/*
 * Gson date decoder for epoch milliseconds; FaceServiceTest expects a createTime of 1700000000000
 * to give that same getTime().
 */
package com.evrevan.ground.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * 将毫秒时间戳反序列化为 Date
 */
public class AsLongDateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsLong also parses a numeric string and throws NumberFormatException on any other
        // text.
        return new Date(json.getAsLong());
    }
}
