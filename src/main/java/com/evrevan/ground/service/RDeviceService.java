package com.evrevan.ground.service;

import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.entity.Device;
import com.evrevan.ground.entity.DeviceSearchModel;
import com.evrevan.ground.entity.DeviceSetting;
import com.evrevan.ground.entity.InputPagination;
import com.evrevan.ground.entity.PaginationData;
import com.evrevan.ground.entity.Person;

import feign.Body;
import feign.Param;
import feign.RequestLine;

import java.util.List;

/**
 * 设备服务
 *
 */
public interface RDeviceService {

    /**
     * 创建设备
     *
     * @param deviceKey
     *            设备标识
     * @param name
     *            设备名称
     * @param tag
     *            设备位置/标签
     *
     */
    @RequestLine("POST /v1/{appId}/device")
    @Body("deviceKey={deviceKey}&name={name}&tag={tag}")
    ContentResult<Device> create(@Param("deviceKey") String deviceKey, @Param("name") String name, @Param("tag") String tag);

    /**
     * 获取设备
     *
     * @param deviceKey
     *            设备标识
     */
    @RequestLine("GET /v1/{appId}/device/{deviceKey}")
    ContentResult<Device> get(@Param("deviceKey") String deviceKey);

    /**
     * 删除设备
     *
     * @param deviceKey
     *            设备标识
     */
    @RequestLine("POST /v1/{appId}/device/{deviceKey}/deleteByPost")
    ContentResult delete(@Param("deviceKey") String deviceKey);

    /**
     * 获取设备授权的所有人员信息列表，包括时效信息
     *
     * @param deviceKey
     *            设备标识
     */
    @RequestLine("GET /v1/{appId}/device/{deviceKey}/people?deviceKey={deviceKey}")
    ContentResult<List<Person>> getPeople(@Param("deviceKey") String deviceKey);

    /**
     * 给设备授权一个或多个人
     *
     * @param deviceKey
     *            设备标识
     * @param personGuids
     *            授权的人员GUID数据
     * @param passTimes
     *            通行时间
     *
     */
    @RequestLine("POST /v1/{appId}/device/{deviceKey}/people")
    @Body("personGuids={personGuids}&passTimes={passTimes}")
    ContentResult setPeople(@Param("deviceKey") String deviceKey, @Param("personGuids") String personGuids, @Param("passTimes") String passTimes);

    /**
     * 删除指定设备的授权人员
     *
     * @param deviceKey
     *            设备标识
     * @param personGuid
     *            解除授权人员
     */
    @RequestLine("POST /v1/{appId}/device/{deviceKey}/people/deleteByPost?personGuid={personGuid}")
    ContentResult deletePeople(@Param("deviceKey") String deviceKey, @Param("personGuid") String personGuid);

    /**
     * 删除指定设备的授权人员
     *
     * @param deviceKey
     *            设备标识
     * @param personGuids
     *            授权的人员id
     *
     */
    @RequestLine("POST /v1/{appId}/device/{deviceKey}/people/delete?personGuids={personGuids}")
    ContentResult deleteSomePeople(@Param("deviceKey") String deviceKey, @Param("personGuids") String personGuids);

    /**
     * 根据设备标识查询设备名称
     *
     * @param deviceKey
     *            设备标识
     */
    @RequestLine("GET /v1/{appId}/device/{deviceKey}/name")
    ContentResult<String> getName(@Param("deviceKey") String deviceKey);

    /**
     * 编辑设备信息
     *
     * @param deviceKey
     *            设备标识
     * @param name
     *            设备名称
     * @param tag
     *            设备位置/标签
     *
     */
    @RequestLine("PUT /v1/{appId}/device/{deviceKey}?name={name}&tag={tag}")
    ContentResult updateDevice(@Param("deviceKey") String deviceKey, @Param("name") String name, @Param("tag") String tag);

    /**
     * 多条件且分页查询设备列表
     *
     * @param searchModel
     *            查询对象（设备名称、标识和位置，采用模糊查询）
     * @param inputPagination
     *            分页参数
     */
    @RequestLine("POST /v1/{appId}/devices/search")
    ContentResult<PaginationData<Device>> search(@Param("searchModel") DeviceSearchModel searchModel,
                                                 @Param("inputPagination") InputPagination inputPagination);

    /**
     * 设置设备
     *
     * @param deviceSetting 设备设置参数
     */
    @RequestLine("PUT /v1/{appId}/device/{deviceKey}/setting")
    ContentResult updateSetting(DeviceSetting deviceSetting);

    /**
     * 获取设备配置
     *
     * @param deviceKey 设备标识
     */
    @RequestLine("GET /v1/{appId}/device/{deviceKey}/setting")
    ContentResult<DeviceSetting> getSetting(@Param("deviceKey") String deviceKey);

    /**
     * 拷贝人员到另一台设备上
     *
     * @param srcDeviceKey 源设备
     * @param destDeviceKey 目标设备
     */
    @RequestLine("POST /v1/{appId}/device/people/copy")
    @Body("srcDeviceKey={srcDeviceKey}&destDeviceKey={destDeviceKey}")
    ContentResult peopleCopy(@Param("srcDeviceKey") String srcDeviceKey, @Param("destDeviceKey") String destDeviceKey);

    /**
     * 向设备发起交互
     *
     * @param deviceKey 设备标识
     * @param type 设备交互类型
     */
    @RequestLine("POST /v1/{appId}/deviceInteractiveRecord/{deviceKey}")
    @Body("type={type}")
    ContentResult interactiveCreate(@Param("deviceKey") String deviceKey, @Param("type") int type);

    /**
     * 设备模式打开操作
     *
     * @param deviceKey 设备标识
     * @param type 1->录像模式  2->人脸模式
     * @param personGuid 人脸模式时可传入，录像模式不需要传
     */
    @RequestLine("POST /v1/{appId}/device/{deviceKey}/mode/state")
    @Body("type={type}&personGuid={personGuid}")
    ContentResult<String> turnonDeviceMode(@Param("deviceKey") String deviceKey, @Param("type") int type, @Param("personGuid") String personGuid);
}
