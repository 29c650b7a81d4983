/*
 * Plain holder for one engineer's name, map position, star rating, evaluation count, category and
 * two URLs, with every field given a default so getters return no null unless a setter stores one.
 */
package com.qihoo360.bang.entity;

public class EngineerInfo {
	private String name = "";
	/**
	 * Both position values start at 0 until they are set.
	 */
	private double lat = 0;
	private double lng = 0;
	/**
	 * The rating is a float, so a fractional value such as 4.5 is kept.
	 */
	private float star = 0;
	private int evaluateCount = 0;
	private String cat = "";
	private String detailUrl = "";
	private String headUrl = "";
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public float getStar() {
		return star;
	}
	public String getCat() {
		return cat;
	}
	public void setCat(String cat) {
		this.cat = cat;
	}
	public void setStar(float star) {
		this.star = star;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public int getEvaluateCount() {
		return evaluateCount;
	}
	public void setEvaluateCount(int evaluateCount) {
		this.evaluateCount = evaluateCount;
	}
	
}
