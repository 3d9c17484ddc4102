/*
 * Records how far one face has got in being registered on one device: which face, tenant,
 * application, device and person it belongs to, plus a byte state and a message. The byte
 * constants give distinct codes 1 to 4 and TABLE_NAME holds a table name for storage code. The
 * query-expression fields implement ExpressInQueryParamsAble the same way as on Face.
 */
package com.evrevan.ground.entity;

/**
 * 人脸注册到设备的状态
 *
 */
public class FaceDeviceState implements ExpressInQueryParamsAble {
    public static final String TABLE_NAME = "EVREVAN_FACE_DEVICE";

    public final static byte UPLOADED = 1;

    public final static byte REGISTERED = 2;

    public final static byte REGISTRATION_SUCCESS = 3;

    public final static byte REGISTRATION_FALIED = 4;

    /**
     * Null until setId is called, because no constructor assigns it.
     */
    private Integer id;

    private String faceGuid;

    private String userGuid;
    /**
     * 应用标志 id
     */
    private String appId;

    private String deviceKey;

    /**
     * Held as a boxed Byte, so it can be null; check for null before comparing it with the byte
     * constants, because unboxing null throws NullPointerException.
     */
    private Byte state;

    private String msg;

    private String personGuid;

    /**
     * Leaves every field null or false, for code that fills the object through its setters.
     */
    public FaceDeviceState() {

    }

    /**
     * Leaves appId null; use the five-argument form when the application id is known.
     */
    public FaceDeviceState(String faceGuid, String userGuid, String deviceKey, String personGuid) {
        this.faceGuid = faceGuid;
        this.userGuid = userGuid;
        this.deviceKey = deviceKey;
        this.personGuid = personGuid;
    }

    public FaceDeviceState(String faceGuid, String userGuid, String appId, String deviceKey, String personGuid) {
        this.faceGuid = faceGuid;
        this.userGuid = userGuid;
        this.appId = appId;
        this.deviceKey = deviceKey;
        this.personGuid = personGuid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFaceGuid() {
        return faceGuid;
    }

    public void setFaceGuid(String faceGuid) {
        this.faceGuid = faceGuid;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPersonGuid() {
        return personGuid;
    }

    public void setPersonGuid(String personGuid) {
        this.personGuid = personGuid;
    }
    /**
     * Marked transient, so Java serialization skips them; no constructor sets them.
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
}
