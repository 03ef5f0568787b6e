package cn.com.tx.aus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's servers, which can't be had, on 127.0.0.1 at the ports of F:
 * HTTP /search over stubs/users.json (sex, locate = province, city: 0 means any; page pg of size),
 * /pay (the billing stand-in: unpaid, unless a test sets paid), and the chat relay (TCP, one JSON
 * ChatDo a line, the client's uid first; each line goes on to the connection of its "to").
 */
public class StubServer {

	/** What /pay answers; only a test sets it. */
	public static volatile boolean paid;
	/** The relay's connections by uid. */
	public static final Map<Integer, PrintWriter> clients = new ConcurrentHashMap<Integer, PrintWriter>();
	private static boolean started;

	public static synchronized void start() throws IOException {
		if (started)
			return;
		final JsonArray users = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/users.json")), StandardCharsets.UTF_8))
				.getAsJsonArray();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", F.HTTP_PORT), 0);
		http.createContext("/search", ex -> {
			Map<String, Integer> q = query(ex);
			JsonArray found = new JsonArray();
			for (JsonElement u : users)
				if (match(q.get("sex"), u, "sex") && match(q.get("locate"), u, "province") && match(q.get("city"), u, "city"))
					found.add(u);
			JsonArray page = new JsonArray();
			for (int i = q.get("pg") * q.get("size"); i < Math.min(found.size(), (q.get("pg") + 1) * q.get("size")); i++)
				page.add(found.get(i));
			reply(ex, page.toString());
		});
		http.createContext("/pay", ex -> reply(ex, String.valueOf(paid)));
		http.start();
		ServerSocket relay = new ServerSocket(F.CHAT_PORT, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			while (true) {
				try {
					Socket s = relay.accept();
					daemon(() -> relay(s));
				} catch (IOException e) {
					return;
				}
			}
		});
		started = true;
	}

	private static boolean match(int want, JsonElement user, String field) {
		return want == 0 || user.getAsJsonObject().get(field).getAsInt() == want;
	}

	/** The query's numeric parameters. */
	private static Map<String, Integer> query(HttpExchange ex) {
		Map<String, Integer> q = new HashMap<String, Integer>();
		for (String p : ex.getRequestURI().getRawQuery().split("&"))
			if (p.matches("\\w+=-?\\d+"))
				q.put(p.split("=")[0], Integer.valueOf(p.split("=")[1]));
		return q;
	}

	private static void reply(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void relay(Socket s) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
			int uid = Integer.parseInt(in.readLine().trim());
			PrintWriter me = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
			clients.put(uid, me);
			for (String line; (line = in.readLine()) != null;) {
				PrintWriter to = clients.get(JsonParser.parseString(line).getAsJsonObject().get("to").getAsInt());
				if (to != null)
					to.println(line);
			}
			clients.remove(uid, me);
		} catch (Exception e) {
			// the client went away
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}
}
