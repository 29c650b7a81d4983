/*
 * Plain data holder for one shop: an int id, name, map latitude and longitude, detailed address
 * and link, each read and written through its own getter and setter with no checks or conversion.
 */
package com.qihoo360.bang.entity;

/**
 * A nearby shop with its map position.
 */
public class ShopInfo {

	private int shopId;

	private String shopName;

	/**
	 * Coordinates are held as strings exactly as set, so callers that need numbers must parse
	 * them.
	 */
	private String mapLat;

	private String mapLon;

	private String addrDetail;

	private String link;

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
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

	public String getAddrDetail() {
		return addrDetail;
	}

	public void setAddrDetail(String addrDetail) {
		this.addrDetail = addrDetail;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
