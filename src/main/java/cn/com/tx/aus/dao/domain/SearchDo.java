/*
 * Search filter stored as JSON by SearchOptionActivity and turned into query parameters by
 * SearchV2Runnable.
 */
package cn.com.tx.aus.dao.domain;

/** Search filter: sex, locate (province) and city, 0 meaning any. */
public class SearchDo {

	/**
	 * 1 or 2, matching the ids of SearchOptionActivity's radio buttons.
	 */
	private byte sex;
	private int locate, city;

	public byte getSex() { return sex; }
	public void setSex(byte sex) { this.sex = sex; }
	public int getLocate() { return locate; }
	public void setLocate(int locate) { this.locate = locate; }
	public int getCity() { return city; }
	public void setCity(int city) { this.city = city; }
}
