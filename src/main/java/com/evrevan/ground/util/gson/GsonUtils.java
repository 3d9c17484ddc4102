package com.evrevan.ground.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Gson 工具类
 */
public class GsonUtils {

    /**
     * Dates are written as "yyyy-MM-dd HH:mm:ss", the form that AsDateStrDateDeserializer reads.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * 对象转为 json 字符串
     */
    public static String toString(Object o) {
        // Null fields are left out, because the builder does not call serializeNulls.
        return GSON.toJson(o);
    }

    /**
     * 对象的 json 字段转为 map. Transient and null fields are left out; a nested object or array
     * becomes its JSON text.
     */
    public static HashMap<String, String> toMap(Object o) {
        HashMap<String, String> map = new HashMap<>();
        // getAsJsonObject throws when o serializes to something other than an object, such as a
        // string, an array or null.
        for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(o).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // A primitive gives its plain text, so a string loses its quotes and 5 becomes "5".
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
