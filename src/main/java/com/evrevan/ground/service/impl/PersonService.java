/*
 * Forwards person calls to the RPersonService object from execute(). Some list-valued string
 * arguments pass through emptyNullStr first. Before sending a Person, search model or pagination,
 * the methods set that object's express flags: create and the search send fields in the body,
 * while update sends them in the URI. Where the request needs extra values, a callback given to
 * execute() adds them to the parameter map. These are the guid for update, and index and length
 * for the paged search. Objects passed in are changed in place.
 */
package com.evrevan.ground.service.impl;

import com.evrevan.ground.common.BaseAuthRemoteService;
import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.entity.Device;
import com.evrevan.ground.entity.ExpressInQueryParamsAble;
import com.evrevan.ground.entity.Face;
import com.evrevan.ground.entity.FaceDeviceState;
import com.evrevan.ground.entity.InputPagination;
import com.evrevan.ground.entity.PaginationData;
import com.evrevan.ground.entity.Person;
import com.evrevan.ground.entity.PersonSearchModel;
import com.evrevan.ground.service.RPersonService;

import java.util.List;

public class PersonService extends BaseAuthRemoteService<RPersonService> implements RPersonService {

    public PersonService() {
        super(RPersonService.class);
    }

    @Override
    public ContentResult<Person> create(Person person) {
        // A new person's fields go in the body as name/value pairs. Compare update, which sends
        // them in the URI.
        person.setExpressInQueryParams(true);
        person.setExpressWay(ExpressInQueryParamsAble.ExpressWayEnum.IN_BODY);
        person.setExpressMethod(ExpressInQueryParamsAble.ExpressMethodEnum.NAME_VALUE);
        return execute().create(person);
    }

    @Override
    public ContentResult delete(String guid) {
        return execute().delete(guid);
    }

    @Override
    public ContentResult deleteDevices(String guid,String deviceKey) {
        return execute().deleteDevices(guid, deviceKey);
    }

    @Override
    public ContentResult deleteSomeDevices(String guid, String deviceKeys) {
        // Only the deviceKeys list passes through emptyNullStr, and guid goes through as given.
        deviceKeys = emptyNullStr(deviceKeys);
        return execute().deleteSomeDevices(guid,deviceKeys);
    }

    @Override
    public ContentResult<Person> get(String guid) {
        return execute().get(guid);
    }

    @Override
    public ContentResult<PaginationData<Person>> get(PersonSearchModel searchModel, InputPagination inputPagination) {
        // Both objects are flagged to be sent in the body. index and length are also copied into
        // the parameter map by the callback, so the paging values appear there as well as in the
        // body.
        inputPagination.setExpressInQueryParams(true);
        inputPagination.setExpressWay(ExpressInQueryParamsAble.ExpressWayEnum.IN_BODY);
        inputPagination.setExpressMethod(ExpressInQueryParamsAble.ExpressMethodEnum.NAME_VALUE);
        searchModel.setExpressInQueryParams(true);
        searchModel.setExpressWay(ExpressInQueryParamsAble.ExpressWayEnum.IN_BODY);
        searchModel.setExpressMethod(ExpressInQueryParamsAble.ExpressMethodEnum.NAME_VALUE);
        return execute(config -> config.resolveMap(paramMap -> {
            paramMap.put("index",inputPagination.getIndex());
            paramMap.put("length",inputPagination.getLength());
        })).get(searchModel, inputPagination);
    }

    @Override
    public ContentResult<List<Device>> getDevices(String guid) {
        return execute().getDevices(guid);
    }

    @Override
    public ContentResult<List<Face>> getFaces(String guid) {
        return execute().getFaces(guid);
    }

    @Override
    public ContentResult<List<Face>> getPersonsFaces(String personGuids) {
        return execute().getPersonsFaces(personGuids);
    }

    @Override
    public ContentResult<List<FaceDeviceState>> getPersonsFacesState(String personGuids) {
        return execute().getPersonsFacesState(personGuids);
    }

    @Override
    public ContentResult<Integer> getRegisteration(String guid, String deviceKey, String taskId) {
        return execute().getRegisteration(guid,deviceKey, taskId);
    }

    @Override
    public ContentResult registerationPhoto(String guid, String deviceKey) {
        return execute().registerationPhoto(guid, deviceKey);
    }

    @Override
    public ContentResult<String> registeration(String guid, String deviceKey) {
        return execute().registeration(guid, deviceKey);
    }

    @Override
    public ContentResult photoRegisteration(String guid, String deviceKey, String taskId) {
        return execute().photoRegisteration(guid, deviceKey, taskId);
    }

    @Override
    public ContentResult setDevices(String guid, String deviceKeys, String passTimes) {
        deviceKeys = emptyNullStr(deviceKeys);
        passTimes = emptyNullStr(passTimes);
        return execute().setDevices(guid, deviceKeys,passTimes);
    }

    @Override
    public ContentResult update(Person person) {
        // The fields are sent in the URI, and the callback adds the person's guid to the parameter
        // map. A person with a null guid is still sent, with a null guid entry.
        person.setExpressInQueryParams(true);
        person.setExpressWay(ExpressInQueryParamsAble.ExpressWayEnum.IN_URI);
        person.setExpressMethod(ExpressInQueryParamsAble.ExpressMethodEnum.NAME_VALUE);
        return execute(config -> {
            config.resolveMap(paramsMap -> {
                paramsMap.put("guid",person.getGuid());
            });
        }).update(person);
    }

    @Override
    public ContentResult updateRegisteration(String guid, String deviceKey, String taskId, int state) {
        return execute().updateRegisteration(guid,deviceKey, taskId,state);
    }

    @Override
    public ContentResult<String> turnOnDeviceRegistrationMode(String personGuid, String deviceKey, int type) {
        return execute().turnOnDeviceRegistrationMode(personGuid, deviceKey, type);
    }
}
