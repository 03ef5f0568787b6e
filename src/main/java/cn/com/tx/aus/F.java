/*
 * Shared static settings: the account MainActivity loads, the uid boundary for system senders, and
 * the host and two ports that NetworkUtil and SocketManager connect to.
 */
package cn.com.tx.aus;

import cn.com.tx.aus.dao.domain.UserDo;

/**
 * Global state: the signed-in account and the one server setting (HTTP API and chat relay).
 */
public class F {

	/** The signed-in account, read at start by MainActivity. */
	public static UserDo user;

	/** Senders below this uid are the system; their conversations go to the system list. */
	public static final int MAX_SYS_UID = 1000;

	public static String SERVER = "127.0.0.1";
	public static int HTTP_PORT = 18480, CHAT_PORT = 18481;
}
