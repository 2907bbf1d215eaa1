package com.pelsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.example.pelsarel.R;
import com.pelsarel.StubTest;

import org.junit.Test;

import stubs.StubServer;

public class WelcomeTest extends StubTest {

	@Test
	public void newerVersionOffersUpgradeAndRefusesUnsignedDownload() throws Exception {
		StubServer.latestVersion = "1.1";
		launch(Welcome.class);
		await(() -> dialog() != null);
		assertEquals("检测到最新版本，按确定升级！", message(dialog()));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "下载失败！".equals(toast()));
	}

	@Test
	public void sameVersionOffersNoUpgrade() throws Exception {
		StubServer.latestVersion = "1.0";
		launch(Welcome.class);
		settle();
		assertNull(dialog());
	}
}
