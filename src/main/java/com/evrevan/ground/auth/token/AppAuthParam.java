/*
 * Immutable holder of the app credentials given to TokenFetcher.init; in TokenFetcherTest the auth
 * request sends appKey and signs with the MD5 hex of appKey + timestamp + appSecret.
 */
package com.evrevan.ground.auth.token;

/**
 * app 鉴权参数
 */
public class AppAuthParam {

    /**
     * 接入商应用标识编号
     */
    private final String appId;

    private final String appKey;

    private final String appSecret;

    public AppAuthParam(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
