package com.qihoo360.bang.entity;

/**
 * A city of the city list: its name, its code, and the initial letter group it is listed under.
 */
public class CityDetail {

	private String name;

	private String code;

	private String order;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
