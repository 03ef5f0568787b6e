/*
 * Payment channel. Its name is sent as the pay parameter by PayRunnable.
 */
package cn.com.tx.aus.dao.enums;

public enum PayType {
	ALIPAY, WEIXIN
}
