/*
 * Stand-in for the shop's backend at http://www.store.example (stubs/hosts maps it to 127.0.0.1).
 * A small working replacement on the JDK's HTTP server: POST /api.php?app=..&act=.. with form or
 * multipart bodies, always answered with HTTP 200 and JSON {code, reson, data}; it also serves the
 * placeholder images, article/description pages and the update file its answers point at.
 * start() also starts WeixinServer, the stand-in for WeChat's sign-in server.
 */
package store;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.Executors;

public class StoreServer {

	interface Handler {
		Object handle(Req r);
	}

	/** One API request: its parameters (query and body), uploaded files and the logged-in user. */
	static class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();
		Store.User user;

		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		int i(String k, int def) {
			try {
				return Integer.parseInt(p(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static StoreServer running;

	final Store store;
	final Map<String, Handler> routes = new HashMap<>();
	final Map<String, byte[]> images = new HashMap<>();
	private final HttpServer http;

	public StoreServer(int port, Path dataFile) throws Exception {
		store = new Store(dataFile);
		MemberApi.register(this);
		AddressApi.register(this);
		CartApi.register(this);
		OrderApi.register(this);
		GoodsApi.register(this);
		MoneyApi.register(this);
		MiscApi.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.store.example"), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "store-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	/** Starts the store on port 80 and WeChat's sign-in stand-in on port 443 of the addresses stubs/hosts gives their hosts, once per JVM. */
	public static synchronized void start() {
		if (running != null || System.getProperty("store.server.started") != null) return;
		try {
			running = new StoreServer(80, Paths.get(System.getProperty("store.data", "stubs/store-data.json")));
			WeixinServer.start(443);
			System.setProperty("store.server.started", "true");
		} catch (Exception e) {
			throw new IllegalStateException("store server did not start", e);
		}
	}

	/** Arguments: [store port] [WeChat port] [data file]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		int wxPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
		new StoreServer(port, Paths.get(args.length > 2 ? args[2] : "stubs/store-data.json"));
		WeixinServer.start(wxPort);
		System.out.println("store on 127.0.0.1:" + port + ", WeChat sign-in on 127.0.0.1:" + wxPort);
		Thread.currentThread().join();
	}

	void on(String app, String act, Handler h) {
		routes.put(app + "/" + act, h);
	}

	// ---------- JSON helpers ----------

	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> ok(String reson, Object data) {
		return o("code", "200", "reson", reson, "data", data);
	}

	static Map<String, Object> err(String code, String reson) {
		return o("code", code, "reson", reson);
	}

	static final Map<String, Object> NO_LOGIN = err("400", "登录已失效，请重新登录！");

	static Map<String, Object> page(int total, int page) {
		return o("item_count", String.valueOf(total), "curr_page", String.valueOf(page), "pageper", "10", "limit", "10");
	}

	static <T> List<T> slice(List<T> all, int page) {
		int from = Math.max(0, (Math.max(page, 1) - 1) * 10);
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
	}

	// ---------- HTTP ----------

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.equals("/api.php")) {
				Req r = new Req();
				parseForm(ex.getRequestURI().getRawQuery(), r.p);
				byte[] body = ex.getRequestBody().readAllBytes();
				String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				if (type.startsWith("multipart/form-data")) parseMultipart(body, type, r);
				else parseForm(new String(body, StandardCharsets.UTF_8), r.p);
				Object reply;
				synchronized (store) {
					r.user = store.byToken(r.p.get("token"));
					Handler h = routes.get(r.p("app") + "/" + r.p("act"));
					reply = h == null ? err("404", "接口不存在") : h.handle(r);
				}
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
			} else if (path.startsWith("/upload/") && store.uploads.containsKey(path.substring(8))) {
				send(ex, 200, "image/jpeg", store.uploads.get(path.substring(8)));
			} else if (path.startsWith("/download/")) {
				byte[] file = MiscApi.downloadFile(this, path.substring(10));
				if (file == null) send(ex, 404, "text/plain", "not found".getBytes());
				else send(ex, 200, "application/vnd.android.package-archive", file);
			} else {
				String html = MiscApi.html(this, path);
				if (html == null) send(ex, 404, "text/plain", "not found".getBytes());
				else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data: text parts become parameters, parts with a filename become files. */
	static void parseMultipart(byte[] body, String type, Req r) {
		String b = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		int semi = b.indexOf(';');
		if (semi >= 0) b = b.substring(0, semi);
		byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2; // CRLF
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name"), filename = attr(head, "filename");
			if (filename != null) r.files.put(name, value);
			else if (name != null) r.p.put(name, new String(value, StandardCharsets.UTF_8));
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) i = head.indexOf(";" + key + "=\"");
		if (i < 0) return null;
		int from = i + key.length() + 3;
		return head.substring(from, head.indexOf('"', from));
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** A plain placeholder: one solid colour per image name. */
	private byte[] image(String name) throws IOException {
		synchronized (images) {
			byte[] png = images.get(name);
			if (png == null) {
				BufferedImage im = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
				Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
				for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) im.setRGB(x, y, c.getRGB());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(im, "png", out);
				png = out.toByteArray();
				images.put(name, png);
			}
			return png;
		}
	}
}
