/*
 * Fetches one token by calling the authorization service with the app key and app id, plus a
 * timestamp and signature the caller computed together. A new instance is made for each refresh.
 */
package com.evrevan.ground.auth.token.fetch;

import com.evrevan.ground.auth.token.AppAuthParam;
import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.service.RAuthorizationService;
import com.evrevan.ground.service.impl.AuthorizationService;

/**
 * 远程鉴权获取token的策略类
 */
public class RemoteFetchTokenStrategy implements FetchTokenStrategy {

    private final String sign;
    private final String timestamp;
    private final AppAuthParam appAuthParam;

    /**
     * Static, so every strategy instance shares one service object.
     */
    private static RAuthorizationService authorizationService = new AuthorizationService();

    public RemoteFetchTokenStrategy(AppAuthParam appAuthParam,String timestamp, String sign) {
        this.appAuthParam = appAuthParam;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    @Override
    public String fetch() {
        ContentResult<String> result = authorizationService.auth(appAuthParam.getAppKey(), timestamp, sign, appAuthParam.getAppId());
        // The token is the data field carried in the reply.
        return result.getData();
    }
}
