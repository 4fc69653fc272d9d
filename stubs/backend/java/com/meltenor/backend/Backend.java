/*
 * The stand-in for the app's backend, for tests and the start command: a small HTTP and HTTPS
 * server on 127.0.0.1 that answers the app's /api/ calls from an in-memory store and serves its
 * pictures and pages. Not part of the app.
 */
package com.meltenor.backend;

import com.meltenor.backend.Answers.Refusal;
import com.meltenor.backend.Store.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts the servers (port 80 and 443, any host name) and routes: POST /api/&lt;name&gt; to one
 * handler method each (AccountApi, FeedApi, InboxApi, LookApi), or to a server error while the
 * name is in {@link #FAILING}; GET /uploads/... to the stored
 * uploads, /pages/... to plain HTML pages and any other path to one placeholder PNG. Tests read and
 * change the state through {@link #store()} and restore it with {@link #reset()}.
 *
 * System properties: backend.keystore (default target/backend.jks) and backend.storepass (default
 * changeit) for the HTTPS key; backend.catalogue (default stubs/backend/catalogue.json).
 */
public class Backend {

	/** One endpoint: answers a call with a JSON object. */
	interface Endpoint {
		JSONObject answer(Call call) throws Exception;
	}

	/** One /api/ request: the apirequest JSON and, for multipart uploads, the pictures. */
	public static class Call {
		public final JSONObject api;
		public final List<byte[]> pictures;
		public final Store store;

		Call(JSONObject api, List<byte[]> pictures, Store store) {
			this.api = api;
			this.pictures = pictures;
			this.store = store;
		}

		/** A field's value; "" when missing or null (the app sends null for an unset extra). */
		public String get(String key) {
			return api.isNull(key) ? "" : api.optString(key);
		}

		/** A numeric id field; anything else is refused as an unknown id. */
		public int id(String key) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				throw new Refusal("Unknown " + key);
			}
		}

		public int pageno() {
			return get("pageno").length() == 0 ? 1 : id("pageno");
		}

		/** The signed-in user; an unknown or missing token is refused. */
		public User user() {
			User u = store.userByToken(get("token"));
			if (u == null) {
				throw new Refusal("Unknown token, please log in again");
			}
			return u;
		}

		/** The signed-in user, or null for a guest (no token). */
		public User viewer() {
			return get("token").length() == 0 ? null : user();
		}

		public JSONObject entry(Map<Integer, JSONObject> map, String key) {
			JSONObject entry = map.get(id(key));
			if (entry == null) {
				throw new Refusal("Unknown " + key);
			}
			return entry;
		}
	}

	private static final Map<String, Endpoint> ROUTES = new HashMap<String, Endpoint>();

	static {
		ROUTES.put("authenticate", AccountApi::authenticate);
		ROUTES.put("registeruser", AccountApi::registeruser);
		ROUTES.put("resetpassword", AccountApi::resetpassword);
		ROUTES.put("updateage", AccountApi::updateage);
		ROUTES.put("updateprofilepic", AccountApi::updateprofilepic);
		ROUTES.put("userinfo", AccountApi::userinfo);
		ROUTES.put("logout", AccountApi::logout);
		ROUTES.put("setupuser", AccountApi::setupuser);
		ROUTES.put("updatestylepref", AccountApi::updatestylepref);
		ROUTES.put("justforyouids", AccountApi::justforyouids);
		ROUTES.put("justforyou", AccountApi::justforyou);
		ROUTES.put("trending", FeedApi::trending);
		ROUTES.put("feed", FeedApi::feed);
		ROUTES.put("videofav", FeedApi::videofav);
		ROUTES.put("blogfav", FeedApi::blogfav);
		ROUTES.put("qsaskedfav", FeedApi::qsaskedfav);
		ROUTES.put("itemwant", FeedApi::itemwant);
		ROUTES.put("occasionsforitem", FeedApi::occasionsforitem);
		ROUTES.put("blogcomments", FeedApi::blogcomments);
		ROUTES.put("commentonblog", FeedApi::commentonblog);
		ROUTES.put("videocomments", FeedApi::videocomments);
		ROUTES.put("commentonvideo", FeedApi::commentonvideo);
		ROUTES.put("inbox", InboxApi::inbox);
		ROUTES.put("inboxdetail", InboxApi::inboxdetail);
		ROUTES.put("inboxfeedback", InboxApi::inboxfeedback);
		ROUTES.put("continuefeedback", InboxApi::continuefeedback);
		ROUTES.put("lookfeedback", InboxApi::lookfeedback);
		ROUTES.put("commonfeedback", InboxApi::commonfeedback);
		ROUTES.put("todays", LookApi::todays);
		ROUTES.put("todaysprevitems", LookApi::todaysprevitems);
		ROUTES.put("todaysprevlooks", LookApi::todaysprevlooks);
		ROUTES.put("todaysprevss", LookApi::todaysprevss);
		ROUTES.put("likess", LookApi::likess);
		ROUTES.put("boardfav", LookApi::boardfav);
		ROUTES.put("userswhofavedalook", LookApi::userswhofavedalook);
		ROUTES.put("favlooksofuser", LookApi::favlooksofuser);
		ROUTES.put("mylooks", LookApi::mylooks);
		ROUTES.put("waystostyle", LookApi::waystostyle);
		ROUTES.put("similaritems", LookApi::similaritems);
		ROUTES.put("itemcomments", LookApi::itemcomments);
		ROUTES.put("commentonitem", LookApi::commentonitem);
		ROUTES.put("getnewlook", LookApi::getnewlook);
		ROUTES.put("lookcomments", LookApi::lookcomments);
		ROUTES.put("commentonlook", LookApi::commentonlook);
		ROUTES.put("itemsforoccasion", LookApi::itemsforoccasion);
		ROUTES.put("userwishlist", LookApi::userwishlist);
	}

	/** Endpoint names that answer with a server error, as a failing server does; tests set them. */
	public static final Set<String> FAILING = ConcurrentHashMap.newKeySet();
	/** Endpoint names called over plain http since the last reset. */
	public static final Set<String> CLEARTEXT = ConcurrentHashMap.newKeySet();

	private static boolean started;
	private static Store store;
	private static byte[] placeholder;

	/** Starts both servers once; later calls do nothing. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			reset();
			BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(new Color(0xDDDDDD));
			g.fillRect(0, 0, 240, 320);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			placeholder = png.toByteArray();

			HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 80), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", Backend::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "backend");
					t.setDaemon(true);
					return t;
				}));
			}
			// Started from a daemon thread, the servers' own threads are daemons too, so a test or
			// start-command JVM can end while they run.
			Thread starter = new Thread(() -> {
				http.start();
				https.start();
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in failed to start", e);
		}
	}

	/** The current state; replaced by {@link #reset()}. */
	public static synchronized Store store() {
		return store;
	}

	/** Restores the initial state: the catalogue, its stylists, no registered user and no failing endpoint. */
	public static synchronized void reset() {
		FAILING.clear();
		CLEARTEXT.clear();
		try {
			String path = System.getProperty("backend.catalogue", "stubs/backend/catalogue.json");
			store = new Store(new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read the backend catalogue", e);
		}
	}

	/** Runs the backend on its own until the process is stopped. */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("backend stand-in listening on 127.0.0.1:80 and :443");
		Thread.currentThread().join();
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("backend.storepass", "changeit").toCharArray();
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.jks"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (path.startsWith("/api/")) {
				if (!(exchange instanceof HttpsExchange)) {
					CLEARTEXT.add(path.substring(5));
				}
				if (FAILING.contains(path.substring(5))) {
					exchange.sendResponseHeaders(500, -1);
					return;
				}
				String answer = api(path.substring(5), exchange.getRequestHeaders().getFirst("Content-Type"), body);
				send(exchange, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/pages/")) {
				send(exchange, "text/html; charset=utf-8", Pages.page(store(), path.substring(7)).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/uploads/") && store().uploads.containsKey(path.substring(1))) {
				send(exchange, "image/jpeg", store().uploads.get(path.substring(1)));
			} else {
				send(exchange, "image/png", placeholder);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs one endpoint under the store's lock; a refusal or a malformed request is answered as errorCode 1. */
	private static String api(String name, String contentType, byte[] body) throws Exception {
		Endpoint endpoint = ROUTES.get(name);
		if (endpoint == null) {
			return Answers.refusal("Unknown request " + name).toString();
		}
		List<byte[]> pictures = new ArrayList<byte[]>();
		Map<String, String> fields = contentType != null && contentType.startsWith("multipart/form-data")
				? multipart(contentType, body, pictures)
				: form(new String(body, StandardCharsets.ISO_8859_1));
		Store s = store();
		synchronized (s) {
			try {
				JSONObject api = fields.containsKey("apirequest") ? new JSONObject(fields.get("apirequest")) : new JSONObject(fields);
				return endpoint.answer(new Call(api, pictures, s)).toString();
			} catch (Refusal | JSONException e) {
				return Answers.refusal(e.getMessage()).toString();
			}
		}
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	/** Text parts become fields; parts with a file name are added to pictures. */
	private static Map<String, String> multipart(String contentType, byte[] body, List<byte[]> pictures) {
		Map<String, String> fields = new HashMap<String, String>();
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		// ISO-8859-1 maps bytes to chars one to one, so parts can be cut as text and turned back.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			int nameAt = headers.indexOf("name=\"");
			if (headers.contains("filename=\"")) {
				pictures.add(content.getBytes(StandardCharsets.ISO_8859_1));
			} else if (nameAt >= 0) {
				String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
				fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}
}
