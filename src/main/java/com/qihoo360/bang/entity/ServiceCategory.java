/*
 * Serializable pair of one category name and a list of sub-category names; the list starts empty,
 * and the two-argument constructor replaces it with the list it is given.
 */
package com.qihoo360.bang.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//商户的分类，主分类和子分类
public class ServiceCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fCateName;

	private List<String> sCateNameList = new ArrayList<String>();

	public ServiceCategory() {
	}

	/**
	 * Goes through the setters, so null arguments are stored as null.
	 */
	public ServiceCategory(String fCateName, List<String> sCateNameList) {
		setfCateName(fCateName);
		setsCateNameList(sCateNameList);
	}

	public String getfCateName() {
		return fCateName;
	}

	public void setfCateName(String fCateName) {
		this.fCateName = fCateName;
	}

	public List<String> getsCateNameList() {
		return sCateNameList;
	}

	public void setsCateNameList(List<String> sCateNameList) {
		this.sCateNameList = sCateNameList;
	}
}
