/*
 * Serializable navigation data that pairs a holder of district names with a list of service
 * categories.
 */
package com.qihoo360.bang.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//导航
public class BangShopNav implements Serializable{
	private static final long serialVersionUID = 1L;
	private Districts districts;
	private List<ServiceCategory> BangShopCatList = new ArrayList<ServiceCategory>();
	
	/**
	 * Starts with an empty Districts whose name list is still null, and an empty category list.
	 */
	public BangShopNav() {
		districts = new Districts();
	}
	
	/**
	 * Stores both arguments as given, so a null for either is kept.
	 */
	public BangShopNav(List<ServiceCategory> bangShopCatList, Districts districts) {
		setBangShopCatList(bangShopCatList);
		setDistricts(districts);
	}

	public Districts getDistricts() {
		return districts;
	}

	public void setDistricts(Districts districts) {
		this.districts = districts;
	}

	public List<ServiceCategory> getBangShopCatList() {
		return BangShopCatList;
	}

	public void setBangShopCatList(List<ServiceCategory> bangShopCatList) {
		BangShopCatList = bangShopCatList;
	}
	
}
