/*
 * Exposes eight device operations: bind, unbind, disable, enable, synchronize, reset, upgrade and
 * dataRecovery. Each one passes the device key through emptyNullStr and then calls the method of
 * the same name on the RDeviceOperationService object that execute() returns, handing back its
 * ContentResult unchanged. The class keeps no state of its own, so the calls can be made in any
 * order.
 */
package com.evrevan.ground.service.impl;

import com.evrevan.ground.common.BaseAuthRemoteService;
import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.service.RDeviceOperationService;

public class DeviceOperationService  extends BaseAuthRemoteService<RDeviceOperationService> implements RDeviceOperationService {

    /**
     * The interface class given to the base constructor matches the type parameter, and execute()
     * returns an object of that type. Every override below calls its same-named method on that
     * object.
     */
    public DeviceOperationService() {
        super(RDeviceOperationService.class);
    }

    @Override
    public ContentResult bind(String deviceKey) {
        deviceKey = emptyNullStr(deviceKey);
        return execute().bind(deviceKey);
    }

    @Override
    public ContentResult unbind(String deviceKey) {
        deviceKey = emptyNullStr(deviceKey);
        return execute().unbind(deviceKey);
    }

    @Override
    public ContentResult disable(String deviceKey) {
        deviceKey = emptyNullStr(deviceKey);
        return execute().disable(deviceKey);
    }

    @Override
    public ContentResult enable(String deviceKey) {
        deviceKey = emptyNullStr(deviceKey);
        return execute().enable(deviceKey);
    }

    @Override
    public ContentResult synchronize(String deviceKey) {
        deviceKey = emptyNullStr(deviceKey);
        return execute().synchronize(deviceKey);
    }

    @Override
    public ContentResult reset(String deviceKey) {
        deviceKey = emptyNullStr(deviceKey);
        return execute().reset(deviceKey);
    }

    @Override
    public ContentResult upgrade(String deviceKey) {
        deviceKey = emptyNullStr(deviceKey);
        return execute().upgrade(deviceKey);
    }

    @Override
    public ContentResult dataRecovery(String deviceKey) {
        deviceKey = emptyNullStr(deviceKey);
        return execute().dataRecovery(deviceKey);
    }
}
