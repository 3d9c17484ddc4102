/*
 * Forwards face calls to the RFaceService object from execute(). It also prepares the two ways of
 * creating a face from an image stream. createByBase64 reads the whole stream into a base64 string
 * held by a private wrapper and sends that in the body. create first uploads the stream to an
 * object-storage bucket using temporary credentials from tempFaceToken(), and then sends only the
 * resulting URL. Both wrappers copy the caller's properties and keep the express flags in a
 * transient delegate. Each create path also puts personGuid into the parameter map through the
 * execute() callback.
 */
package com.evrevan.ground.service.impl;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.ObjectMetadata;
import com.evrevan.ground.auth.token.CredentialsInfo;
import com.evrevan.ground.common.BaseAuthRemoteService;
import com.evrevan.ground.entity.Base64ImgFace;
import com.evrevan.ground.entity.BaseExpressInQueryParamsAble;
import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.entity.ExpressInQueryParamsAble;
import com.evrevan.ground.entity.Face;
import com.evrevan.ground.entity.FaceDeviceState;
import com.evrevan.ground.service.RFaceService;
import com.evrevan.ground.util.GUIDUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;

public class FaceService extends BaseAuthRemoteService<RFaceService> implements RFaceService {

    public FaceService() {
        super(RFaceService.class);
    }

    @Override
    public ContentResult<CredentialsInfo> tempFaceToken() {
        return execute().tempFaceToken();
    }

    @Override
    public ContentResult<Face> createByUrl(String personGuid, String imageUrl, boolean useUFaceCloud, Integer validLevel) {
        return execute().createByUrl(personGuid,imageUrl,useUFaceCloud, validLevel);
    }

    @Override
    public ContentResult<Face> createByBase64(Base64ImgFace base64ImgFace) {
        // The wrapper constructor reads the stream to its end, so the caller's stream is used up
        // after this call. The imgStream is set to null so that only the base64 text, and not the
        // stream, is sent in the body.
        Base64ImgFaceBase64Express base64ImgFaceExpress = new Base64ImgFaceBase64Express(base64ImgFace);
        base64ImgFaceExpress.setExpressInQueryParams(true);
        base64ImgFaceExpress.setExpressWay(ExpressInQueryParamsAble.ExpressWayEnum.IN_BODY);
        base64ImgFaceExpress.setExpressMethod(ExpressInQueryParamsAble.ExpressMethodEnum.NAME_VALUE);
        base64ImgFaceExpress.setImgStream(null);
        return execute(config -> {
            config.resolveMap(paramsMap -> {
                paramsMap.put("personGuid",base64ImgFaceExpress.getPersonGuid());
            });
        }).createByBase64(base64ImgFaceExpress);
    }
    @Override
    public ContentResult<Face> create(Base64ImgFace base64ImgFace) {
        // This wrapper's constructor does not read the stream, which leaves the stream unread for
        // upload2Oss on the next line.
        Base64ImgFaceExpress base64ImgFaceExpress = new Base64ImgFaceExpress(base64ImgFace);
        base64ImgFaceExpress.setExpressInQueryParams(true);
        base64ImgFaceExpress.setExpressWay(ExpressInQueryParamsAble.ExpressWayEnum.IN_BODY);
        base64ImgFaceExpress.setExpressMethod(ExpressInQueryParamsAble.ExpressMethodEnum.NAME_VALUE);
        // The upload reads the caller's original object, which runs before the wrapper's imgStream
        // is set to null. The wrapper then carries only the URL of the uploaded object.
        String tempFaceUrl = upload2Oss(base64ImgFace);
        base64ImgFaceExpress.setImgStream(null);
        base64ImgFaceExpress.setImageUrl(tempFaceUrl);
        return execute(config -> {
            config.resolveMap(paramsMap -> {
                paramsMap.put("personGuid",base64ImgFaceExpress.getPersonGuid());
            });
        }).create(base64ImgFaceExpress);
    }

    private String upload2Oss(Base64ImgFace base64ImgFace){
        // Fetches fresh temporary credentials with a remote call on every upload, and builds a new
        // client from them for this one upload.
        CredentialsInfo data = tempFaceToken().getData();
        OSSClient ossClient = new OSSClient(ENDPOINT,data.getAccessKeyId(),data.getAccessKeySecret(),data.getSecurityToken());
        // Each key gets a newly generated GUID under the person's folder, so repeated uploads for
        // the same person do not overwrite one another.
        String key = buildOssKey(base64ImgFace);
        ObjectMetadata metadata = new ObjectMetadata();
        // The content type is always set to image/jpeg, whatever format the stream actually holds.
        metadata.setContentType("image/jpeg");
        // The bucket name is read from the properties on every call, unlike the endpoint host,
        // which is read once.
        String imageBucket = propertiesGrabber.getPropVal("oss.imageBucket");
        try {
            ossClient.putObject(imageBucket,key,base64ImgFace.getImgStream(),metadata);
        } finally {
            // Each upload builds its own client, so its connection pool is released here.
            ossClient.shutdown();
        }
        return new StringBuilder().append("http://").append(imageBucket).append(".").append(END_POINT_HOST).append("/").append(key).toString();
    }

