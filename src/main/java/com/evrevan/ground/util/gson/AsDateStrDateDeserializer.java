/*
 * Gson date decoder that accepts both wire forms of a date, and its text form matches what
 * GsonUtils writes.
 */
package com.evrevan.ground.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将 yyyy-MM-dd HH:mm:ss 形式的字符串反序列化为 Date. A JSON number is handed on to
 * AsLongDateDeserializer, so both forms decode.
 */
public class AsDateStrDateDeserializer implements JsonDeserializer<Date> {

    /**
     * Stateless helper that handles the numeric case.
     */
    private final AsLongDateDeserializer asLongDateDeserializer = new AsLongDateDeserializer();

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A number such as 1700000000000 goes to the millisecond decoder; a non-primitive element
        // such as an object makes getAsJsonPrimitive throw IllegalStateException.
        if (json.getAsJsonPrimitive().isNumber())
            return asLongDateDeserializer.deserialize(json, typeOfT, context);
        try {
            // Creates a new formatter on each call because SimpleDateFormat is not thread-safe;
            // the text is read in the JVM's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(json.getAsString());
        } catch (ParseException e) {
            // Wraps the checked ParseException so Gson reports a bad date the same way as other
            // malformed JSON.
            throw new JsonParseException(e);
        }
    }
}
