package com.evrevan.ground.service;

import com.evrevan.ground.entity.ContentResult;

import feign.Body;
import feign.Param;
import feign.RequestLine;

/**
 * 远程操作
 *
 */
public interface RDeviceOperationService {

    /**
     * 设备绑定该AppId
     *
     * @param deviceKey 设备标识
     */
    @RequestLine("POST /v1/{appId}/device/binding")
    @Body("deviceKey={deviceKey}")
    ContentResult bind(@Param("deviceKey") String deviceKey);

    /**
     * 设备解绑该AppId
     *
     * @param deviceKey 设备标识
     */
    @RequestLine("POST /v1/{appId}/device/unbinding")
    @Body("deviceKey={deviceKey}")
    ContentResult unbind(@Param("deviceKey") String deviceKey);

    /**
     * 设备停用
     *
     * @param deviceKey 设备标识
     */
    @RequestLine("POST /v1/{appId}/device/disabling")
    @Body("deviceKey={deviceKey}")
    ContentResult disable(@Param("deviceKey") String deviceKey);

    /**
     * 设备启用
     *
     * @param deviceKey 设备标识
     */
    @RequestLine("POST /v1/{appId}/device/enabling")
    @Body("deviceKey={deviceKey}")
    ContentResult enable(@Param("deviceKey") String deviceKey);

    /**
     * 设备同步人员和授权
     *
     * @param deviceKey 设备标识
     */
    @RequestLine("POST /v1/{appId}/device/synchronization")
    @Body("deviceKey={deviceKey}")
    ContentResult synchronize(@Param("deviceKey") String deviceKey);

    /**
     * 设备重置
     *
     * @param deviceKey 设备标识
     */
    @RequestLine("POST /v1/{appId}/device/reset")
    @Body("deviceKey={deviceKey}")
    ContentResult reset(@Param("deviceKey") String deviceKey);

    /**
     * 设备升级
     *
     * @param deviceKey 设备标识
     */
    @RequestLine("POST /v1/{appId}/device/upgrade")
    @Body("deviceKey={deviceKey}")
    ContentResult upgrade(@Param("deviceKey") String deviceKey);

    /**
     * 设备数据恢复
     *
     * @param deviceKey 设备标识
     */
    @RequestLine("POST /v1/{appId}/device/dataRecovery")
    @Body("deviceKey={deviceKey}")
    ContentResult dataRecovery(@Param("deviceKey") String deviceKey);
}
