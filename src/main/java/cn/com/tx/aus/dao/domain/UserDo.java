/*
 * A user's profile as returned by the server's search and stored for the signed-in account. It is
 * Serializable so it can travel as an intent extra.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

public class UserDo implements Serializable {

	/**
	 * Boxed types stay null when the JSON lacks the field, and AusUtil checks for that.
	 */
	private Integer uid, province, city, height, bright;
	/**
	 * A primitive byte, so a missing sex reads as 0.
	 */
	private byte sex;
	private String nick, face, birth, income;
	private Long lastLogin;
	private Boolean vId, vPhone;

	public Integer getUid() { return uid; }
	public byte getSex() { return sex; }
	public Integer getProvince() { return province; }
	public Integer getCity() { return city; }
	public Integer getHeight() { return height; }
	public Integer getBright() { return bright; }
	public String getNick() { return nick; }
	public String getFace() { return face; }
	/** yyyy-MM-dd */
	public String getBirth() { return birth; }
	public String getIncome() { return income; }
	public Long getLastLogin() { return lastLogin; }
	public Boolean getVId() { return vId; }
	public Boolean getVPhone() { return vPhone; }
}
