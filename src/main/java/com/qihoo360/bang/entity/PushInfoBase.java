package com.qihoo360.bang.entity;

/**
 * What identifies a push: its type and id.
 */
public class PushInfoBase {

	private int type;

	private String id;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
