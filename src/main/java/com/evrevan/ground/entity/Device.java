/*
 * Plain bean for a device, keyed by deviceKey; DeviceServiceTest shows the services send these
 * fields as form values and decode them back from reply data.
 */
package com.evrevan.ground.entity;

/**
 * 设备
 *
 */
public class Device {

	/**
	 * 设备标识
	 */
	private String deviceKey;

	private String name;

	/**
	 * 设备位置/标签
	 */
	private String tag;

	public String getDeviceKey() {
		return deviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
