/*
 * Serializable data holder for one repair shop, with a getter and a setter for each field and no
 * logic of its own. Being Serializable, it can be put into an Intent or a Bundle. ShopAdapter
 * shows the name, rank, address and distance and opens the url.
 */
package com.qihoo360.bang.entity;

import java.io.Serializable;

/**
 * A repair shop found by the shop search.
 */
public class BangShopInfo implements Serializable {

	/**
	 * Deserialization checks this value, so changing it makes copies written with the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String addr;

	private String city;

	private int discuss;

	/**
	 * ShopAdapter formats this with one decimal and a km suffix, so 0.75 shows as "0.8km".
	 */
	private double distance;

	private String district;

	private double lati;

	private double longti;

	private String mainbusi;

	private String mobile;

	private String name;

	/**
	 * ShopAdapter passes this int straight to RatingBar.setRating, so a rank of 4 is shown as a
	 * rating of 4.
	 */
	private int rank;

	private int sale;

	private int shopId;

	/**
	 * ShopAdapter opens this page on a click only when it is not empty.
	 */
	private String url;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getDiscuss() {
		return discuss;
	}

	public void setDiscuss(int discuss) {
		this.discuss = discuss;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public double getLati() {
		return lati;
	}

	public void setLati(double lati) {
		this.lati = lati;
	}

	public double getLongti() {
		return longti;
	}

	public void setLongti(double longti) {
		this.longti = longti;
	}

	public String getMainbusi() {
		return mainbusi;
	}

	public void setMainbusi(String mainbusi) {
		this.mainbusi = mainbusi;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getSale() {
		return sale;
	}

	public void setSale(int sale) {
		this.sale = sale;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
