/*
 * Drives the job detail page and the list screens through applying for jobs. Outcomes are checked
 * through StubServer.applications entries of the form "site account jobId", through toasts and
 * through dialog texts. The bind helpers write each site's account, password, resume id and login
 * flag into SharedPreferences. Before applying again, a test removes the entry it expects, so an
 * entry left from an earlier call cannot satisfy await. Whole-search posting starts services,
 * which the tests build and start themselves from the recorded intents.
 */
package com.pelsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.example.pelsarel.R;
import com.pelsarel.StubTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

public class ApplyTest extends StubTest {

	/**
	 * withResume false stores an empty resume id, which the no-resume case uses to reach the
	 * resume page offer.
	 */
	static void bindZlzp(boolean withResume) {
		prefs("zlzp_info").edit().putString("zlzp_zhanghao", "zl_user").putString("zlzp_mima", "zl123456")
				.putString("zlzp_resume_id", withResume ? "ZL10001" : "").commit();
		prefs("isLogin_isResume").edit().putString("is_zlzp_login", "Y").commit();
	}

	static void bindQcwy() {
		prefs("qcwy_info").edit().putString("qcwy_zhanghao", "qc_user").putString("qcwy_mima", "qc123456")
				.putString("qcwy_resume_id", "QC20001").putString("qcwy_user_id", "3300001").commit();
		prefs("isLogin_isResume").edit().putString("is_qcwy_login", "Y").commit();
	}

	/**
	 * chinahr gets no flag in isLogin_isResume, unlike the other two sites.
	 */
	static void bindZhyc() {
		prefs("zhyc_info").edit().putString("zhyc_zhanghao", "zh_user").putString("zhyc_mima", "zh123456")
				.putString("zhyc_resume_id", "ZH30001").putString("zhyc_uid", "4400001")
				.putString("zhyc_uname", "zh_user").putString("zhyc_email", "zh_user@example.com").commit();
	}

