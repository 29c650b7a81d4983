/*
 * Mutable data holder for one nearby expert, which ExpertListAdapter reads for each row. The three
 * service flags use has-style getters instead of get or is.
 */
package com.qihoo360.bang.entity;

/**
 * An expert near the user; distance is in kilometres.
 */
public class ExpertInfo {

	/**
	 * Passed with the city code to UrlBuilder.buildExpertUrl when a row is clicked.
	 */
	private String id;

	private String head;

	private String name;

	/**
	 * The list row joins expertise and desc with two spaces, so a null in either shows as the text
	 * "null".
	 */
	private String expertise;

	/**
	 * An int, not a boolean: the list shows the certificate mark only when it equals 1.
	 */
	private int certificateFlag;

	private boolean hasOnlineService;

	private boolean hasRealShop;

	private boolean hasVisitingService;

	private String desc;

	/**
	 * A double that the list narrows to float for RatingBar.setRating; 4.5 stays 4.5.
	 */
	private double score;

	private int commentCount;

	/**
	 * Formatted into the expert_distance string resource for the row.
	 */
	private double distance;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExpertise() {
		return expertise;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public int getCertificateFlag() {
		return certificateFlag;
	}

	public void setCertificateFlag(int certificateFlag) {
		this.certificateFlag = certificateFlag;
	}

	public boolean hasOnlineService() {
		return hasOnlineService;
	}

	public void setHasOnlineService(boolean hasOnlineService) {
		this.hasOnlineService = hasOnlineService;
	}

	public boolean hasRealShop() {
		return hasRealShop;
	}

	public void setHasRealShop(boolean hasRealShop) {
		this.hasRealShop = hasRealShop;
	}

	public boolean hasVisitingService() {
		return hasVisitingService;
	}

	public void setHasVisitingService(boolean hasVisitingService) {
		this.hasVisitingService = hasVisitingService;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
