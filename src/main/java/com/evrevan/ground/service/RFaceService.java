package com.evrevan.ground.service;

import com.evrevan.ground.auth.token.CredentialsInfo;
import com.evrevan.ground.entity.Base64ImgFace;
import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.entity.Face;
import com.evrevan.ground.entity.FaceDeviceState;

import feign.Param;
import feign.RequestLine;

import java.util.List;

/**
 * 人脸
 *
 */
public interface RFaceService {

    /**
     * 获取人脸临时token
     *
     * @return token
     */
    @RequestLine("GET /v1/{appId}/temp/face/oss/token")
    ContentResult<CredentialsInfo> tempFaceToken();

    /**
     * 根据人员信息更新用户人脸信息
     *
     * @param personGuid
     *            人员guid
     * @param imageUrl
     *            图片地址
     * @param useUFaceCloud
     *            是否使用UFace云计算进行抠图、质量检测和建模
     * @param validLevel
     *            图片质量检测级别
     */
    @RequestLine("POST /v1/{appId}/person/{personGuid}/face/imageUrl?imageUrl={imageUrl}&useUFaceCloud={useUFaceCloud}&validLevel={validLevel}")
    ContentResult<Face> createByUrl(@Param("personGuid") String personGuid, @Param("imageUrl") String imageUrl,
                                    @Param("useUFaceCloud") boolean useUFaceCloud, @Param("validLevel") Integer validLevel);

    /**
     * 根据人员信息更新用户人脸信息（Base64图片）
     *
     * @param faceImage
     *            人脸图片
     */
    @RequestLine("POST /v1/{appId}/person/{personGuid}/face")
    ContentResult<Face> createByBase64(Base64ImgFace faceImage);

    /**
     * 根据人员信息更新用户人脸信息（图片地址）
     *
     * @param faceImage
     *            人脸图片
     */
    @RequestLine("POST /v1/{appId}/person/{personGuid}/face/imageUrl")
    ContentResult<Face> create(Base64ImgFace faceImage);

    /**
     * 删除用户人脸信息
     *
     * @param personGuid
     *            人员id
     * @param faceGuid
     *            人脸id
     */
    @RequestLine("POST /v1/{appId}/person/{personGuid}/face/{guid}/deleteByPost")
    ContentResult delete(@Param("personGuid") String personGuid, @Param("guid") String faceGuid);

    /**
     * 获取人脸注册状态对象
     *
     * @param personGuid
     *            人员标识
     * @param faceGuid
     *            人脸标识
     * @param deviceKey
     *            设备标识
     */
    @RequestLine("GET /v1/{appId}/person/{personGuid}/face/{guid}/state?deviceKey={deviceKey}")
    ContentResult<List<FaceDeviceState>> getState(@Param("personGuid") String personGuid, @Param("guid") String faceGuid,
                                                  @Param("deviceKey") String deviceKey);

    /**
     * 获取人脸图片地址
     *
     * @param faceGuid
     *            人脸id
     */
    @RequestLine("GET /v1/{appId}/face/{guid}")
    ContentResult<String> fetchFaceUrl(@Param("guid") String faceGuid);
}
