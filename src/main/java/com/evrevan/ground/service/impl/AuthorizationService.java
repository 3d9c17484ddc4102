/*
 * Forwards an authorization call to the RAuthorizationService object returned by execute(). Before
 * the call, appKey, timestamp and sign pass through emptyNullStr, while appId is forwarded
 * unchanged.
 */
package com.evrevan.ground.service.impl;

import com.evrevan.ground.common.BaseNormalRemoteService;
import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.service.RAuthorizationService;

public class AuthorizationService extends BaseNormalRemoteService<RAuthorizationService> implements RAuthorizationService {


    public AuthorizationService() {
        super(RAuthorizationService.class);
    }

    @Override
    public ContentResult<String> auth(String appKey, String timestamp, String sign, String appId) {
        appKey = emptyNullStr(appKey);
        timestamp = emptyNullStr(timestamp);
        sign = emptyNullStr(sign);
        return execute().auth(appKey, timestamp, sign, appId);
    }
}
