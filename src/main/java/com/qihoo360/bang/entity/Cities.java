/*
 * Serializable holder of one list of city details, which starts empty and is replaced as a whole
 * through its setter.
 */
package com.qihoo360.bang.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cities implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CityDetail> pinyinCity = new ArrayList<CityDetail>();// 城市

	public List<CityDetail> getPinyinCity() {
		return pinyinCity;
	}

	public void setPinyinCity(List<CityDetail> pinyinCity) {
		this.pinyinCity = pinyinCity;
	}

}
