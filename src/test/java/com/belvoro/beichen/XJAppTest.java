/*
 * Robolectric tests that drive the home screen, login screen and web viewers the way a user would.
 * They check the screens started, the request codes used and the login stored. Before each test a
 * real LoginService binder is registered, so the app's bindService reaches it. Stored data, looper
 * work and started intents are read back through shadows. Helpers start fully set-up activities,
 * click views, run pending main-thread work and compare started screens.
 */
package com.belvoro.beichen;

import static android.os.Looper.getMainLooper;
import static com.belvoro.beichen.myinterface.XJWebInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.fanzhou.bookstore.util.SaveOpdsLoginInfo;
import com.fanzhou.school.*;
import com.fanzhou.scholarship.ui.ResourceChannelActivity;
import com.fanzhou.ui.*;
import com.fanzhou.ui.settings.LoginInfoActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class XJAppTest {

	/**
	 * Robolectric gives each test a fresh application, so preferences written in one test do not
	 * reach the next.
	 */
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void registerLoginService() {
		// Binding to this component name returns the binder of a LoginService built through its
		// lifecycle.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class),
				Robolectric.setupService(LoginService.class).onBind(null));
	}

	static void idle() {
		// Runs the main-looper work queued so far, such as posted bridge calls and AsyncTask
		// results.
		shadowOf(getMainLooper()).idle();
	}

	static Activity home() {
		return start(XJHomeActivity.class, null);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the content views exist
		// when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static IntentForResult tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
		// Returns null when the click started nothing; plain startActivity calls also show up
		// here, with request code -1.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	static void assertOpened(Class<?> screen, int requestCode, IntentForResult started) {
		// Class name and request code are joined into one string, so a mismatch in either shows
		// both in the failure message.
		assertEquals(screen.getName() + requestCode, started.intent.getComponent().getClassName() + started.requestCode);
	}

	static Activity login(Intent intent, String password) {
		// A null intent makes the builder use a default one; LoginServer.login refuses an empty
		// password.
		Activity login = start(LoginActivity.class, intent);
		((EditText) login.findViewById(R.id.etName)).setText("张三");
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	@Test
	public void startShowsModulesAndAvatar() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress() reports below.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// Every path answers with the same PNG, so the mini avatar URL below returns real
			// image bytes.
			byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/touxiang.png"));
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		SaveLoginInfo.saveLoginInfo(app, "张三", "pw", SaveLoginInfo.LOGIN_ONLINE,
				"http://localhost:" + server.getAddress().getPort() + "/mini", null);
		// AsyncTask background work runs inline on the calling thread, so the download finishes
		// during setup and idle delivers its result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity home = home();
		idle();
		// Stopping here is safe for the test because the download already ran inline.
		server.stop(0);
		for (int id : new int[] { R.id.gccx, R.id.yjxj, R.id.gkjs, R.id.fwzn, R.id.tzgg, R.id.more, R.id.ivAvatar }) {
			assertTrue(home.findViewById(id).isShown());
		}
		// Expects the mini avatar saved at the path derived from the stored name, with a media
		// scan as the first broadcast.
		assertTrue(new File(SaveLoginInfo.getMiniAvatarPathUTF8Encode(app)).exists());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void moreOpensMainActivity() {
		// -1 means the screen was opened with startActivity rather than for a result.
		assertOpened(XJFanZhouMainActivity.class, -1, tap(home(), R.id.more));
	}

	@Test
	public void leavingUnbindsAndEmptiesOpdsLogin() {
		SaveOpdsLoginInfo.saveOpdsShucangLoginInfo(app, "name", "password");
		// destroy() follows a full setup, so the home screen has bound the login service and then
		// unbound it.
		Robolectric.buildActivity(XJHomeActivity.class).setup().destroy();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		// The null default tells apart a removed name from one overwritten with an empty string;
		// the test expects the empty string.
		assertEquals("", app.getSharedPreferences("opds", Context.MODE_PRIVATE).getString("shucangName", null));
	}

	@Test
	public void borrowingOpensAfterLogin() {
		Activity home = home();
		IntentForResult login = tap(home, R.id.tzgg);
		assertOpened(LoginActivity.class, 992, login);
		// Feeds the login screen's own result code back to home, as the system would after that
		// screen finishes.
		shadowOf(home).receiveResult(login.intent, shadowOf(login(login.intent, "pw")).getResultCode(), null);
		// After a successful login the pending module opens, and a later tap opens it again
		// without asking to log in.
		assertOpened(BorrowingInformationLoading.class, 500, shadowOf(home).getNextStartedActivityForResult());
		assertOpened(BorrowingInformationLoading.class, 500, tap(home, R.id.tzgg));
	}

	@Test
	public void cancelledLoginOpensNoResourceChannel() {
		Activity home = home();
		IntentForResult login = tap(home, R.id.gkjs);
		assertOpened(LoginActivity.class, 992, login);
		// A cancelled login must open nothing; after a direct sign-in the module opens with plain
		// startActivity.
		shadowOf(home).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivityForResult());
		LoginService.login(app, "张三", "pw");
		assertOpened(ResourceChannelActivity.class, -1, tap(home, R.id.gkjs));
	}

	@Test
	public void loginNeedsPassword() {
		// An empty password is refused, so the screen stays open, shows the toast and stores no
		// login.
		assertFalse(login(null, "").isFinishing());
		assertEquals("请输入正确的用户名和密码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(SaveLoginInfo.UNLOGIN, SaveLoginInfo.getMode(app));
	}

	@Test
	public void headerOpensLoginOrAccount() {
		Activity home = home();
		// When signed out, the avatar asks for login with its own request code; once signed in,
		// the intent from the next tap starts LoginInfoActivity showing the stored name.
		assertOpened(LoginActivity.class, 65281, tap(home, R.id.ivAvatar));
		LoginService.login(app, "张三", "pw");
		Activity info = start(LoginInfoActivity.class, tap(home, R.id.ivAvatar).intent);
		assertEquals("张三", ((TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0)).getText());
	}

	@Test
	public void offlineLoginSignsInAgainOnConnection() {
		// A kept LOGIN_OFFLINE login; opening home is expected to sign in again and store
		// LOGIN_ONLINE.
		SaveLoginInfo.saveLoginInfo(app, "张三", "pw", SaveLoginInfo.LOGIN_OFFLINE, null, null);
		home();
		assertEquals(SaveLoginInfo.LOGIN_ONLINE, SaveLoginInfo.getMode(app));
	}

	static Activity viewer(int module) {
		// Taps the module on a fresh home screen and starts a viewer with the intent that tap
		// produced.
		return start(WebAppViewerActivity.class, tap(home(), module).intent);
	}

	static WebView open(Activity viewer, String url) {
		WebView web = viewer.findViewById(R.id.webClient);
		// Makes the shadow WebView run the client's page callbacks on load, and records url in
		// history so that getUrl and canGoBack reflect it.
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		shadowOf(web).pushEntryToHistory(url);
		web.loadUrl(url);
		idle();
		return web;
	}

	@Test
	public void viewerShowsTitleBarOnLaterPages() {
		Activity viewer = viewer(R.id.yjxj);
		assertEquals("馆藏查询", ((TextView) viewer.findViewById(R.id.tvTitle)).getText());
		// On the first page the title bar stays hidden; on a second page the back button shows and
		// the home button stays hidden.
		assertEquals(XJ_GCCX, open(viewer, XJ_GCCX).getUrl());
		assertFalse(viewer.findViewById(R.id.vTitleBar).isShown());
		open(viewer, XJ_GCCX + "?2");
		assertTrue(viewer.findViewById(R.id.btnBack).isShown());
		assertFalse(viewer.findViewById(R.id.ibtnWebHome).isShown());
	}

	@Test
	public void pageOpensUrlFromJson() throws Exception {
		Activity viewer = viewer(R.id.gccx);
		// Fetches the object registered as window.android so its openUrl can be called as page
		// script would call it.
		Object bridge = shadowOf((WebView) viewer.findViewById(R.id.webClient)).getJavascriptInterface("android");
		Method openUrl = bridge.getClass().getMethod("openUrl", String.class);
		// The bridge class is package-private in another package, so invoking its public method
		// needs access enabled.
		openUrl.setAccessible(true);
		// Malformed JSON must start nothing; a page asking for login while signed out starts only
		// the login screen.
		openUrl.invoke(bridge, "{broken");
		String json = "{'url':'http://127.0.0.1/p','checkLogin':1,'showBackBtnOnFrontPage':1}";
		openUrl.invoke(bridge, json);
		idle();
		assertOpened(LoginActivity.class, -1, shadowOf(viewer).getNextStartedActivityForResult());
		assertNull(shadowOf(viewer).getNextStartedActivityForResult());
		LoginService.login(app, "张三", "pw");
		openUrl.invoke(bridge, json);
		idle();
		// Once signed in, the same JSON opens a new viewer, whose back button is expected to stay
		// hidden on its first page.
		Activity page = start(WebAppViewerActivity.class, shadowOf(viewer).getNextStartedActivityForResult().intent);
		open(page, "http://127.0.0.1/p");
		assertEquals(View.GONE, page.findViewById(R.id.btnBack).getVisibility());
	}

	@Test
	public void backGoesToFirstPageThenCloses() {
		Activity viewer = viewer(R.id.fwzn);
		assertEquals("馆内公告", ((TextView) viewer.findViewById(R.id.tvTitle)).getText());
		// With two pages in history, the first back press returns to the first page and the second
		// finds no history and finishes the activity.
		open(viewer, XJ_GNGG);
		WebView web = open(viewer, XJ_GNGG + "?2");
		viewer.findViewById(R.id.btnBack).performClick();
		assertEquals(XJ_GNGG, web.getUrl());
		viewer.findViewById(R.id.btnBack).performClick();
		assertTrue(viewer.isFinishing());
	}

}
