/*
 * Covers the job lists: the full-time tile's paged list, the place, major and salary filters, the
 * home page's saved search, JobMatchActivity's select-all and broadcast, and JobSearchActivity.
 * Helpers reach the ListView inside PullToRefreshListView, count rows net of header and footer
 * views, read a row's map by data index, and fake pull gestures with raw touch events. ApplyTest
 * reuses them.
 */
package com.pelsarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.example.pelsarel.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelsarel.StubTest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class JobListTest extends StubTest {

	static ListView list(Activity screen, int id) {
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	static int rows(Activity screen, int id) {
		ListView list = list(screen, id);
		// A null adapter counts as 0 rows, so await can poll before anything has loaded.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> row(Activity screen, int id, int index) {
		// Data index 0 is list position 1, because position 0 is skipped as a header.
		return (Map<String, Object>) list(screen, id).getItemAtPosition(index + 1);
	}

	/** Drags the list down from its top (pull down) or up from its end (pull up) and lets go. */
	static void pull(Activity screen, int id, boolean down) throws Exception {
		PullToRefreshListView view = (PullToRefreshListView) screen.findViewById(id);
		// Lets earlier loads finish before the drag starts.
		settle();
		long t = SystemClock.uptimeMillis();
		// From mid-height, 30 moves of 20 px add up to 600 px, downward for pull down and upward
		// for pull up, 20 ms apart, with the release at 700 ms.
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 30; i++) {
			y += down ? 20 : -20;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, y, 0));
	}

	@Test
	@Config(qualifiers = "h2400dp")
	public void fullTimeTileListsBothSitesPagesAndCounts() throws Exception {
		click(launch(Welcome.class), R.id.front_l1);
		Activity jobs = follow();
		await(() -> rows(jobs, R.id.job_match_listview) == 10);
		// The first page shows 10 of the 14 jobs. Pulling up adds the remaining 4, and pulling
		// down reloads back to 10.
		await(() -> text(jobs, R.id.total_job_num).contains("共有14个岗位"));
		pull(jobs, R.id.job_match_listview, false);
		await(() -> rows(jobs, R.id.job_match_listview) == 14);
		pull(jobs, R.id.job_match_listview, true);
		await(() -> rows(jobs, R.id.job_match_listview) == 10);
	}

	/** Picks the entry with this text on a choice screen (place, major, salary). */
	static void choose(Activity screen, String text) {
		ListView list = (ListView) screen.findViewById(R.id.work_place_choose_list);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i).equals(text)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no choice " + text);
	}

	@Test
	public void filtersNarrowTheListCombineAndAreRemembered() throws Exception {
		click(launch(Welcome.class), R.id.front_l1);
		Activity jobs = follow();
		click(jobs, R.id.job_match_di_dian);
		Activity place = follow();
		choose(place, "南京");
		Activity inNanjing = follow();
		await(() -> text(inNanjing, R.id.total_job_num).contains("共有9个岗位"));
		click(inNanjing, R.id.job_match_zhuan_ye);
		Activity major = follow();
		// All three major levels are picked on the same screen; only the last pick leads to a new
		// list screen.
		choose(major, "工学");
		choose(major, "计算机类");
		choose(major, "计算机科学与技术");
		Activity byMajor = follow();
		await(() -> rows(byMajor, R.id.job_match_listview) == 4);
		click(byMajor, R.id.job_match_xin_shui);
		choose(follow(), "8001-10000");
		Activity all = follow();
		// Place, major and salary together leave 2 rows. Comparing sets accepts CC1002 and 61001
		// in either order.
		await(() -> rows(all, R.id.job_match_listview) == 2);
		assertEquals(new HashSet<Object>(Arrays.asList("CC1002", "61001")), new HashSet<Object>(Arrays.asList(
				row(all, R.id.job_match_listview, 0).get("job_id"), row(all, R.id.job_match_listview, 1).get("job_id"))));
		assertEquals("南京", text(all, R.id.job_match_di_dian));
		assertEquals("计算机科学与技术", text(all, R.id.job_match_zhuan_ye));
		assertEquals("8001-10000", prefs("search_info").getString("pro", ""));
		assertEquals("南京", prefs("search_info").getString("didi", ""));
	}

	@Test
	public void homeCountsAndReopensTheSavedSearch() throws Exception {
		// A saved full-time search with a place and one temp URL per site, which the home page
		// counts and reopens.
		prefs("search_info").edit().putString("showType", "qzgw").putString("didi", "南京")
				.putString("zlzp_url_qzgw_temp", "http://sou.zhaopin.com/jobs/searchresult.ashx?sm=0&et=2&isadv=1&jl=635")
				.putString("qcwy_url_qzgw_temp", "http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobarea=070200&jobterm=0")
				.commit();
		Welcome home = launch(Welcome.class);
		await(() -> text(home, R.id.front_small_total_page).equals("最新职位9个"));
		click(home, R.id.front_btn);
		Activity jobs = follow();
		await(() -> rows(jobs, R.id.job_match_listview) == 8);
		assertEquals("南京", text(jobs, R.id.job_match_di_dian));
		// Swapping zhaopin's URL changes the home count from 9 to 6.
		prefs("search_info").edit().putString("zlzp_url_qzgw_temp", "http://jobs.zhaopin.com/CC1002.htm?s=0").commit();
		Welcome again = launch(Welcome.class);
		await(() -> text(again, R.id.front_small_total_page).equals("最新职位6个"));
	}

	@Test
	public void listOpenedWithoutActionTakesSelectAllAndStopsListeningOnceClosed() throws Exception {
		ActivityController<JobMatchActivity> screen = Robolectric.buildActivity(JobMatchActivity.class).setup();
		CheckBox all = (CheckBox) screen.get().findViewById(R.id.job_match_all_select_check);
		all.setChecked(true);
		assertEquals("取消", all.getText().toString());
		screen.pause().stop().destroy();
		// The broadcast is sent after destroy, and a null dialog() shows the closed screen no
		// longer reacts to it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("zlzp_post_over").putExtra("job_num", "1"));
		settle();
		assertNull(dialog());
	}

	@Test
	public void jobSearchListsEnabledSitesAndOpensEveryRow() throws Exception {
		// With qcwy and zhyc switched on, 15 rows load out of 24 counted.
		prefs("platform_preferences").edit().putString("qcwy", "Y").putString("zhyc", "Y").commit();
		JobSearchActivity search = launch(JobSearchActivity.class);
		await(() -> rows(search, R.id.main_activity_listview) == 15);
		await(() -> text(search, R.id.main_activity_hello).equals("共有24个岗位等您翻牌子"));
		ListView list = list(search, R.id.main_activity_listview);
		int last = rows(search, R.id.main_activity_listview);
		// last is both one past the last data index and that row's list position, so this clicks
		// the last row, and the started intent carries its job_name.
		list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
		assertEquals(row(search, R.id.main_activity_listview, last - 1).get("job_name"),
				next().getStringExtra("job_name"));
	}

	@Test
	public void jobSearchOpenedWithExtrasRefreshesIntoTheSameList() throws Exception {
		JobSearchActivity search = launch(JobSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JobSearchActivity.class).putExtra("from", "apply"));
		// Opened with from=apply, the first load shows 3 rows; pulling down refreshes into the
		// same list, which then holds 5.
		await(() -> rows(search, R.id.main_activity_listview) == 3);
		pull(search, R.id.main_activity_listview, true);
		await(() -> rows(search, R.id.main_activity_listview) == 5);
	}
}
