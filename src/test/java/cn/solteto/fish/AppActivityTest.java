package cn.solteto.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.BoradMsg;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.CocosApplication;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private AppActivity start() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	@Test
	public void startsWithApplicationImageLoaderAndKeys() {
		AppActivity activity = start();
		assertTrue(activity.getApplication() instanceof CocosApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void deviceIdIsKeptUuid() {
		AppActivity activity = start();
		String id = AppActivity.jni_GetDeviceID();
		UUID.fromString(id);
		assertEquals(id, AppActivity.jni_GetDeviceID());
		assertEquals(id, activity.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE).getString("PREF_UNIQUE_ID", null));
	}

	@Test
	public void gameExitAndExitGameFinish() {
		AppActivity first = start();
		AppActivity.jni_GameExit();
		assertTrue(first.isFinishing());
		AppActivity second = start();
		second.ExitGame();
		assertTrue(second.isFinishing());
	}

	@Test
	public void appVersionIsManifestVersionName() {
		start();
		assertEquals("1.0", AppActivity.getAppVersion());
	}

	@Test
	public void checkFinishCallsLuaThenReleases() {
		start();
		AppActivity.checkFinish(7);
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			calls.add(item.msg);
		}
		assertEquals(List.of("callLuaFunctionWithString 7 success", "releaseLuaFunction 7"), calls);
	}

	@Test
	public void crashBroadcastsHideAndKills() throws Exception {
		CocosApplication app = (CocosApplication) RuntimeEnvironment.getApplication();
		Field handler = CocosApplication.CrashHandler.class.getDeclaredField("sCrashHandler");
		handler.setAccessible(true);
		handler.set(null, null); // the handler is a static that an earlier test's application may hold
		app.onCreate();
		Thread.UncaughtExceptionHandler crash = Thread.currentThread().getUncaughtExceptionHandler();
		assertTrue(crash instanceof CocosApplication.CrashHandler);
		crash.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Cocos2dxActivity.sAction, sent.getAction());
		assertEquals("hide", sent.getStringExtra("state"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void boradMsgParsesAndWritesBack() throws Exception {
		String json = "[{\"red\":255,\"green\":1,\"blue\":2,\"msg\":\"你好\",\"uid\":10000000001},"
				+ "{\"red\":3,\"green\":4,\"blue\":5,\"msg\":\"bye\",\"uid\":2}]";
		BoradMsg msg = BoradMsg.parse(json);
		assertEquals(2, msg.getLstMsg().size());
		BoradMsg.SubMsg first = msg.getLstMsg().get(0);
		assertEquals(255, first.red);
		assertEquals("你好", first.msg);
		assertEquals(10000000001L, first.uid);
		assertEquals(new org.json.JSONArray(json).toString(), msg.toJson());
		assertTrue(BoradMsg.parse("not json").getLstMsg().isEmpty());
	}
}
