/*
 * Shared base for the remote-service classes. When the class loads, it reads the host and the
 * console-logging flag from /sdk.properties. It builds Feign clients aimed at that host and wraps
 * each one in a JDK proxy whose CheckRemoteResultAop checks every reply. BuilderConfig lets a
 * caller attach per-client request interceptors to a builder before it is targeted.
 */
package com.evrevan.ground.common;

import com.evrevan.ground.aop.CheckRemoteResultAop;
import com.evrevan.ground.util.PropertiesGrabber;

import feign.Feign;
import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRemoteService {

    /**
     * Static fields initialize in order, so this grabber has to exist before host and useConsole
     * read from it.
     */
    protected static PropertiesGrabber propertiesGrabber = new PropertiesGrabber("/sdk.properties");
    private static String host = propertiesGrabber.getPropVal("auth.host");
    protected static Boolean useConsole = propertiesGrabber.getBoolPropVal("log.useConsole");

    public <R> R target(Feign.Builder builder, Class<R> apiType) {
        R remoteService = builder.target(apiType, host);
        // A JDK proxy can only implement interfaces, so apiType must be one. Each call then passes
        // through CheckRemoteResultAop, which throws SdkException for a failed BaseResult reply.
        return (R) Proxy.newProxyInstance(apiType.getClassLoader(),
                new Class[]{apiType},
                new CheckRemoteResultAop(remoteService));
    }

    public class BuilderConfig {

        private Feign.Builder builder;

        public BuilderConfig(Feign.Builder builder) {
            this.builder = builder;
        }

        /**
         * The consumer runs again on every request, so the map is filled with fresh values each
         * time.
         */
        public void resolveMap(final Consumer<Map<String, Object>> consumer) {
            customInterceptor(new RequestInterceptor() {
                @Override
                public void apply(RequestTemplate requestTemplate) {
                    HashMap<String, Object> paramMap = new HashMap<>();
                    consumer.accept(paramMap);
                    for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        // Null values are replaced by empty strings before resolving. For example,
                        // {"id": null} resolves an {id} placeholder to "".
                        if (value == null)
                            paramMap.put(key, "");
                    }
                    requestTemplate.resolve(paramMap);
                }
            });
        }

        public void query(final String queryName, final String... queryVals) {
            customInterceptor(new RequestInterceptor() {
                @Override
                public void apply(RequestTemplate template) {
                    // Adds the same fixed values to the named query parameter on every request.
                    template.query(queryName, queryVals);
                }
            });
        }

        private Object putEntry2Map(HashMap<String, Object> map, Map.Entry<String, Object> entry) {
            return map.put(entry.getKey(), entry.getValue());
        }

        private void customInterceptor(RequestInterceptor interceptor) {
            this.builder.requestInterceptor(interceptor);
        }
    }

    /**
     * Returns "" for null, and the string unchanged otherwise.
     */
    protected String emptyNullStr(String str) {
        if (str == null)
            str = "";
        return str;
    }


}
