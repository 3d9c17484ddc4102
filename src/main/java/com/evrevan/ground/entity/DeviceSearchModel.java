/*
 * Holds device search filters plus sort and paging values. The sort column and direction returned
 * by getOrderField and getOrderType come from the integer keys through fixed switch tables, not
 * from the orderField and orderType fields, so callers choose sorting by key. The three transient
 * settings come from ExpressInQueryParamsAble and record how the object is placed in a request.
 */
package com.evrevan.ground.entity;

import java.util.Date;

public class DeviceSearchModel implements ExpressInQueryParamsAble{

	private String name;

	private String deviceKey;
	private String userGuid;
	private String sceneGuid;
	private String systemVersionNo;
	private String versionNo;
	private Byte state;
	/**
	 * Date is mutable and is stored by reference, so changing the passed Date afterwards changes
	 * this filter.
	 */
	private Date startTime;
	private Date endTime;
	private Integer orderFieldKey;
	private Integer orderTypeKey;
	private String orderField;
	private String orderType;
	private Integer beginIndex;
	private String tag;
	
	/**
	 * transient: Java serialization and Gson's default settings leave these out of any output
	 * built from the object.
	 */
	private transient boolean expressInQueryParams;
	private transient ExpressWayEnum expressWayEnum;
	private transient ExpressMethodEnum expressMethod;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getOrderFieldKey() {
		return orderFieldKey;
	}

	public void setOrderFieldKey(Integer orderFieldKey) {
		this.orderFieldKey = orderFieldKey;
	}

	public Integer getOrderTypeKey() {
		return orderTypeKey;
	}

	public void setOrderTypeKey(Integer orderTypeKey) {
		this.orderTypeKey = orderTypeKey;
	}

	public Integer getBeginIndex() {
		return beginIndex;
	}

	public void setBeginIndex(Integer beginIndex) {
		this.beginIndex = beginIndex;
	}

	public String getDeviceKey() {
		return deviceKey;
	}
	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}
	public String getUserGuid() {
		return userGuid;
	}
	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}
	public String getSystemVersionNo() {
		return systemVersionNo;
	}
	public void setSystemVersionNo(String systemVersionNo) {
		this.systemVersionNo = systemVersionNo;
	}
	public String getVersionNo() {
		return versionNo;
	}
	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
	public Byte getState() {
		return state;
	}
	public void setState(Byte state) {
		this.state = state;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	/**
	 * Maps keys 1 to 9 to column names; for example key 3 yields "STATE" and key 9 "CREATE_TIME".
	 * Null, 0 and any other key, such as 10 or -1, yield "DEVICE_KEY", the same column as key 2.
	 */
	public String getOrderField(){
		// an unset key falls back to the default column
		switch(this.orderFieldKey == null ? 0 : this.orderFieldKey){
		case 1:
			return "USER_GUID";
		case 2:
			return "DEVICE_KEY";
		case 3:
			return "STATE";
		case 4:
			return "CLIENT_ID";
		case 5:
			return "VERSION_NO";
		case 6:
			return "SYSTEM_VERSION_NO";
		case 7:
			return "SCENE_GUID";
		case 8:
			return "REG_NUM";
		case 9:
			return "CREATE_TIME";
		default:
			return "DEVICE_KEY";
		}
	}

	/**
	 * getOrderField returns a column derived from orderFieldKey rather than this value; the stored
	 * value appears in toString.
	 */
	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}

	/**
	 * Key 2 yields "DESC"; key 1, null, 0 and any other value all yield "ASC".
	 */
	public String getOrderType() {
		// an unset key falls back to ascending order
		switch(this.orderTypeKey == null ? 0 : this.orderTypeKey){
		case 1:
			return "ASC";
		case 2:
			return "DESC";
		default:
			return "ASC";
		}
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getSceneGuid() {
		return sceneGuid;
	}
	public void setSceneGuid(String sceneGuid) {
		this.sceneGuid = sceneGuid;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Built from the raw fields, so orderField and orderType show what their setters stored (null
	 * if never set), not the derived column and direction. name and the transient settings are
	 * left out.
	 */
	@Override
	public String toString() {
		return "DeviceSearchModel [deviceKey=" + deviceKey + ", userGuid=" + userGuid + ", sceneGuid=" + sceneGuid
				+ ", systemVersionNo=" + systemVersionNo + ", versionNo=" + versionNo + ", state=" + state
				+ ", startTime=" + startTime + ", endTime=" + endTime + ", orderFieldKey=" + orderFieldKey
				+ ", orderTypeKey=" + orderTypeKey + ", orderField=" + orderField + ", orderType=" + orderType
				+ ", beginIndex=" + beginIndex + ", tag=" + tag + "]";
	}
	/**
	 * The six interface methods only store and return the transient fields; none of them derives a
	 * value.
	 */
	@Override
	public boolean isExpressInQueryParams() {
		return expressInQueryParams;
	}

	@Override
	public void setExpressInQueryParams(boolean expressInQueryParams) {
		this.expressInQueryParams = expressInQueryParams;
	}


	@Override
	public void setExpressMethod(ExpressMethodEnum expressMethod) {
		this.expressMethod = expressMethod;
	}

	@Override
	public ExpressMethodEnum getExpressMethod() {
		return expressMethod;
	}

	@Override
	public void setExpressWay(ExpressWayEnum expressWayEnum) {
		this.expressWayEnum = expressWayEnum;
	}

	@Override
	public ExpressWayEnum getExpressWay() {
		return expressWayEnum;
	}
	
	

}
