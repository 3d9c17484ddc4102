/*
 * Bean for a person, identified by the guid the service returns; Example sets only the name before
 * creating one.
 */
package com.evrevan.ground.entity;

/**
 * 人员
 *
 */
public class Person extends BaseExpressInQueryParamsAble {

	/**
	 * 人员id
	 */
	private String guid;

	private String name;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
