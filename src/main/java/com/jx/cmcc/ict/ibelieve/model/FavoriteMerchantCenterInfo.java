/*
 * Describes one frequently visited place: a centre point, its radius and distance, a name, a rank,
 * and day, night and real-time counts. All of these are held as Strings with plain getters and
 * setters, so any arithmetic on them needs parsing by the caller.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class FavoriteMerchantCenterInfo {
	/**
	 * Coordinates stay as text here; parsing to a number must handle null or malformed values.
	 */
	private String centerX;//中心点经度
	private String centerY;//中心点纬度
	/**
	 * Counts are Strings, not ints, so they compare as text; "10" sorts before "9" unless parsed
	 * first.
	 */
	private String dayCount;//白天出现此位置的次数
	private String distance;//出现的地点距离当前位置距离
	private String name;//出现的地点名称
	private String nightCount;//夜间出现此位置的次数
	private String radius;//出现位置的半径
	private String rank;//排名
	private String realTimeCount;//实时
	private String sn;//商品编号
	/**
	 * No getter converts its field or supplies a default; unset fields return null.
	 */
	public String getCenterX() {
		return centerX;
	}
	public String getCenterY() {
		return centerY;
	}
	public String getDayCount() {
		return dayCount;
	}
	public String getDistance() {
		return distance;
	}
	public String getName() {
		return name;
	}
	public String getNightCount() {
		return nightCount;
	}
	public String getRadius() {
		return radius;
	}
	public String getRank() {
		return rank;
	}
	public String getRealTimeCount() {
		return realTimeCount;
	}
	public String getSn() {
		return sn;
	}
	public void setCenterX(String centerX) {
		this.centerX = centerX;
	}
	public void setCenterY(String centerY) {
		this.centerY = centerY;
	}
	public void setDayCount(String dayCount) {
		this.dayCount = dayCount;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNightCount(String nightCount) {
		this.nightCount = nightCount;
	}
	public void setRadius(String radius) {
		this.radius = radius;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public void setRealTimeCount(String realTimeCount) {
		this.realTimeCount = realTimeCount;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	
	
}
