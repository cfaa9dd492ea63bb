// Stand-in for the vendor's server, on 127.0.0.1 only: it answers the URLs that the app builds
// (com.gartetor.WebInterfaces) from the files of its data folder: the banners of a product and
// school, their images, the newest version of a product, a user's subscriptions, and sign-in
// (a sign-in stand-in: it checks a user name and password against users_<schoolId>.properties).
// "${host}" in a data file stands for this server's own address.
package vendorserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class VendorServer implements HttpHandler {
	private final File data;
	private final HttpServer server;

	/** Serves data on port, or on a free port when port is 0. */
	public VendorServer(File data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		String json = null;
		if (path.equals("/apis/banner")) {
			json = list("banners_" + q.get("productId") + "_" + q.get("schoolId") + ".json");
		} else if (path.equals("/apis/subscriptions")) {
			json = list("subscriptions_" + q.get("schoolId") + "_" + q.get("username") + ".json");
		} else if (path.equals("/apis/version")) {
			String version = text("version_" + q.get("productId") + ".json");
			json = version == null ? "{\"result\":0}" : "{\"result\":1,\"msg\":" + version + "}";
		} else if (path.equals("/apis/login")) {
			json = login(q.get("schoolId"), q.get("username"), q.get("password"));
		}
		File file = new File(data, path);
		if (json != null) {
			send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/files/") && file.isFile()) {
			send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private String list(String name) throws IOException {
		String list = text(name);
		return "{\"result\":1,\"msg\":{\"list\":" + (list == null ? "[]" : list) + "}}";
	}

	private String login(String schoolId, String username, String password) throws IOException {
		File file = new File(data, "users_" + schoolId + ".properties");
		Properties users = new Properties();
		if (file.isFile()) {
			InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
			users.load(in);
			in.close();
		}
		if (password != null && password.equals(users.getProperty(username))) {
			return "{\"result\":1,\"msg\":\"登录成功\"}";
		}
		return "{\"result\":0,\"msg\":\"用户名或密码错误\"}";
	}

	private String text(String name) throws IOException {
		File file = new File(data, name);
		if (!file.isFile()) {
			return null;
		}
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${host}", getBaseUrl());
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
