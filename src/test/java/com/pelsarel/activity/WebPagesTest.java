/*
 * Checks that home-screen tiles and the job-search link open web pages at fixed addresses, that
 * resume management opens each site's resume page, and that a TitleLayout built in code takes a
 * title.
 */
package com.pelsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.pelsarel.R;
import com.pelsarel.StubTest;
import com.pelsarel.widget.TitleLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebPagesTest extends StubTest {

	@Test
	public void careerTestAndFifthTileOpenTheirPagesAndBackCloses() throws Exception {
		Welcome home = launch(Welcome.class);
		click(home, R.id.front_l4);
		Activity test = follow();
		assertEquals("http://www.talentsite.example/zycp.html", PlatformTest.loadedUrl(test));
		// The home activity stays open, so its fifth tile is tapped after the first page has
		// opened.
		click(home, R.id.front_l5);
		assertEquals("http://www.talentsite.example/zqjyz.html", PlatformTest.loadedUrl(follow()));
		click(launch(JobSearchActivity.class), R.id.job_search_zyce);
		assertEquals("http://www.talentsite.example/zycp.html", PlatformTest.loadedUrl(follow()));
		// The page kept from the fourth tile is closed last, to show that its back button finishes
		// it.
		click(test, R.id.btn_button_left);
		assertTrue(test.isFinishing());
	}

	@Test
	public void titleBarMadeInCodeTakesATitle() {
		// Passes if construction and setTitle throw nothing; there is no assertion.
		new TitleLayout(RuntimeEnvironment.getApplication()).setTitle("简历管理");
	}

	@Test
	public void resumeManagementOpensEachSitesResumePage() throws Exception {
		// The qcwy resume address embeds this stored user id, as the expected URL shows.
		prefs("qcwy_info").edit().putString("qcwy_user_id", "3300001").commit();
		click(launch(Welcome.class), R.id.front_l6);
		Activity sites = follow();
		click(sites, R.id.web_cv_qcwy);
		assertEquals("http://my.51job.com/cv/CResume/3300001/CV_CResumeManage.php", PlatformTest.loadedUrl(follow()));
		click(sites, R.id.web_cv_zlzp);
		assertEquals("http://my.zhaopin.com/myzhaopin/resume_list.asp", PlatformTest.loadedUrl(follow()));
		click(sites, R.id.web_cv_zhyc);
		assertEquals("http://www.chinahr.com/modules/jsresume/resume_manage.php", PlatformTest.loadedUrl(follow()));
	}
}
