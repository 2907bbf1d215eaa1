/*
 * Drives the platform-choice screen and the three sites' sign-in screens through the shared test
 * helpers. It checks which choices and account details end up in shared preferences, and which
 * labels the platform screen shows afterwards. Each test relaunches PlatformChooseActivity to read
 * state back, so the assertions depend on preferences persisting between launches within one test.
 * bind is the common path: tap a site's bind label, take the sign-in activity reached from it,
 * then type and submit the two fields.
 */
package com.pelsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.example.pelsarel.R;
import com.pelsarel.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlatformTest extends StubTest {

	@Test
	public void chosenPlatformsAreSavedOnBackAndShownNextTime() throws Exception {
		// Everything is selected first and then one box is unticked, so the test checks that a
		// single exclusion survives select-all: qcwy is expected as Y and zhyc as N.
		Activity choose = launch(PlatformChooseActivity.class);
		((CheckBox) choose.findViewById(R.id.all_select_check)).setChecked(true);
		((CheckBox) choose.findViewById(R.id.zhong_hua_check)).setChecked(false);
		// The left title button acts as back; the saved choices are read from platform_preferences
		// only after it is pressed.
		click(choose, R.id.btn_button_left);
		assertEquals("Y", prefs("platform_preferences").getString("qcwy", ""));
		assertEquals("N", prefs("platform_preferences").getString("zhyc", ""));
		// A fresh launch must rebuild the boxes from the saved values, and with no account bound
		// the zlzp label shows the unbound text.
		Activity again = launch(PlatformChooseActivity.class);
		assertTrue(((CheckBox) again.findViewById(R.id.zhi_lian_check)).isChecked());
		assertEquals("绑定账号", text(again, R.id.platform_choose_zlzp_bind));
	}

	/** Opens the binding screen from the platform screen and signs in with these fields. */
	static Activity bind(int bindLabel, int user, int password, int button, String name, String secret)
			throws Exception {
		// Each call starts a new platform screen, so callers need none open; the sign-in activity
		// is the one taken with follow() after the click.
		click(launch(PlatformChooseActivity.class), bindLabel);
		Activity login = follow();
		type(login, user, name);
		type(login, password, secret);
		// The sign-in activity itself is returned, so callers can wait on its isFinishing to see a
		// successful sign-in close the screen.
		click(login, button);
		return login;
	}

	@Test
	public void bindingQcwyRefusesEmptyOrWrongAndKeepsTheAccount() throws Exception {
		// The order is fixed: bind label, user field, password field, login button, matching
		// bind's parameters.
		int[] ids = { R.id.platform_choose_qcwy_bind, R.id.login_qcwy_usname, R.id.login_qcwy_pswd, R.id.login_qcwy_login };
		// The empty-password toast is asserted at once, while the wrong-password toast below is
		// awaited, so only the second refusal is expected to arrive later.
		bind(ids[0], ids[1], ids[2], ids[3], "qc_user", "");
		assertEquals("请输入密码", toast());
		bind(ids[0], ids[1], ids[2], ids[3], "qc_user", "wrong");
		await(() -> "登陆失败".equals(toast()));
		// The method reference on the returned activity makes await poll until the sign-in screen
		// finishes, which marks success.
		await(bind(ids[0], ids[1], ids[2], ids[3], "qc_user", "qc123456")::isFinishing);
		assertEquals("3300001", prefs("qcwy_info").getString("qcwy_user_id", ""));
		assertEquals("QC20001", prefs("qcwy_info").getString("qcwy_resume_id", ""));
		assertEquals("Y", prefs("isLogin_isResume").getString("is_qcwy_resume", ""));
		assertEquals("账号已绑定", text(launch(PlatformChooseActivity.class), R.id.platform_choose_qcwy_bind));
		// Running a login activity through its whole lifecycle without signing in must leave the
		// stored resume id untouched.
		Robolectric.buildActivity(LoginQcwyActivity.class).setup().pause().stop().destroy();
		assertEquals("QC20001", prefs("qcwy_info").getString("qcwy_resume_id", ""));
		// Signing in with an account that has no resume must replace the account name and clear
		// the earlier QC20001 rather than keep it.
		await(bind(ids[0], ids[1], ids[2], ids[3], "qc_nocv", "qc123456")::isFinishing);
		assertEquals("qc_nocv", prefs("qcwy_info").getString("qcwy_zhanghao", ""));
		assertEquals("", prefs("qcwy_info").getString("qcwy_resume_id", ""));
	}

	@Test
	public void bindingZlzpAndZhycRefusesWrongAndKeepsTheAccounts() throws Exception {
		int[] zl = { R.id.platform_choose_zlzp_bind, R.id.login_zlzp_usname, R.id.login_zlzp_pswd, R.id.login_zlzp_login };
		int[] zh = { R.id.platform_choose_zhyc_bind, R.id.login_zhyc_usname, R.id.login_zhyc_pswd, R.id.login_zhyc_login };
		// Here the user name is empty, so the refusal names the user field instead of the
		// password.
		bind(zl[0], zl[1], zl[2], zl[3], "", "zl123456");
		assertEquals("请输入用户名", toast());
		bind(zl[0], zl[1], zl[2], zl[3], "zl_user", "wrong");
		await(() -> "登陆失败".equals(toast()));
		await(bind(zl[0], zl[1], zl[2], zl[3], "zl_user", "zl123456")::isFinishing);
		assertEquals("ZL10001", prefs("zlzp_info").getString("zlzp_resume_id", ""));
		bind(zh[0], zh[1], zh[2], zh[3], "zh_user", "wrong");
		await(() -> "登陆失败".equals(toast()));
		await(bind(zh[0], zh[1], zh[2], zh[3], "zh_user", "zh123456")::isFinishing);
		assertEquals("ZH30001", prefs("zhyc_info").getString("zhyc_resume_id", ""));
		// Besides the resume id, a zhyc sign-in also stores the e-mail that comes back with it.
		assertEquals("zh_user@example.com", prefs("zhyc_info").getString("zhyc_email", ""));
		Activity choose = launch(PlatformChooseActivity.class);
		assertEquals("账号已绑定", text(choose, R.id.platform_choose_zlzp_bind));
		assertEquals("账号已绑定", text(choose, R.id.platform_choose_zhyc_bind));
	}

	@Test
	public void unbindingEachSiteClearsTheAccountAndItsLabel() throws Exception {
		// All three sites are bound through ApplyTest's helpers before the screen opens, so every
		// label should start as bound.
		ApplyTest.bindZlzp(true);
		ApplyTest.bindQcwy();
		ApplyTest.bindZhyc();
		prefs("isLogin_isResume").edit().putString("is_zhyc_login", "Y").commit();
		Activity choose = launch(PlatformChooseActivity.class);
		String[][] sites = { { "zlzp", "智联招聘" }, { "qcwy", "前程无忧" }, { "zhyc", "中华英才" } };
		int[][] ids = { { R.id.platform_choose_zlinfo, R.id.platform_choose_zlzp_bind },
				{ R.id.platform_choose_qcinfo, R.id.platform_choose_qcwy_bind },
				{ R.id.platform_choose_zhinfo, R.id.platform_choose_zhyc_bind } };
		// Index i pairs sites[i] (preference prefix and the name shown in the dialog) with ids[i]
		// (the info row that opens the dialog, and the bind label).
		for (int i = 0; i < 3; i++) {
			assertEquals("账号已绑定", text(choose, ids[i][1]));
			click(choose, ids[i][0]);
			// Tapping a bound site's info row is expected to ask for confirmation by name; the
			// positive button then empties the stored account name and resets the label.
			assertEquals("是否解除绑定" + sites[i][1] + "？", message(dialog()));
			press(DialogInterface.BUTTON_POSITIVE);
			assertEquals("", prefs(sites[i][0] + "_info").getString(sites[i][0] + "_zhanghao", ""));
			assertEquals("绑定账号", text(choose, ids[i][1]));
		}
	}

	@Test
	public void registerLinksOpenTheSitesRegistrationPages() throws Exception {
		// Each registration link is opened from a fresh platform screen and checked by the URL its
		// page's WebView loaded last.
		click(launch(PlatformChooseActivity.class), R.id.platform_choose_zlzp_regi);
		assertEquals("https://passport.zhaopin.com/account/register", loadedUrl(follow()));
		click(launch(PlatformChooseActivity.class), R.id.platform_choose_qcwy_regi);
		assertEquals("http://my.51job.com/my/My_SignUp.php", loadedUrl(follow()));
		click(launch(PlatformChooseActivity.class), R.id.platform_choose_zhyc_regi);
		assertEquals("https://www.chinahr.com/modules/jsperson/register.php", loadedUrl(follow()));
	}

	/**
	 * Reads the last URL Robolectric's shadow recorded for the page's webview_web WebView;
	 * WebPagesTest uses it as well.
	 */
	static String loadedUrl(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.webview_web)).getLastLoadedUrl();
	}
}
