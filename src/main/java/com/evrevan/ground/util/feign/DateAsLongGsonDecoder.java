/*
 * Feign decoder that hands every response to another decoder. The no-argument constructor wraps a
 * GsonDecoder built on one shared static Gson, which has two Date deserializers registered. The
 * other constructor accepts any delegate decoder.
 */
package com.evrevan.ground.util.feign;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evrevan.ground.util.gson.AsDateStrDateDeserializer;
import com.evrevan.ground.util.gson.AsLongDateDeserializer;

import feign.FeignException;
import feign.Response;
import feign.codec.Decoder;
import feign.gson.GsonDecoder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

public class DateAsLongGsonDecoder implements Decoder {

    private static Gson dateAsLongGson;

    static {
        // Both deserializers are registered for Date.class on the same builder; GsonBuilder
        // decides which of them applies.
        dateAsLongGson =
                new GsonBuilder()
                        .registerTypeAdapter(Date.class, new AsLongDateDeserializer())
                        .registerTypeAdapter(Date.class, new AsDateStrDateDeserializer()).create();
    }

    private Decoder gsonDecoder;

    public DateAsLongGsonDecoder() {
        this(new GsonDecoder(dateAsLongGson));
    }

    public DateAsLongGsonDecoder(Decoder gsonDecoder) {
        this.gsonDecoder = gsonDecoder;
    }

    @Override
    public Object decode(Response response, Type type) throws IOException, FeignException {
        // No work is done here; Feign passes in the declared return type, and the delegate turns
        // the body into an object of that type.
        return gsonDecoder.decode(response, type);
    }
}
