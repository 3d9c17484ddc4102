package com.evrevan.ground.service;

import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.entity.Device;
import com.evrevan.ground.entity.Face;
import com.evrevan.ground.entity.FaceDeviceState;
import com.evrevan.ground.entity.InputPagination;
import com.evrevan.ground.entity.PaginationData;
import com.evrevan.ground.entity.Person;
import com.evrevan.ground.entity.PersonSearchModel;

import feign.Body;
import feign.Param;
import feign.RequestLine;

import java.util.List;

/**
 * 人员
 *
 */
public interface RPersonService {

    /**
     * 创建人员
     *
     * @param person 人员对象
     */
    @RequestLine("POST /v1/{appId}/person")
    ContentResult<Person> create(Person person);

    /**
     * 删除人员
     *
     * @param guid 人员id
     */
    @RequestLine("POST /v1/{appId}/person/{guid}/deleteByPost")
    ContentResult delete(@Param("guid") String guid);

    /**
     * 解除人员的单台设备授权
     *
     * @param personGuid 人员id
     * @param deviceKey 设备标识
     */
    @RequestLine("POST /v1/{appId}/person/{guid}/devices/deleteByPost?deviceKey={deviceKey}")
    ContentResult deleteDevices(@Param("guid") String personGuid, @Param("deviceKey") String deviceKey);

    /**
     * 解除人员的多台设备授权
     *
     * @param personGuid 人员id
     * @param deviceKeys 设备标识
     */
    @RequestLine("POST /v1/{appId}/person/{guid}/devices/delete")
    @Body("deviceKeys={deviceKeys}")
    ContentResult deleteSomeDevices(@Param("guid") String personGuid, @Param("deviceKeys") String deviceKeys);

    /**
     * 获取人员
     *
     * @param personGuid 人员id
     */
    @RequestLine("GET /v1/{appId}/person/{guid}")
    ContentResult<Person> get(@Param("guid") String personGuid);

    /**
     * 检索人员
     *
     * @param searchModel 查询参数
     * @param inputPagination 分页数据
     * @return PaginationData<Person>
     */
    @RequestLine("POST /v1/{appId}/people/{length}-{index}")
    ContentResult<PaginationData<Person>> get(@Param("searchModel") PersonSearchModel searchModel,
                                              @Param("inputPagination") InputPagination inputPagination);

    /**
     * 根据人员id查询人员的授权设备
     *
     * @param guid 人员id
     */
    @RequestLine("GET /v1/{appId}/person/{guid}/devices")
    ContentResult<List<Device>> getDevices(@Param("guid") String guid);

    /**
     * 获取人脸信息
     *
     * @param guid 人员id
     */
    @RequestLine("GET /v1/{appId}/person/{guid}/faces")
    ContentResult<List<Face>> getFaces(@Param("guid") String guid);

    /**
     * 获取一批人员的人脸信息
     *
     * @param personGuids 人员guids，逗号隔开
     */
    @RequestLine("GET /v1/{appId}/persons/{personGuids}/faces")
    ContentResult<List<Face>> getPersonsFaces(@Param("personGuids") String personGuids);

    /**
     * 获取一批人员的人脸信息，以及他们的人脸已下发到哪些设备上
     *
     * @param personGuids 人员guids，逗号隔开
     */
    @RequestLine("GET /v1/{appId}/persons/{personGuids}/faces/state")
    ContentResult<List<FaceDeviceState>> getPersonsFacesState(@Param("personGuids") String personGuids);

    /**
     * 获取一个人员当前注册任务到指定设备的注册状态
     *
     * @param guid 人员id
     * @param deviceKey 设备标识
     * @param taskId 任务id
     */
    @RequestLine("GET /v1/{appId}/person/{guid}/device/{deviceKey}/registeration/state/{taskId}")
    ContentResult<Integer> getRegisteration(@Param("guid") String guid, @Param("deviceKey") String deviceKey,
                                            @Param("taskId") String taskId);

    /**
     * 人员照片注册到设备
     *
     * @param guid 人员id
     * @param deviceKey 设备标识
     * @param taskId 任务id
     */
    @RequestLine("POST /v1/{appId}/person/{guid}/device/{deviceKey}/registeration?taskId={taskId}")
    ContentResult photoRegisteration(@Param("guid") String guid, @Param("deviceKey") String deviceKey,
                                     @Param("taskId") String taskId);

    /**
     * 获取一个person注册到一个设备上的状态
     *
     * @param guid 人员id
     * @param deviceKey 设备标识
     * @return successfully/failed/null
     */
    @RequestLine("POST /v1/{appId}/person/{guid}/device/{deviceKey}/registeration/state")
    ContentResult<String> registeration(@Param("guid") String guid, @Param("deviceKey") String deviceKey);

    /**
     * 人员照片注册
     *
     * @param guid 人员id
     * @param deviceKey 设备标识
     */
    @RequestLine("POST /v1/{appId}/person/{guid}/device/{deviceKey}/registeration/photo")
    ContentResult registerationPhoto(@Param("guid") String guid, @Param("deviceKey") String deviceKey);

    /**
     * 给人员授权多台设备
     *
     * @param guid 人员id
     * @param deviceKeys 设备标识
     * @param passTimes 通行时间
     */
    @RequestLine("POST /v1/{appId}/person/{guid}/devices")
    @Body("deviceKeys={deviceKeys}&passTimes={passTimes}")
    ContentResult setDevices(@Param("guid") String guid,
                             @Param("deviceKeys") String deviceKeys, @Param("passTimes") String passTimes);

    /**
     * 编辑人员
     *
     * @param person 人员对象
     */
    @RequestLine("PUT /v1/{appId}/person/{guid}")
    ContentResult update(Person person);

    /**
     * 修改 person 到指定设备的注册状态<br>
     * 只能修改success或者failed两种状态 如果当前正在力注册中则会提示失败
     *
     * @param guid 人员id
     * @param deviceKey 设备标识
     * @param taskId 任务id
     * @param state 1/2 success/failed
     */
    @RequestLine("PUT /v1/{appId}/person/{guid}/device/{deviceKey}/registeration/state/{taskId}?state={state}")
    ContentResult updateRegisteration(@Param("guid") String guid, @Param("deviceKey") String deviceKey,
                                      @Param("taskId") String taskId, @Param("state") int state);

    /**
     * 打开设备注册模式
     *
     * @param personGuid 人员id
     * @param deviceKey 设备标识
     * @param type 1->录像模式  2->人脸模式
     */
    @RequestLine("POST /v1/{appId}/device/{deviceKey}/mode/state?personGuid={personGuid}&type={type}")
    ContentResult<String> turnOnDeviceRegistrationMode(@Param("personGuid") String personGuid,  @Param("deviceKey") String deviceKey, @Param("type") int type);
}
