/*
 * Drives game center screens under Robolectric against the proxy server. Setup stores a game
 * center token in the user preferences. It also makes the server tunnel HTTPS with a certificate
 * the JVM trusts, so the comment screen's POST can be read back. The tests cover posting, refusing
 * and cancelling a comment, the web page's link routing, and the downloaded-games grid with its
 * empty state.
 */
package com.jalradex.wxdq.gamecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalradex.wxdq.ProxyServerTest;
import com.jalradex.wxdq.R;
import com.jalradex.wxdq.gamecenter.cache.GameCenterDatabase;
import com.jalradex.wxdq.gamecenter.cache.Game_Center_DownStus_CACHE;
import com.jalradex.wxdq.util.StaticMethod;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameCenterScreensTest extends ProxyServerTest {
	/**
	 * The application is used for preferences, the package manager and the database in every test.
	 */
	private Application app;

	@Before
	public void saveToken() {
		app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the token is stored before any screen reads it.
		StaticMethod.getSharedPreferences(app).edit().putString("gameCenterToken", "tk1").commit();
		// the games server is reached over https: the proxy tunnels it with a certificate the JVM trusts
		HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("games.example").build();
		// The second argument keeps the first exchange in plain text, so the client's CONNECT can
		// be answered before TLS starts.
		server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
		// Replaces the default HTTPS socket factory so that connections accept the test
		// certificate. This setting is static and stays in force for later tests in the same JVM.
		HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
				.addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
	}

	private static MockResponse tunnel() {
		// Reply to the CONNECT request; after it, the server upgrades the socket to TLS and reads
		// the real request through the tunnel.
		return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
	}

	/**
	 * Opens the comment screen for game "7", types the text and presses the title bar's right
	 * button. It then runs the queued main-looper tasks, so any toast raised at once by validation
	 * is already shown.
	 */
	private Activity openComment(String text) {
		Intent intent = new Intent(app, GameCenterAnnouncementCommentActivity.class).putExtra("GAMEID", "7");
		Activity activity = Robolectric.buildActivity(GameCenterAnnouncementCommentActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.game_center_sdk_status_edit_text)).setText(text);
		activity.findViewById(R.id.title_right_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Polls up to 100 times with 50 ms sleeps, about 5 seconds in all, and runs main-looper tasks
	 * on each pass. Polling is needed because the reply arrives on a pool thread and is delivered
	 * by a posted task.
	 */
	private static void idleUntilToast() throws InterruptedException {
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Adds a launcher activity for the package, so the package counts as installed and has a
	 * launch intent.
	 */
	private void installLaunchable(String packageName) {
		ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packageManager.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager.addIntentFilterForActivity(main, filter);
	}

	@Test
	public void commentIsPostedAndTheScreenCloses() throws Exception {
		// Two replies are queued in order: the tunnel for CONNECT, then the answer to the POST
		// sent through that tunnel.
		server.enqueue(tunnel());
		answer("{\"status\":1,\"msg\":\"ok\"}");
		// The spaces around the text are expected to be trimmed, as the assertion on the content
		// field shows.
		Activity activity = openComment(" 好玩 ");
		// The proxy first sees a CONNECT to the games host on port 443, then the tunnelled POST,
		// which is addressed by path only.
		request("CONNECT games.example:443 HTTP/1.1");
		Map<String, String> form = fields(request("POST /games/comment HTTP/1.1"));
		assertEquals("tk1", form.get("token"));
		assertEquals("7", form.get("game_id"));
		assertEquals("0", form.get("act"));
		assertEquals("好玩", form.get("content"));
		// A reply with status 1 is expected to bring the success toast and close the screen.
		idleUntilToast();
		assertEquals("评论成功,谢谢您!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusedCommentShowsTheServersMessage() throws Exception {
		server.enqueue(tunnel());
		// A reply with status 0 is a refusal: the test expects the server's msg as the toast and
		// the screen to stay open.
		answer("{\"status\":0,\"msg\":\"token为空\"}");
		Activity activity = openComment("好玩");
		idleUntilToast();
		assertEquals("token为空", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void emptyCommentIsNotSent() {
		// Blank text is expected to be caught before any request, so the toast appears at once and
		// the server's request count stays 0.
		Activity activity = openComment("  ");
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.getRequestCount());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cancelOnTheLoadingDialogDropsTheAnswer() throws Exception {
		// The latch holds the POST reply on the server thread until cancel has been pressed, so
		// the answer always arrives after the cancel.
		final CountDownLatch cancelled = new CountDownLatch(1);
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
				if ("CONNECT".equals(request.getMethod())) {
					// CONNECT must still be answered at once, so that the tunnel forms and the
					// POST reaches this dispatcher.
					return tunnel();
				}
				cancelled.await(5, TimeUnit.SECONDS);
				return new MockResponse().setBody("{\"status\":1,\"msg\":\"ok\"}");
			}
		});
		Activity activity = openComment("好玩");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Clicking cancel dismisses the dialog and broadcasts the cancel action; the idle call
		// then runs the main-looper work that this queued.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		cancelled.countDown();
		// Gives the pool thread time to receive the released reply and post its result before the
		// final idle call.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The absence of a toast and the still-open screen show that the late reply was dropped.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void gameCenterPageLoadsAndRoutesItsLinks() {
		// Sets the device ID that the page URL is expected to carry.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev9");
		installLaunchable("com.example.game1");
		GameCenterWeb activity = Robolectric.buildActivity(GameCenterWeb.class).setup().get();
		assertEquals("游戏中心", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
		WebView web = activity.findViewById(R.id.recover_password_web);
		// The first page is expected to carry the device ID and the saved token as query fields.
		assertEquals("https://games.example/webapp/androidgame/index.php?cid=5&device_token=dev9&token=tk1",
				shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		// A wxgame link names a package and, after a dash, an encoded address. For an installed
		// package, the client is expected to claim the link and launch that app.
		assertTrue(client.shouldOverrideUrlLoading(web, "wxgame://com.example.game1-http%3A%2F%2Fgames.example%2Fa"));
		assertEquals("com.example.game1", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

		// For a package that is not installed, the test expects the encoded address to be decoded
		// and opened with ACTION_VIEW instead.
		client.shouldOverrideUrlLoading(web, "wxgame://com.example.game2-http%3A%2F%2Fgames.example%2Fdownload.php%3Fid%3D2");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://games.example/download.php?id=2", view.getDataString());

		// A plain download link is expected to leave the app as a VIEW intent for that same
		// address.
		client.shouldOverrideUrlLoading(web, "http://games.example/download.php?id=1");
		assertEquals("http://games.example/download.php?id=1", shadowOf(activity).getNextStartedActivity().getDataString());

		// Any other page is expected to start no activity and to load inside the WebView.
		client.shouldOverrideUrlLoading(web, "http://games.example/webapp/androidgame/detail.php?id=1");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("http://games.example/webapp/androidgame/detail.php?id=1", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void myGamesOpensOrInstallsADownloadedGame() {
		// Rows go straight into the downloads table through the helper, which is the same table
		// the screen reads.
		SQLiteDatabase db = new GameCenterDatabase(app).getWritableDatabase();
		db.execSQL("INSERT INTO game_center_downs VALUES (?, ?, ?, ?)",
				new Object[] { "1", "file:///sdcard/game1.apk", "游戏一", "com.example.game1" });
		db.execSQL("INSERT INTO game_center_downs VALUES (?, ?, ?, ?)",
				new Object[] { "2", "file:///sdcard/game2.apk", "游戏二", "com.example.game2" });
		Game_Center_DownStus_CACHE status = new Game_Center_DownStus_CACHE(app);
		// Both games start with the same downloaded status; the test expects game 1's status to
		// change after its tap.
		status.inisterDatas("游戏一", "1", "游戏一", "已下载");
		status.inisterDatas("游戏二", "2", "游戏二", "已下载");
		// Only game 2 is installed, so the two taps take different paths.
		installLaunchable("com.example.game2");

		Activity activity = Robolectric.buildActivity(GameCenter_ad_Activity.class).setup().get();
		GridView grid = activity.findViewById(R.id.game_center_ad_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// The test expects rows in insertion order, so position 1 is the second game.
		assertEquals("游戏二", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());

		// Tapping the uninstalled game is expected to open the installer on its stored file, with
		// the package archive MIME type.
		grid.performItemClick(null, 0, 0);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:///sdcard/game1.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// Tapping the installed game is expected to launch it by package name.
		grid.performItemClick(null, 1, 1);
		assertEquals("com.example.game2", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		// After the taps, game 1's status row is expected to hold the installed status text.
		Cursor cursor = db.rawQuery("SELECT status FROM game_center_down_stus WHERE gameID = ?", new String[] { "1" });
		cursor.moveToFirst();
		assertEquals("已安装", cursor.getString(0));
		cursor.close();
	}

	@Test
	public void myGamesShowsTheEmptyImageUntilAGameIsDownloaded() {
		// While the downloads table is empty, the screen is expected to show the empty image and
		// hide the grid.
		ActivityController<GameCenter_ad_Activity> controller = Robolectric.buildActivity(GameCenter_ad_Activity.class).setup();
		Activity activity = controller.get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.game_center_ad_imageview).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.game_center_ad_gridview).getVisibility());

		// A row added while the screen is open is expected to show only after pause and resume,
		// which the test relies on to reload the list.
		new GameCenterDatabase(app).getWritableDatabase().execSQL("INSERT INTO game_center_downs VALUES (?, ?, ?, ?)",
				new Object[] { "1", "file:///sdcard/game1.apk", "游戏一", "com.example.game1" });
		controller.pause().resume();
		assertEquals(View.GONE, activity.findViewById(R.id.game_center_ad_imageview).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.game_center_ad_gridview).getVisibility());
		assertEquals(1, ((GridView) activity.findViewById(R.id.game_center_ad_gridview)).getAdapter().getCount());
	}
}
