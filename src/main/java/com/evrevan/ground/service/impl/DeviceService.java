/*
 * Forwards device calls to the RDeviceService object that execute() returns. A few string
 * arguments pass through emptyNullStr first, and the rest go through as given. Methods that send
 * an entity object (search, updateSetting) first set that object's express flags, which choose
 * where and how its fields are sent. Methods that need a value placed in the request
 * (updateDevice, updateSetting) pass a configuration callback to execute(). These objects are
 * changed in place, so a caller reusing one keeps the flags set here.
 */
package com.evrevan.ground.service.impl;

import com.evrevan.ground.common.BaseAuthRemoteService;
import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.entity.Device;
import com.evrevan.ground.entity.DeviceSearchModel;
import com.evrevan.ground.entity.DeviceSetting;
import com.evrevan.ground.entity.ExpressInQueryParamsAble;
import com.evrevan.ground.entity.InputPagination;
import com.evrevan.ground.entity.PaginationData;
import com.evrevan.ground.entity.Person;
import com.evrevan.ground.service.RDeviceService;

import java.util.List;

public class DeviceService extends BaseAuthRemoteService<RDeviceService> implements RDeviceService {

    public DeviceService() {
        super(RDeviceService.class);
    }


    @Override
    public ContentResult<Device> create(String deviceKey,String name,String tag) {
        deviceKey = emptyNullStr(deviceKey);
        name = emptyNullStr(name);
        tag = emptyNullStr(tag);
        return execute().create(deviceKey,name,tag);
    }

    @Override
    public ContentResult<Device> get(String deviceKey) {
        return execute().get(deviceKey);
    }

    @Override
    public ContentResult delete(String deviceKey) {
        return execute().delete(deviceKey);
    }

    @Override
    public ContentResult<List<Person>> getPeople(String deviceKey) {
        return execute().getPeople(deviceKey);
    }

    @Override
    public ContentResult setPeople(String deviceKey,String personGuids,String passTimes) {
        personGuids = emptyNullStr(personGuids);
        passTimes = emptyNullStr(passTimes);
        return execute().setPeople(deviceKey,personGuids,passTimes);
    }

    @Override
    public ContentResult deletePeople(String deviceKey,String personGuid) {
        return execute().deletePeople(deviceKey,personGuid);
    }

    @Override
    public ContentResult deleteSomePeople(String deviceKey,String personGuids) {
        return execute().deleteSomePeople(deviceKey,personGuids);
    }

    @Override
    public ContentResult<String> getName(String deviceKey) {
        return execute().getName(deviceKey);
    }

    @Override
    public ContentResult updateDevice(String deviceKey,String name, String tag) {
        return execute(config -> config.query("deviceKey", deviceKey)).updateDevice(deviceKey,name, tag);
    }

    @Override
    public ContentResult<PaginationData<Device>> search(DeviceSearchModel searchModel, InputPagination inputPagination) {
        inputPagination.setExpressInQueryParams(true);
        inputPagination.setExpressWay(ExpressInQueryParamsAble.ExpressWayEnum.IN_BODY);
        inputPagination.setExpressMethod(ExpressInQueryParamsAble.ExpressMethodEnum.NAME_VALUE);

        searchModel.setExpressInQueryParams(true);
        searchModel.setExpressWay(ExpressInQueryParamsAble.ExpressWayEnum.IN_BODY);
        searchModel.setExpressMethod(ExpressInQueryParamsAble.ExpressMethodEnum.NAME_VALUE);
        return execute().search(searchModel,inputPagination);
    }

    @Override
    public ContentResult updateSetting(DeviceSetting deviceSetting) {
        deviceSetting.setExpressInQueryParams(true);
        deviceSetting.setExpressWay(ExpressInQueryParamsAble.ExpressWayEnum.IN_URI);
        deviceSetting.setExpressMethod(ExpressInQueryParamsAble.ExpressMethodEnum.NAME_VALUE);
        return execute(config -> config.resolveMap(paramMap -> paramMap.put("deviceKey", deviceSetting.getDeviceKey()))).updateSetting(deviceSetting);
    }

    @Override
    public ContentResult<DeviceSetting> getSetting(String deviceKey) {
        return execute().getSetting(deviceKey);
    }

    @Override
    public ContentResult peopleCopy(String srcDeviceKey, String destDeviceKey) {
        srcDeviceKey = emptyNullStr(srcDeviceKey);
        destDeviceKey = emptyNullStr(destDeviceKey);
        return execute().peopleCopy(srcDeviceKey, destDeviceKey);
    }

    @Override
    public ContentResult interactiveCreate(String deviceKey, int type) {
        deviceKey = emptyNullStr(deviceKey);
        return execute().interactiveCreate(deviceKey, type);
    }

    @Override
    public ContentResult<String> turnonDeviceMode(String deviceKey, int type, String personGuid) {
        return execute().turnonDeviceMode(deviceKey, type, personGuid);
    }
}