    private String buildOssKey(Base64ImgFace base64ImgFace){
        return "temp/face/creation/" + base64ImgFace.getPersonGuid() + "/" + GUIDUtil.newGuid();
    }

    /**
     * ENDPOINT and END_POINT_HOST both come from the oss.endPointHost setting, so the returned URL
     * points to the uploaded object.
     */
    private static final String ENDPOINT = "http://" + propertiesGrabber.getPropVal("oss.endPointHost");

    /**
     * Being static final, both endpoint values are read once when the class is initialized, so
     * later changes to the setting do not reach them.
     */
    private static final String END_POINT_HOST = propertiesGrabber.getPropVal("oss.endPointHost");

    /**
     * Carries the image as base64 text in img alongside the copied Base64ImgFace properties. The
     * express flags live in a transient delegate, which Java serialization skips.
     */
    private static class Base64ImgFaceBase64Express extends Base64ImgFace implements ExpressInQueryParamsAble{
        private transient BaseExpressInQueryParamsAble baseExpressInQueryParamsAble = new BaseExpressInQueryParamsAble();
        private String img;

        /**
         * The img field is encoded before copyProperties runs. Read and copy failures are both
         * rethrown as unchecked RuntimeExceptions, each with its own message.
         */
        Base64ImgFaceBase64Express(Base64ImgFace base64ImgFace) {
            try {
                this.img = Base64.encodeBase64String(IOUtils.toByteArray(base64ImgFace.getImgStream()));
                BeanUtils.copyProperties(this,base64ImgFace);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException("error occurs on copy prop",e);
            } catch (IOException e) {
                throw new RuntimeException("error occurs on io",e);
            }
        }

        /**
         * All six express accessors forward to the delegate, so the flags set by the service
         * methods are held there rather than in fields of this class.
         */
        @Override
        public boolean isExpressInQueryParams() {
            return baseExpressInQueryParamsAble.isExpressInQueryParams();
        }

        @Override
        public void setExpressInQueryParams(boolean expressInQueryParams) {
            baseExpressInQueryParamsAble.setExpressInQueryParams(expressInQueryParams);
        }

        @Override
        public ExpressMethodEnum getExpressMethod() {
            return baseExpressInQueryParamsAble.getExpressMethod();
        }

        @Override
        public void setExpressWay(ExpressWayEnum expressWayEnum) {
            baseExpressInQueryParamsAble.setExpressWay(expressWayEnum);
        }

        @Override
        public ExpressWayEnum getExpressWay() {
            return baseExpressInQueryParamsAble.getExpressWay();
        }

        @Override
        public void setExpressMethod(ExpressMethodEnum expressMethod) {
            baseExpressInQueryParamsAble.setExpressMethod(expressMethod);
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * Carries an imageUrl in place of image bytes, with the same delegated express flags as the
     * base64 wrapper.
     */
    private static class Base64ImgFaceExpress extends Base64ImgFace implements ExpressInQueryParamsAble {
        private transient BaseExpressInQueryParamsAble baseExpressInQueryParamsAble = new BaseExpressInQueryParamsAble();
        private String imageUrl;

        Base64ImgFaceExpress(Base64ImgFace base64ImgFace) {
            try {
                BeanUtils.copyProperties(this,base64ImgFace);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException("error occurs on copy prop",e);
            }
        }

        @Override
        public boolean isExpressInQueryParams() {
            return baseExpressInQueryParamsAble.isExpressInQueryParams();
        }

        @Override
        public void setExpressInQueryParams(boolean expressInQueryParams) {
            baseExpressInQueryParamsAble.setExpressInQueryParams(expressInQueryParams);
        }

        @Override
        public ExpressMethodEnum getExpressMethod() {
            return baseExpressInQueryParamsAble.getExpressMethod();
        }

        @Override
        public void setExpressWay(ExpressWayEnum expressWayEnum) {
            baseExpressInQueryParamsAble.setExpressWay(expressWayEnum);
        }

        @Override
        public ExpressWayEnum getExpressWay() {
            return baseExpressInQueryParamsAble.getExpressWay();
        }

        @Override
        public void setExpressMethod(ExpressMethodEnum expressMethod) {
            baseExpressInQueryParamsAble.setExpressMethod(expressMethod);
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    @Override
    public ContentResult delete(String personGuid, String guid) {
        personGuid = emptyNullStr(personGuid);
        return execute().delete(personGuid,guid);
    }

    @Override
    public ContentResult<List<FaceDeviceState>> getState(String personGuid, String guid, String deviceKey) {
        deviceKey = emptyNullStr(deviceKey);
        return execute().getState(personGuid,guid, deviceKey);
    }

    @Override
    public ContentResult<String> fetchFaceUrl(String guid) {
        return execute().fetchFaceUrl(guid);
    }
}
