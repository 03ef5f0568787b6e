package cn.com.tx.aus.manager.impl;

import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.StringUtil;

/**
 * Builds the greeting text a user sends, with HTML stripped from the sender's nick.
 */
public class InfoSayHello {

	/** The greeting that the sender sends. */
	public static String greetSb(UserDo sender) {
		return "你好，我是" + StringUtil.deHtml(sender.getNick()) + "，很高兴认识你！";
	}
}
