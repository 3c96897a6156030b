/*
 * Stand-in for WeChat's sign-in server (https://api.weixin.qq.com, mapped to 127.0.0.1 by
 * stubs/hosts): GET /sns/oauth2/access_token turns an authorisation code into an openid, an access
 * token and a unionid (a code seen before gives the same account), and GET /sns/userinfo gives that
 * account's profile. TLS uses a key pair made at start with the JDK's keytool; its certificate is
 * written to a trust store whose path is set as javax.net.ssl.trustStore (unless already set).
 */
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;

public class WeixinServer {

	static final String PASS = "changeit";
	private static final Map<String, String> tokens = new HashMap<>(); // access token -> openid

	public static void start(int port) throws Exception {
		File dir = new File(System.getProperty("store.weixin.dir", System.getProperty("java.io.tmpdir") + "/store-weixin"));
		dir.mkdirs();
		File keys = new File(dir, "server.p12"), trust = new File(dir, "truststore.p12"), cert = new File(dir, "server.cer");
		keys.delete();
		trust.delete();
		cert.delete();
		keytool("-genkeypair", "-alias", "weixin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=api.weixin.qq.com", "-ext", "SAN=dns:api.weixin.qq.com,ip:127.0.0.1",
				"-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASS, "-keypass", PASS);
		keytool("-exportcert", "-rfc", "-alias", "weixin", "-keystore", keys.getPath(), "-storepass", PASS, "-file", cert.getPath());
		keytool("-importcert", "-noprompt", "-alias", "weixin", "-file", cert.getPath(), "-storetype", "PKCS12",
				"-keystore", trust.getPath(), "-storepass", PASS);

		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			ks.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.weixin.qq.com"), port), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/sns/", WeixinServer::serve);
		https.start();
		if (System.getProperty("javax.net.ssl.trustStore") == null) {
			System.setProperty("javax.net.ssl.trustStore", trust.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", PASS);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		}
	}

	private static void keytool(String... args) throws Exception {
		List<String> cmd = new ArrayList<>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
	}

	private static void serve(HttpExchange ex) throws java.io.IOException {
		Map<String, String> q = new HashMap<>();
		StoreServer.parseForm(ex.getRequestURI().getRawQuery(), q);
		String path = ex.getRequestURI().getPath();
		Object reply;
		synchronized (tokens) {
			// Any non-empty code is accepted, and again each time it is sent, with appid, secret
			// and grant_type never read; WeChat's own server checks those and takes each code only
			// once.
			if (path.equals("/sns/oauth2/access_token") && q.containsKey("code") && !q.get("code").isEmpty()) {
				String openid = "o" + OrderApi.digest("openid" + q.get("code")).substring(0, 27); // same code, same account
				String token = OrderApi.digest("token" + openid + System.nanoTime()).substring(0, 40);
				// Tokens stay in this map for the life of the JVM, so they never expire here,
				// although the reply states 7200 seconds as WeChat's do.
				tokens.put(token, openid);
				reply = StoreServer.o("access_token", token, "expires_in", 7200, "refresh_token", token + "r",
						"openid", openid, "scope", "snsapi_userinfo", "unionid", unionid(openid));
			} else if (path.equals("/sns/userinfo") && q.get("openid") != null && q.get("openid").equals(tokens.get(q.get("access_token")))) {
				String openid = q.get("openid");
				reply = StoreServer.o("openid", openid, "nickname", "微信用户" + openid.substring(1, 5), "sex", 1,
						"language", "zh_CN", "city", "Shenzhen", "province", "Guangdong", "country", "CN",
						"headimgurl", Store.img("wx_" + openid.substring(1, 9)), "privilege", new ArrayList<>(),
						"unionid", unionid(openid));
			} else {
				reply = StoreServer.o("errcode", 40029, "errmsg", "invalid code");
			}
		}
		StoreServer.send(ex, 200, "application/json; charset=utf-8", StoreServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	static String unionid(String openid) {
		return "u" + OrderApi.digest("unionid" + openid).substring(0, 27);
	}
}
