package com.evrevan.ground.service;

import com.evrevan.ground.entity.ContentResult;

import feign.Body;
import feign.Param;
import feign.RequestLine;

/**
 * 授权
 *
 */
public interface RAuthorizationService {

    /**
     * 接入商授权
     *
     * @param appKey
     *            接入商注册时分配给接入商的应用标识编号对应的 ID
     * @param timestamp
     *            时间戳
     * @param sign
     *            签名
     * @param appId
     *            接入商应用标识编号
     */
    @RequestLine("POST /v1/{appId}/auth")
    @Body("appKey={appKey}&timestamp={timestamp}&sign={sign}")
    ContentResult<String> auth(@Param("appKey") String appKey, @Param("timestamp") String timestamp,
                               @Param("sign") String sign, @Param("appId") String appId);
}
