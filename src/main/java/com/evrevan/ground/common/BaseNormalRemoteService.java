/*
 * Base for Feign clients of type T that need no token. Builders get the decoder and encoder from
 * its fields, a retryer allowing one attempt, and full logging through FeignLogger. execute()
 * targets a builder made once at construction. execute(consumer) builds a fresh one per call, so
 * BuilderConfig changes never reach the shared default.
 */
package com.evrevan.ground.common;

import com.evrevan.ground.util.feign.DateAsLongGsonDecoder;
import com.evrevan.ground.util.feign.ExpressInQueryParamsAbleEncoder;
import com.evrevan.ground.util.feign.FeignLogger;

import feign.Feign;
import feign.Logger;
import feign.Retryer;
import feign.codec.Decoder;
import feign.codec.Encoder;

import java.util.concurrent.TimeUnit;

public abstract class BaseNormalRemoteService<T> extends BaseRemoteService implements BuilderExecutor<T>{

    private final Class<T> apiType;
    private final Decoder decoder = new DateAsLongGsonDecoder();
    private final Encoder encoder = new ExpressInQueryParamsAbleEncoder();
    /**
     * Must stay below decoder and encoder, because generateBuilder reads them while fields are
     * being initialized.
     */
    private final Feign.Builder defaultBuilder = generateBuilder();

    protected BaseNormalRemoteService(Class<T> apiType) {
        this.apiType = apiType;
    }

    @Override
    public Feign.Builder generateBuilder(){
        return  Feign.builder().decoder(decoder).encoder(encoder)
                .retryer(new Retryer.Default(100, TimeUnit.SECONDS.toMillis(1), 1))
                .logger(new FeignLogger(useConsole))
                .logLevel(Logger.Level.FULL);
    }

    @Override
    public T execute(Consumer<BuilderConfig> consumer) {
        Feign.Builder builder = generateBuilder();
        if(consumer != null)
            consumer.accept(new BuilderConfig(builder));
        return target(builder);
    }

    @Override
    public T execute(){
        return target(defaultBuilder);
    }

    private T target(Feign.Builder builder) {
        return target(builder, apiType);
    }
}
