/*
 * Starts the Welcome screen against StubServer and checks the upgrade prompt, install and start-up
 * counting, and the exit prompt. Tests change StubServer's public static fields, which persist
 * between tests, so each one sets or records them before launching.
 */
package com.pelsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelsarel.StubTest;

import org.junit.Test;

import stubs.StubServer;

public class WelcomeTest extends StubTest {

	@Test
	public void newerVersionOffersUpgradeAndRefusesUnsignedDownload() throws Exception {
		// StubServer answers with code 400 (an upgrade) only when this version compares greater
		// than the one the app sends.
		StubServer.latestVersion = "1.1";
		launch(Welcome.class);
		await(() -> dialog() != null);
		assertEquals("检测到最新版本，按确定升级！", message(dialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		// StubServer's .apk answer is not a package signed with the app's key, so the download is
		// expected to fail.
		await(() -> "下载失败！".equals(toast()));
	}

	@Test
	public void sameVersionOffersNoUpgrade() throws Exception {
		StubServer.latestVersion = "1.0";
		launch(Welcome.class);
		settle();
		assertNull(dialog());
	}

	@Test
	public void installIsCountedOnceAndStartUpsWhileNotMarkedUsed() throws Exception {
		StubServer.installs.clear();
		// startups is a running total across tests, so the check compares against the value before
		// launch, not zero.
		int startups = StubServer.startups;
		launch(Welcome.class);
		await(() -> "Y".equals(prefs("calculate_download_sp").getString("id_calculated", "")));
		await(() -> StubServer.startups == startups + 1);
		assertEquals(1, StubServer.installs.size());
		StubServer.installs.clear();
		// Once is_used is Y, a second launch must report neither an install nor a start-up.
		prefs("calculate_user_use").edit().putString("is_used", "Y").commit();
		launch(Welcome.class);
		settle();
		assertTrue(StubServer.installs.isEmpty());
		assertEquals(startups + 1, StubServer.startups);
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		StubServer.latestVersion = "1.0";
		Welcome home = launch(Welcome.class);
		settle();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("是否退出程序?", message(dialog()));
		// The negative button must leave the home screen running.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
	}
}
