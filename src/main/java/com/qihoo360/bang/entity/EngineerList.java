/*
 * Response result that extends BaseResult with a list of engineers, which starts empty until
 * setEnginnerList replaces it.
 */
package com.qihoo360.bang.entity;

import com.qihoo360.bang.response.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class EngineerList extends BaseResult {
	
	private List<EngineerInfo> enginnerList = new ArrayList<EngineerInfo>();

	public List<EngineerInfo> getEnginnerList() {
		return enginnerList;
	}

	public void setEnginnerList(List<EngineerInfo> enginnerList) {
		this.enginnerList = enginnerList;
	}
}
