/*
 * Mutable data holder for one repair service of a shop, with a getter and a setter for each field
 * and no logic of its own.
 */
package com.qihoo360.bang.entity;

/**
 * A repair service offered by a shop.
 */
public class CommodityInfo {

	private double distance;

	private String pName;

	private int salesNum;

	private int scores;

	private String shopName;

	private String tel;

	private String url;

	/**
	 * mapLat and mapLon are kept as strings, unlike the double distance, so they need parsing
	 * before any arithmetic.
	 */
	private String mapLat;

	private String mapLon;

	private int rank;

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * The accessors keep the field's lowercase p, so they are getpName and setpName, not getPName.
	 */
	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public int getSalesNum() {
		return salesNum;
	}

	public void setSalesNum(int salesNum) {
		this.salesNum = salesNum;
	}

	public int getScores() {
		return scores;
	}

	public void setScores(int scores) {
		this.scores = scores;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMapLat() {
		return mapLat;
	}

	public void setMapLat(String mapLat) {
		this.mapLat = mapLat;
	}

	public String getMapLon() {
		return mapLon;
	}

	public void setMapLon(String mapLon) {
		this.mapLon = mapLon;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
