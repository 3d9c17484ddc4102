/*
 * Data holder for one face record tied to a person by personGuid, with its tenant and application
 * ids, a byte type, creation time and image URL, plus the three query-expression settings that
 * ExpressInQueryParamsAble requires.
 */
package com.evrevan.ground.entity;

import java.util.Date;

/**
 * 人脸
 *
 */
public class Face implements ExpressInQueryParamsAble {


    private String guid;

    /**
     * 租户id
     */
    private String userGuid;

    /**
     * 应用标志 id
     */
    private String appId;

    /**
     * 人员id
     */
    private String personGuid;

    /**
     * 人脸类型
     */
    private Byte type;

    private Date createTime;

    private String faceUrl;

    public String getGuid() {
        return guid;
    }


    /**
     * userGuid, appId and createTime have getters but no setters here, so only code that writes
     * the fields directly, for example by reflection, can fill them.
     */
    public String getUserGuid() {
        return userGuid;
    }

    public String getAppId() {
        return appId;
    }

    public String getPersonGuid() {
        return personGuid;
    }

    public void setPersonGuid(String personGuid) {
        this.personGuid = personGuid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * type is a boxed Byte and may be null; unboxing it in a comparison would throw
     * NullPointerException.
     */
    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }


    /**
     * Marked transient, so Java serialization leaves them out; they stay false and null until the
     * setters below are called.
     */
    private transient boolean expressInQueryParams;
    private transient ExpressInQueryParamsAble.ExpressWayEnum expressWayEnum;
    private transient ExpressInQueryParamsAble.ExpressMethodEnum expressMethod;

    @Override
    public boolean isExpressInQueryParams() {
        return expressInQueryParams;
    }

    @Override
    public void setExpressInQueryParams(boolean express) {
        this.expressInQueryParams = express;
    }

    @Override
    public void setExpressWay(ExpressWayEnum expressWayEnum) {
        this.expressWayEnum = expressWayEnum;
    }

    @Override
    public ExpressWayEnum getExpressWay() {
        return expressWayEnum;
    }

    @Override
    public void setExpressMethod(ExpressMethodEnum expressMethod) {
        this.expressMethod = expressMethod;
    }

    @Override
    public ExpressMethodEnum getExpressMethod() {
        return expressMethod;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
