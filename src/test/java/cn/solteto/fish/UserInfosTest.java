package cn.solteto.fish;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sinashow.fish.R;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserInfosTest {
	private HttpServer server;
	private HttpsServer secure;
	private ServerSocket tunnel;
	private final List<String> connects = new CopyOnWriteArrayList<String>();
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	private final List<Message> messages = new CopyOnWriteArrayList<Message>();
	private AppActivity activity;
	private Handler handler;

	@Before
	public void setUp() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/zhibo_men.png"));
		HttpHandler respond = exchange -> {
			String uri = exchange.getRequestURI().toString();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(uri + " " + body);
			byte[] answer = png;
			int status = uri.contains("/7_") || body.endsWith("uid=8") ? 404 : 200;
			if (uri.startsWith("/userinfo/getinfo.html?")) {
				answer = "{\"data\":{\"nick_nm\":\"小鱼\",\"photo_num\":3}}".getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(status, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		};
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", respond);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());

		// TLS: a CONNECT tunnel to an HTTPS server with the placeholder key
		Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(new FileInputStream("src/main/res/raw/pubkeynew"));
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		store.setKeyEntry("key", KeysTest.privateKey(), new char[1], new Certificate[] {cert});
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
		keys.init(store, new char[1]);
		TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
		trust.init(store);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> true);
		secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls));
		secure.createContext("/", respond);
		secure.start();
		tunnel = new ServerSocket();
		tunnel.bind(new InetSocketAddress("127.0.0.1", 0));
		new Thread(() -> {
			try {
				while (true) {
					Socket client = tunnel.accept();
					InputStream in = client.getInputStream();
					StringBuilder head = new StringBuilder();
					for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1; ) {
						head.append((char) c);
					}
					connects.add(head.toString().split("\r\n")[0]);
					client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					Socket target = new Socket("127.0.0.1", secure.getAddress().getPort());
					pipe(in, target.getOutputStream());
					pipe(target.getInputStream(), client.getOutputStream());
				}
			} catch (IOException e) {
				// the tunnel is closed
			}
		}).start();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + tunnel.getLocalPort());
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void tearDown() throws IOException {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		server.stop(0);
		secure.stop(0);
		tunnel.close();
		ImageLoader.getInstance().destroy();
	}

	private static void pipe(InputStream from, OutputStream to) {
		new Thread(() -> {
			try {
				from.transferTo(to);
				to.close();
			} catch (IOException e) {
				// one side closed
			}
		}).start();
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private UserInfos userInfos() {
		handler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		};
		return new UserInfos(handler); // UserInfos holds it weakly
	}

	@Test
	public void getUserInfoKeepsDataAndCachesAvatar() throws Exception {
		UserInfos infos = userInfos();
		infos.getUserInfo(5);
		await(() -> messages.size() == 1);
		assertEquals("CONNECT api.fishapp.example:443 HTTP/1.1", connects.get(0));
		assertTrue(requests.get(0).startsWith("/userinfo/getinfo.html?"));
		assertTrue(requests.get(0).endsWith(" user_id=0&token=&reg_mac=&uid=5"));
		assertEquals("http://img.fishapp.example/pic/avatar/5_3_200*200.jpg ", requests.get(1));
		assertEquals("小鱼", infos.getUserJson(5).getString("nick_nm"));
		Message msg = messages.get(0);
		assertEquals(UserInfos.SATET_GET_USER_HEAD_SUC, msg.what);
		Object[] objs = (Object[]) msg.obj;
		File cached = ImageLoader.getInstance().getDiscCache().get(infos.getSmallUrl(5, 3));
		assertArrayEquals(new Object[] {5L, cached.getAbsolutePath()}, objs);
		assertTrue(cached.exists());

		infos.getUserInfo(5);
		await(() -> messages.size() == 2);
		assertArrayEquals(objs, (Object[]) messages.get(1).obj);
		assertEquals(3, requests.size());
	}

	@Test
	public void missingAvatarFailsAndFailedInfoKeepsNothing() throws Exception {
		UserInfos infos = userInfos();
		infos.getUserInfo(7);
		await(() -> messages.size() == 1);
		assertEquals(UserInfos.SATET_GET_USER_HEAD_FAILD, messages.get(0).what);
		assertEquals(7L, messages.get(0).obj);

		infos.getUserInfo(8);
		await(() -> ShadowLog.getLogsForTag("cocos").stream().anyMatch(log -> log.msg.equals("get UserImage path:8 failed")));
		assertNull(infos.getUserJson(8));
		assertEquals(1, messages.size());
	}

	@Test
	public void dialogShowsUserAtBottom() throws Exception {
		JSONObject json = new JSONObject("{\"nick_nm\":\"小鱼\",\"user_intro\":\"hi\",\"user_sex\":\"1\",\"photo_num\":3}");
		DialogShowUserInfo dialog = new DialogShowUserInfo(activity, 42, json);
		dialog.show();
		assertEquals("小鱼", ((TextView) dialog.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals("42", ((TextView) dialog.findViewById(R.id.geren_location)).getText().toString());
		assertEquals("hi", ((TextView) dialog.findViewById(R.id.tv_qianming_dia)).getText().toString());
		ImageView sex = (ImageView) dialog.findViewById(R.id.zhibo_sex);
		assertEquals(R.drawable.zhibo_women, shadowOf(sex.getDrawable()).getCreatedFromResId());
		await(() -> requests.contains(dialog.getSmallUrl(42, 3) + " "));
		for (int id : new int[] {R.id.tv_attention, R.id.tv_liwu, R.id.tv_talktohe, R.id.tv_more}) {
			assertEquals(Color.parseColor("#666666"), ((TextView) dialog.findViewById(id)).getCurrentTextColor());
		}
		assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getAttributes().width);

		json.put("user_sex", "0");
		DialogShowUserInfo man = new DialogShowUserInfo(activity, 42, json);
		man.show();
		ImageView manSex = (ImageView) man.findViewById(R.id.zhibo_sex);
		assertEquals(R.drawable.zhibo_men, shadowOf(manSex.getDrawable()).getCreatedFromResId());
	}
}
