/*
 * Keeps the application context in a static field, set in onCreate before any screen, service or
 * connection reads it.
 */
package cn.com.tx.aus;

import android.app.Application;
import android.content.Context;

/**
 * Hands the application context to the utilities that take none (PropertiesUtil, ChatService,
 * SocketManager).
 */
public class App extends Application {

	public static Context ctx;

	@Override
	public void onCreate() {
		super.onCreate();
		ctx = this;
	}
}
