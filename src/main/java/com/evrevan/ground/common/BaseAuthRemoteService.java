/*
 * Base for Feign clients of type T whose requests must carry the app token. Every builder it makes
 * uses the decoder and encoder held in fields, a retryer allowing one attempt, full logging, and
 * an interceptor that reads TokenFetcher on each request. execute() reuses a builder made once at
 * construction, while execute(consumer) makes a fresh one so that interceptors added through
 * BuilderConfig stay with that client. Both go through BaseRemoteService.target, which wraps the
 * client in a proxy that checks its results.
 */
package com.evrevan.ground.common;

import com.evrevan.ground.auth.token.TokenFetcher;
import com.evrevan.ground.constant.ReturnCodeConstant;
import com.evrevan.ground.exception.SdkException;
import com.evrevan.ground.util.feign.DateAsLongGsonDecoder;
import com.evrevan.ground.util.feign.ExpressInQueryParamsAbleEncoder;
import com.evrevan.ground.util.feign.FeignLogger;

import feign.Feign;
import feign.Logger;
import feign.RequestInterceptor;
import feign.RequestTemplate;
import feign.Retryer;
import feign.codec.Decoder;
import feign.codec.Encoder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 带有鉴权token的
 */
public abstract class BaseAuthRemoteService<T> extends BaseRemoteService implements BuilderExecutor<T> {

    private final Class<T> apiType;
    private final Decoder decoder = new DateAsLongGsonDecoder();
    private final Encoder encoder = new ExpressInQueryParamsAbleEncoder();
    /**
     * Field initializers run in textual order, and generateBuilder reads decoder and encoder.
     * Placed above them, the default builder would be built with nulls.
     */
    private final Feign.Builder defaultBuilder = generateBuilder();

    protected BaseAuthRemoteService(Class<T> apiType) {
        this.apiType = apiType;
    }


    @Override
    public Feign.Builder generateBuilder(){
        return Feign.builder().decoder(decoder).encoder(encoder)
                .retryer(new Retryer.Default(100, TimeUnit.SECONDS.toMillis(1), 1))
                .logger(new FeignLogger(useConsole))
                .logLevel(Logger.Level.FULL)
                .requestInterceptor(new RequestInterceptor() {
                    @Override
                    public void apply(RequestTemplate template) {
                        // Fails fast with a message that points at TokenFetcher, before getToken
                        // is reached.
                        if(!TokenFetcher.isInit())
                            throw new SdkException(ReturnCodeConstant.EXP_AUTH_INIT_FIRST,"pls init TokenFetcher first");
                        // getToken spins until the first token arrives or a failure is recorded,
                        // so the first request after init can wait for the fetch.
                        template.query("token", TokenFetcher.getToken());
                        HashMap<String, Object> variables = new HashMap<>();
                        variables.put("appId", TokenFetcher.getAppAuthParam().getAppId());
                        // Fills any {appId} placeholder in the request template.
                        template.resolve(variables);
                    }
                });
    }

    @Override
    public T execute(Consumer<BuilderConfig> consumer) {
        Feign.Builder builder = generateBuilder();
        // A null consumer yields a fresh builder with default settings.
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
