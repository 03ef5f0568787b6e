/*
 * Network helpers: a connectivity check and a plain HTTP GET to the API server set in F.
 */
package cn.com.tx.aus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.tx.aus.F;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

	public enum NetState {
		NONE, CONNECTED
	}

	public static NetState CheckNetworkState(Context c) {
		NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network and a network that is not yet connected both count as NONE.
		return info == null || !info.isConnected() ? NetState.NONE : NetState.CONNECTED;
	}

	/** GET path (with its query) from the API server; the body as text. */
	public static String get(String path) throws IOException {
		// Blocks, so callers run it off the UI thread. Connecting waits up to 5 s and each read up
		// to 10 s.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + F.SERVER + ":" + F.HTTP_PORT + path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		// An HTTP error status makes getInputStream throw IOException, which reaches the caller.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			// The whole body is buffered and then decoded as UTF-8.
			return out.toString("UTF-8");
		}
	}
}
