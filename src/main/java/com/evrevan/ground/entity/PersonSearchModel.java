/*
 * Search filter for people that holds only a name.
 */
package com.evrevan.ground.entity;

/**
 * 人员查询条件
 *
 */
public class PersonSearchModel extends BaseExpressInQueryParamsAble {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