	/**
	 * Opens ActivityJobInfo directly, passing the site, page URL, job id and address as extras.
	 */
	static Activity detail(String site, String url, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityJobInfo.class);
		intent.putExtra("web_name", site).putExtra("corp_url", url).putExtra("job_id", id)
				.putExtra("corp_addr", "南京");
		return launch(ActivityJobInfo.class, intent);
	}

	@Test
	public void detailPageShowsEveryFieldAndItsSite() throws Exception {
		String[][] jobs = { { "zlzp", "http://jobs.zhaopin.com/CC1002.htm", "智联招聘", "500-999人", "维护公司数据库" },
				{ "qcwy", "http://jobs.51job.com/job/61003.html", "前程无忧", "50-150人", "功能测试" },
				{ "zhyc", "http://www.chinahr.com/job/h1005.html", "中华英才", "100-499人", "数据库运维" } };
		for (String[] job : jobs) {
			Activity page = detail(job[0], job[1], "");
			// Waits only on the company-size text and then reads the other fields at once, so the
			// test relies on them appearing together.
			await(() -> text(page, R.id.job_info_gsgm).equals("公司规模：" + job[3]));
			assertEquals("工作性质：全职", text(page, R.id.job_info_gzxz));
			assertEquals(job[4], text(page, R.id.job_info_zwms));
			assertEquals(job[2], text(page, R.id.job_info_gwly));
		}
	}

	@Test
	public void favouriteKeepsTheJobsPage() throws Exception {
		Activity page = detail("zlzp", "http://jobs.zhaopin.com/CC1001.htm", "CC1001");
		click(page, R.id.job_info_sczw);
		// The toast and the scgw count and entry 0 are checked straight after the click, with no
		// await.
		assertEquals("收藏成功", toast());
		assertEquals(1, prefs("scgw").getInt("gwsl", 0));
		assertEquals("http://jobs.zhaopin.com/CC1001.htm", prefs("scgw").getString("0", ""));
	}

	@Test
	public void applyingToOneJobIsRecordedOnEachSite() throws Exception {
		bindZlzp(true);
		bindQcwy();
		bindZhyc();
		String[][] jobs = { { "zlzp", "http://jobs.zhaopin.com/CC1002.htm", "CC1002", "zl_user" },
				{ "qcwy", "http://jobs.51job.com/job/61003.html", "61003", "qc_user" },
				{ "zhyc", "http://www.chinahr.com/job/h1005.html", "h1005", "zh_user" } };
		for (String[] job : jobs) {
			click(detail(job[0], job[1], job[2]), R.id.job_info_sqzw);
			// The server must record the application first, and then the success toast must show.
			await(() -> StubServer.applications.contains(job[0] + " " + job[3] + " " + job[2]));
			await(() -> "投递成功".equals(toast()));
			// Drops the starts recorded in this round, so later next() calls see none of them.
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		}
	}

	@Test
	public void applyingSignsInWithAPasswordOfAnyCharacters() throws Exception {
		// The password holds +, & and %, which carry meaning in URL-encoded data; the application
		// is recorded only if sign-in gets through with them.
		prefs("zlzp_info").edit().putString("zlzp_zhanghao", "zl_mark").putString("zlzp_mima", "zl+1&2%3")
				.putString("zlzp_resume_id", "ZL10002").commit();
		Activity page = detail("zlzp", "http://jobs.zhaopin.com/CC1002.htm", "CC1002");
		click(page, R.id.job_info_sqzw);
		await(() -> StubServer.applications.contains("zlzp zl_mark CC1002"));
		// settle lets the first attempt's remaining calls end before its entry is removed, so only
		// a new application can meet the second await.
		settle();
		StubServer.applications.remove("zlzp zl_mark CC1002");
		click(page, R.id.job_info_sqzw);// 再次申请也要重新登录
		await(() -> StubServer.applications.contains("zlzp zl_mark CC1002"));
	}

	@Test
	public void applyingUnboundOffersBindingAndWithoutResumeOffersTheResumePage() throws Exception {
		click(detail("zhyc", "http://www.chinahr.com/job/h1005.html", "h1005"), R.id.job_info_sqzw);
		// No chinahr account is bound in this test, so applying raises the binding offer; only the
		// message's ending is compared.
		assertTrue(message(dialog()).endsWith("检测到您尚未绑定中华英才，是否前去绑定？"));
		Activity page = detail("qcwy", "http://jobs.51job.com/job/61003.html", "61003");
		click(page, R.id.job_info_sqzw);
		assertTrue(message(dialog()).endsWith("检测到您尚未绑定前程无忧，是否前去绑定？"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(PlatformChooseActivity.class.getName(), next().getComponent().getClassName());
		bindQcwy();
		// Removed so that only this apply can meet the await below.
		StubServer.applications.remove("qcwy qc_user 61003");
		click(page, R.id.job_info_sqzw);
		await(() -> StubServer.applications.contains("qcwy qc_user 61003"));
		bindZlzp(false);
		click(detail("zlzp", "http://jobs.zhaopin.com/CC1002.htm", "CC1002"), R.id.job_info_sqzw);
		// With zlzp bound but its resume id empty, accepting leads to WebViewActivityCv for zlzp
		// instead of applying.
		press(DialogInterface.BUTTON_POSITIVE);
		Intent cv = next();
		assertEquals(WebViewActivityCv.class.getName(), cv.getComponent().getClassName());
		assertEquals("zlzp", cv.getStringExtra("name"));
	}

	/**
	 * Opens the full-time tile from Welcome and waits for the first page, whose 10 rows check()
	 * relies on.
	 */
	static Activity fullTimeJobs() throws Exception {
		click(launch(Welcome.class), R.id.front_l1);
		Activity jobs = follow();
		await(() -> JobListTest.rows(jobs, R.id.job_match_listview) == 10);
		return jobs;
	}

	@Test
	public void applyingToCheckedRowsPostsEachSitesRows() throws Exception {
		bindZlzp(true);
		bindQcwy();
		Activity jobs = fullTimeJobs();
		check(jobs, "CC1003", "61004");
		click(jobs, R.id.job_match_post_cv);
		press(DialogInterface.BUTTON_POSITIVE);
		// The progress dialog is still up once both entries exist.
		await(() -> StubServer.applications.contains("zlzp zl_user CC1003")
				&& StubServer.applications.contains("qcwy qc_user 61004"));
		assertTrue(message(dialog()).startsWith("简历投递中"));
		// posting again from the same page signs in again and sends only the rows checked now
		settle();
		// CC1001 is removed so that its return proves the second post. 61004 is removed so that
		// the final assertFalse shows it was not sent again.
		StubServer.applications.removeAll(Arrays.asList("qcwy qc_user 61004", "zlzp zl_user CC1001"));
		check(jobs, "CC1001");
		click(jobs, R.id.job_match_post_cv);
		press(DialogInterface.BUTTON_POSITIVE);
		await(() -> StubServer.applications.contains("zlzp zl_user CC1001"));
		settle();
		assertFalse(StubServer.applications.contains("qcwy qc_user 61004"));
	}

	/** Checks the rows with these job ids and unchecks the others. */
	static void check(Activity jobs, String... ids) {
		ListView list = JobListTest.list(jobs, R.id.job_match_listview);
		// Adapter positions 1 to 10 pair with data indexes 0 to 9, the same one-step shift
		// JobListTest.row makes. Ids not given are unchecked, so each call sets the whole page's
		// selection.
		for (int row = 1; row <= 10; row++) {
			String id = (String) JobListTest.row(jobs, R.id.job_match_listview, row - 1).get("job_id");
			((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.item_job_list_job_check))
					.setChecked(Arrays.asList(ids).contains(id));
		}
	}

	@Test
	public void applyingToTheWholeSearchRunsBothServices() throws Exception {
		bindZlzp(true);
		bindQcwy();
		Activity jobs = fullTimeJobs();
		((CheckBox) jobs.findViewById(R.id.job_match_all_select_check)).setChecked(true);
		click(jobs, R.id.job_match_post_cv);
		// The test takes the first recorded service start as zlzp's and the second as qcwy's, and
		// runs each itself, since Robolectric records started services without running them.
		Intent zlzp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Intent qcwy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(ServiceZlzpPost.class, zlzp).create().startCommand(0, 1);
		Robolectric.buildService(ServiceQcwyPost.class, qcwy).create().startCommand(0, 1);
		await(() -> StubServer.applications.contains("zlzp zl_user CC1008")
				&& StubServer.applications.contains("qcwy qc_user 61006"));
		// The closing message reports only the zhaopin count, 8.
		await(() -> message(dialog()).equals("简历投递结束，共计在智联招聘投递岗位8个"));
	}

	@Test
	public void applyingToTheWholeSearchUnboundOffersBindingResumesOrIgnore() throws Exception {
		// No site is bound here, so posting the whole search raises the three-button dialog
		// instead of starting services.
		Activity jobs = fullTimeJobs();
		((CheckBox) jobs.findViewById(R.id.job_match_all_select_check)).setChecked(true);
		click(jobs, R.id.job_match_post_cv);
		assertTrue(message(dialog()).endsWith("检测到您选择投递的岗位平台账号未绑定或简历缺失"));
		assertEquals("绑定账号", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("简历管理", dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		assertEquals("忽略", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void jobSearchPagePostsItsWholeSearch() throws Exception {
		bindZlzp(true);
		JobSearchActivity search = launch(JobSearchActivity.class);
		// After its 5 rows load, select-all and post record one service start, which the test then
		// runs as ServiceZlzpPost.
		await(() -> JobListTest.rows(search, R.id.main_activity_listview) == 5);
		((CheckBox) search.findViewById(R.id.job_search_all_select_check)).setChecked(true);
		click(search, R.id.job_search_post_cv);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(ServiceZlzpPost.class, service).create().startCommand(0, 1);
		await(() -> StubServer.applications.contains("zlzp zl_user CC1013"));
	}
}
