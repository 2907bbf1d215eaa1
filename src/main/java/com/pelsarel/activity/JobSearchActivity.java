/*
 * Shows a pull-to-refresh list of job postings scraped from recruitment sites, plus a total
 * posting count in the welcome text. Requests fill searchResult, a list shared with JobMani, and
 * then send message 1 to the handler, which rebuilds list and the adapter from it. Pulling down
 * resets page to 1 and clears searchResult before loadInfo; pulling up increments page so that new
 * rows are appended. The total count comes from a chain: getTotalPage, then handler case 2, then
 * getQcwyPage, then case 3. Taps and checkboxes edit the per-row "job_check" flags in list, and
 * buttons open other activities.
 */
package com.pelsarel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsarel.JobSearch.JobMani;
import com.pelsarel.adapter.JobChoseAdapter;
import com.pelsarel.asynclient.MyAsyncClient;
import com.pelsarel.utils.QcwyHtmlReadJobList;
import com.pelsarel.utils.ZlzpHtmlReadJobList;
import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

@SuppressLint("HandlerLeak")
public class JobSearchActivity extends Activity implements OnClickListener {
	private LinearLayout layout_1, layout_2, layout_3, layout_4;
	private ListView jobListView;
	private ImageButton quanzhiButton, jianzhiButton, shixiButton,
			gerenzhongxin;
	private Button platform_choose, toudiButton, zycs;
	private CheckBox allSelect;
	private PullToRefreshListView newListView;
	private JobMani jobMani;
	private SharedPreferences platformsp;
	private List<Map<String, Object>> list;
	private JobChoseAdapter jobChoseAdapter;
	private TitleLayout titleLayout;
	private boolean isRefreshing = false;
	private AsyncHttpClient client_page;
	private int page = 1;
	/**
	 * Row to scroll back to after a reload: 0 after a header refresh, the old row count after a
	 * footer load.
	 */
	private int y = 0;
	/**
	 * Raw rows keyed as the scrapers return them; the same object is passed to JobMani, so its
	 * requests append here too.
	 */
	private List<Map<String, String>> searchResult;
	private MyAsyncClient myAsyncClient;
	private TextView welcome;
	private String zlzp, qcwy, zhyc;
	/**
	 * Per-position tick state written by the item click listener, indexed by list-view position
	 * with the header row included.
	 */
	private int[] check_int = new int[1024];
	/**
	 * Sum of the zhaopin count and the 51job count; case 3 of the handler displays it.
	 */
	private int totalpage = 0;

	// 1: job list loaded, 2: zhaopin total known, fetch 51job total, 3: show total count
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Rebuilds list from scratch, so ticks set only in list (not in searchResult) are
				// replaced by the values copied from searchResult.
				list = getData(searchResult);
				jobChoseAdapter = new JobChoseAdapter(JobSearchActivity.this,
						list);
				jobListView.setAdapter(jobChoseAdapter);
				jobChoseAdapter.notifyDataSetChanged();
				// After a footer load y equals the old row count, so the view stays on the first
				// newly appended row, 40 px from the top.
				jobListView.setSelectionFromTop(y, 40);
				// Ends the pull animation in onPostExecute, which runs on the UI thread after this
				// message has been handled.
				new FinishRefresh().execute();
				break;
			case 2:
				getQcwyPage();
				break;
			case 3:
				welcome.setText("共有" + Integer.toString(totalpage) + "个岗位等您翻牌子");
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_job_search);
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// Lifts thread-policy checks for the UI thread, so network or disk access there is not
		// flagged.
		StrictMode.setThreadPolicy(policy);
		// The flags are read only here, so a platform change takes effect only when the activity is
		// created again.
		platformsp = getSharedPreferences("platform_preferences", MODE_PRIVATE);
		zlzp = platformsp.getString("zlzp", "");
		qcwy = platformsp.getString("qcwy", "");
		zhyc = platformsp.getString("zhyc", "");
		searchResult = new ArrayList<Map<String, String>>();
		myAsyncClient = new MyAsyncClient();
		jobMani = new JobMani(myAsyncClient, handler, searchResult);
		Bundle extra = this.getIntent().getExtras();
		// With extras the first page is fetched directly by getJob_zlzp; without them loadInfo
		// sends the requests through JobMani. In both cases handler case 1 runs later from the
		// message queue, after initView has set jobListView.
		if (extra != null) {
			searchResult.clear();
			getJob_zlzp("%E5%AE%89%E5%BE%BD");
		} else
			loadInfo();
		client_page = new AsyncHttpClient();
		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			System.out.println(list.get(i).get("corp_name"));
		}
		initView();
		RequestParams params = new RequestParams();
		params.add("curr_page", "2");
		params.add("workyear", "03");

		// Starts the count chain; welcome is updated only if both requests succeed.
		getTotalPage();
	}
	
	private void getTotalPage(){
		// Fetches the first zhaopin results page just to read the total result count from its
		// HTML.
		client_page.get("http://sou.zhaopin.com/jobs/searchresult.ashx?jl=&p=1&isadv=0", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// the result count sits in the <em> after "search_yx_tj"
				int start = arg2.indexOf("<em>", arg2.indexOf("search_yx_tj"));
				// Both searches start at "search_yx_tj", and the offset of 4 below skips "<em>".
				// For example, "<em>1234</em>" gives 1234.
				int end = arg2.indexOf("</em>", arg2.indexOf("search_yx_tj"));
				try {
					String substr = arg2.substring(start+4, end);
					totalpage = Integer.valueOf(substr);
				} catch (IndexOutOfBoundsException | NumberFormatException e) {
					totalpage = 0;// no count on the page
				}
				System.out.println("page_zlzp_t196====>>"+totalpage);
				Message msg = new Message();
				msg.what = 2;
				// Calls handleMessage directly, so the 51job request is started inside this
				// callback rather than from the message queue.
				handler.handleMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// On failure no message is sent, so the count chain stops and welcome keeps its
				// layout text.
				System.out.println("page_zlzp_t204===>Failure");
			}
		});
	}
	
	/**
	 * Adds the total from the first 51job results page to totalpage and then asks the handler to
	 * display the sum.
	 */
	private void getQcwyPage(){
		client_page.get("http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobarea=070200&curr_page=1", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				int start = arg2.indexOf("class=\"navBold\"");
				start = arg2.indexOf("</td><td>", start);
				start = arg2.indexOf("/ ", start);
				// Walks from the navBold cell to the text after "/ " and reads up to the next
				// "</td>". For example, "1 / 250</td>" gives 250, and 1234 plus 250 shows 1484.
				int end = arg2.indexOf("</td>", start);
				try {
					String substr = arg2.substring(start+2, end);
					totalpage += Integer.valueOf(substr);
				} catch (IndexOutOfBoundsException | NumberFormatException e) {
					e.printStackTrace();// no count on the page: zhaopin's alone
				}
				Message msg = new Message();
				msg.what = 3;
				handler.handleMessage(msg);
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {}
		});
	}

	private void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.activity_title);
		titleLayout.setTitle(R.string.main_activity_title_name);

		layout_1 = (LinearLayout) findViewById(R.id.layout_1);
		layout_2 = (LinearLayout) findViewById(R.id.layout_2);
		layout_3 = (LinearLayout) findViewById(R.id.layout_3);
		layout_4 = (LinearLayout) findViewById(R.id.layout_4);
		// Each layout row and the matching image button go to the same case in ButtonListener.
		layout_1.setOnClickListener(new ButtonListener());
		layout_2.setOnClickListener(new ButtonListener());
		layout_3.setOnClickListener(new ButtonListener());
		layout_4.setOnClickListener(new ButtonListener());

		quanzhiButton = (ImageButton) findViewById(R.id.quan_zhi);
		jianzhiButton = (ImageButton) findViewById(R.id.jian_zhi);
		shixiButton = (ImageButton) findViewById(R.id.shi_xi);
		gerenzhongxin = (ImageButton) findViewById(R.id.geren_zhongxin);
		platform_choose = (Button) findViewById(R.id.job_search_platform_choose);
		zycs = (Button) findViewById(R.id.job_search_zyce);
		quanzhiButton.setOnClickListener(new ButtonListener());
		jianzhiButton.setOnClickListener(new ButtonListener());
		shixiButton.setOnClickListener(new ButtonListener());
		gerenzhongxin.setOnClickListener(new ButtonListener());
		platform_choose.setOnClickListener(new ButtonListener());
		zycs.setOnClickListener(new ButtonListener());
		quanzhiButton.setImageResource(R.drawable.quan_zhi);
		jianzhiButton.setImageResource(R.drawable.jian_zhi);
		shixiButton.setImageResource(R.drawable.shi_xi);
		gerenzhongxin.setImageResource(R.drawable.zhuan_ye);
		toudiButton = (Button) findViewById(R.id.job_search_post_cv);
		toudiButton.setOnClickListener(this);
		welcome = (TextView) findViewById(R.id.main_activity_hello);

		newListView = (PullToRefreshListView) findViewById(R.id.main_activity_listview);
		// Mode.BOTH enables both the header pull (refresh from page 1) and the footer pull (next
		// page).
		newListView.setMode(Mode.BOTH);
		newListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// isRefreshing is cleared as soon as loadInfo returns, before any response
						// arrives, so it only blocks re-entry during this synchronous call.
						if (!isRefreshing) {
							isRefreshing = true;
							if (newListView.isHeaderShown()) {
								y = 0;
								newListView
										.getLoadingLayoutProxy(true, false)
										.setLastUpdatedLabel("下拉刷新");
								newListView.getLoadingLayoutProxy(true, false)
										.setRefreshingLabel("正在刷新");
								newListView.getLoadingLayoutProxy(true, false)
										.setReleaseLabel("送开以后刷新");
								// The clear must come before onRefreshHead, or page 1 would be
								// appended to the old rows.
								searchResult.clear();
								onRefreshHead();
							} else if (newListView.isFooterShown()) {
								// Captured before loadInfo appends, so case 1 scrolls to the first
								// new row.
								y = list.size();
								newListView.getLoadingLayoutProxy(false, true)
										.setLastUpdatedLabel("加载更多");
								newListView.getLoadingLayoutProxy(false, true)
										.setRefreshingLabel("正在加载");
								newListView.getLoadingLayoutProxy(false, true)
										.setReleaseLabel("送开以后加载");
								onRefreshFoot();
							}
						}else {
							// A pull that arrives while the flag is still set just closes its
							// indicator.
							new FinishRefresh().execute();
						}
					}
				});

		jobListView = newListView.getRefreshableView();
		jobListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_job_list_job_check);
				System.out.println("check_int[position]============>>"+check_int[position]);
				// Copies the box's current state into check_int and the box without toggling it.
				if (!checkBox.isChecked()) {
					checkBox.setChecked(false);
					check_int[position] = 0;
				}
				else {
					checkBox.setChecked(true);
					check_int[position] = 1;
				}
				// position counts the pull-to-refresh header row, so the clicked row is at
				// position-1 in list and searchResult.
				if (checkBox.isChecked()) {
					list.get(position-1).put("job_check", "Yes");
				}else {
					list.get(position-1).put("job_check", "NO");
				}
				Intent jump_job_info_Intent = new Intent(JobSearchActivity.this, ActivityJobInfo.class);
				// Reads searchResult at the same index as list, since both come from the same
				// rebuild in case 1.
				jump_job_info_Intent.putExtra("job_name", searchResult.get(position-1).get("job_name"));
				jump_job_info_Intent.putExtra("up_date", searchResult.get(position-1).get("up_date"));
				jump_job_info_Intent.putExtra("corp_name", searchResult.get(position-1).get("corp_name"));
				jump_job_info_Intent.putExtra("corp_addr", searchResult.get(position-1).get("corp_addr"));
				jump_job_info_Intent.putExtra("sal_info", searchResult.get(position-1).get("sal_info"));
				jump_job_info_Intent.putExtra("corp_url", searchResult.get(position-1).get("corp_url"));
				jump_job_info_Intent.putExtra("web_name", searchResult.get(position-1).get("web_name"));
				jump_job_info_Intent.putExtra("job_id", searchResult.get(position-1).get("job_id"));
				System.out.println("jumpppppppppppp");
				JobSearchActivity.this.startActivity(jump_job_info_Intent);
			}
		});
		allSelect = (CheckBox) findViewById(R.id.job_search_all_select_check);
		allSelect.setText("全选");
		allSelect
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Chooses the branch by the label text rather than isChecked. The label
						// alternates between the two strings, and every row's job_check is set to
						// match.
						if (allSelect.getText().equals("全选")) {
							allSelect.setText("取消");
							// list is non-empty only after case 1 has created jobChoseAdapter, so
							// the adapter is not null here. When list is empty only the label
							// changes.
							if (list.size() > 0) {
								for (int i = 0; i < list.size(); i++) {
									list.get(i).put("job_check", "Yes");
								}
								jobChoseAdapter.notifyDataSetChanged();
							}
						} else {
							allSelect.setText("全选");
							if (list.size() > 0) {
								for (int i = 0; i < list.size(); i++) {
									list.get(i).put("job_check", "NO");
								}
								jobChoseAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

	/**
	 * Returns a new list with one map per scraped row. Most keys are copied unchanged, but the
	 * row's corp_addr is stored under job_addr for the adapter.
	 */
	private List<Map<String, Object>> getData(
			List<Map<String, String>> jobList) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < jobList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("job_name", jobList.get(i).get("job_name"));
			map.put("job_addr", jobList.get(i).get("corp_addr"));
			map.put("corp_name", jobList.get(i).get("corp_name"));
			map.put("up_date", jobList.get(i).get("up_date"));
			map.put("sal_info", jobList.get(i).get("sal_info"));
			map.put("corp_url", jobList.get(i).get("corp_url"));
			map.put("job_check", jobList.get(i).get("job_check"));
			map.put("web_name", jobList.get(i).get("web_name"));
			map.put("job_id", jobList.get(i).get("job_id"));
			list.add(map);
		}
		return list;
	}

	/**
	 * Fetches one 51job page, decodes the raw bytes as gb2312 before parsing, and queues message
	 * 1. If decoding fails nothing is appended, but the list is still rebuilt.
	 */
	private void getJob_qcwy(int page) {
		MyAsyncClient
				.get("http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobarea=070200&curr_page="
						+ Integer.toString(page),
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int arg0, Header[] arg1,
									byte[] arg2) {
								try {
									searchResult.addAll(QcwyHtmlReadJobList
											.ReadHtml(new String(arg2, "gb2312")));
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}

							@Override
							public void onFailure(int arg0, Header[] arg1,
									byte[] arg2, Throwable arg3) {}
						});

	}

	/**
	 * Fetches the first zhaopin page for the given location code, which must already be
	 * URL-encoded because it is joined into the query unchanged.
	 */
	private void getJob_zlzp(String pro) {
		String url = "http://sou.zhaopin.com/jobs/searchresult.ashx?jl=" + pro
				+ "&p=1&isadv=0";
		MyAsyncClient.get(url, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				// Fills the list handed to JobMani, which the refreshes fill and clear too.
				searchResult.addAll(ZlzpHtmlReadJobList.ReadHtml(arg2));
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				System.out.println("Failure");
			}

		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// The adapter exists only after the first message 1, so this guard skips the refresh
		// before any data has arrived.
		if (jobChoseAdapter != null) {
			jobChoseAdapter.notifyDataSetChanged();
		}
	}

	private void onRefreshHead() {
		page = 1;
		loadInfo();
		isRefreshing = false;
	}

	private void onRefreshFoot() {
		page++;
		loadInfo();
		isRefreshing = false;
	}

	/**
	 * zhaopin is always requested; 51job and chinahr are requested only when their stored flag is
	 * exactly "Y". The zlzp flag is not read here. With page 3, the URLs end in p=3, curr_page=3
	 * and p3.
	 */
	private void loadInfo() {
		String url_zlzp = "http://sou.zhaopin.com/jobs/searchresult.ashx?jl="
				+ "%E6%B1%9F%E8%8B%8F" + "&isadv=0&p="
				+ Integer.toString(page);
		jobMani.getJob_zlzp(url_zlzp);
		if (qcwy.equals("Y")) {
			String url_qcwy = "http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobarea=070200&curr_page="
					+ Integer.toString(page);
			jobMani.getJob_qcwy(url_qcwy);
		}
		if (zhyc.equals("Y")) {
			String url_zhyc = "http://www.chinahr.com/so/0/0-0-0-0-0-0-0-0-0-0-0-0-0-0-16_169-0/p"
					+ Integer.toString(page);
			jobMani.getJob_zhyc(url_zhyc);
		}
	}

	/**
	 * Maps each clickable view id to the activity it opens. The layout rows duplicate the image
	 * buttons' extras, and layout_4 and the platform button both open PlatformChooseActivity.
	 */
	private class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_1:
				Intent quanzhiIntent_1 = new Intent(JobSearchActivity.this, JobMatchActivity.class);
				quanzhiIntent_1.putExtra("job", "全职岗位");
				// JobMatchActivity receives a display title, a keyword type and a keyword. The
				// three job categories differ only in the title and keyword.
				quanzhiIntent_1.putExtra("keywordtype", "2");
				quanzhiIntent_1.putExtra("keyword", "全职");
				quanzhiIntent_1.setAction("gw");
				JobSearchActivity.this.startActivity(quanzhiIntent_1);
				break;
			case R.id.quan_zhi:
				Intent quanzhiIntent = new Intent(JobSearchActivity.this, JobMatchActivity.class);
				quanzhiIntent.putExtra("job", "全职岗位");
				quanzhiIntent.putExtra("keywordtype", "2");
				quanzhiIntent.putExtra("keyword", "全职");
				quanzhiIntent.setAction("gw");
				JobSearchActivity.this.startActivity(quanzhiIntent);
				break;
			case R.id.layout_2:
				Intent jianzhiIntent_1 = new Intent(JobSearchActivity.this,
						JobMatchActivity.class);
				jianzhiIntent_1.putExtra("job", "兼职岗位");
				jianzhiIntent_1.putExtra("keywordtype", "2");
				jianzhiIntent_1.putExtra("keyword", "兼职");
				jianzhiIntent_1.setAction("gw");
				JobSearchActivity.this.startActivity(jianzhiIntent_1);
				break;
			case R.id.jian_zhi:
				Intent jianzhiIntent = new Intent(JobSearchActivity.this,
						JobMatchActivity.class);
				jianzhiIntent.putExtra("job", "兼职岗位");
				jianzhiIntent.putExtra("keywordtype", "2");
				jianzhiIntent.putExtra("keyword", "兼职");
				jianzhiIntent.setAction("gw");
				JobSearchActivity.this.startActivity(jianzhiIntent);
				break;
			case R.id.layout_3:
				Intent shixiIntent_3 = new Intent(JobSearchActivity.this, JobMatchActivity.class);
				shixiIntent_3.putExtra("job", "实习岗位");
				shixiIntent_3.putExtra("keywordtype", "2");
				shixiIntent_3.putExtra("keyword", "实习");
				shixiIntent_3.setAction("gw");
				JobSearchActivity.this.startActivity(shixiIntent_3);
				break;
			case R.id.shi_xi:
				Intent shixiIntent = new Intent(JobSearchActivity.this, JobMatchActivity.class);
				shixiIntent.putExtra("job", "实习岗位");
				shixiIntent.putExtra("keywordtype", "2");
				shixiIntent.putExtra("keyword", "实习");
				shixiIntent.setAction("gw");
				JobSearchActivity.this.startActivity(shixiIntent);
				break;
			case R.id.layout_4:
				Intent platformIntent_4 = new Intent(
						JobSearchActivity.this, PlatformChooseActivity.class);
				JobSearchActivity.this.startActivity(platformIntent_4);
				break;
			case R.id.geren_zhongxin:
				Intent gerenzhongxinIntent = new Intent(
						JobSearchActivity.this, PersonalInfoActivity.class);
				JobSearchActivity.this.startActivity(gerenzhongxinIntent);
				break;
			case R.id.job_search_platform_choose:
				Intent platformIntent = new Intent(
						JobSearchActivity.this, PlatformChooseActivity.class);
				JobSearchActivity.this.startActivity(platformIntent);
				break;
			case R.id.job_search_zyce:
				Intent zyceIntent = new Intent(JobSearchActivity.this,
						WebViewActivity.class);
				JobSearchActivity.this.startActivity(zyceIntent);
				break;
			default:
				break;
			}

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.job_search_post_cv:
			// The service is started only when the select-all box is checked, and it gets the
			// search URL without a page parameter.
			if (allSelect.isChecked()) {
				Intent intent = new Intent(this, ServiceZlzpPost.class);
				intent.putExtra("zlzp_job_url", "http://sou.zhaopin.com/jobs/searchresult.ashx?jl="
						+ "%E6%B1%9F%E8%8B%8F" + "&isadv=0");
				startService(intent);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) opens Welcome and finishes this activity.
		// Held-key repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(JobSearchActivity.this,
					Welcome.class);
			JobSearchActivity.this.startActivity(intent);
			JobSearchActivity.this.finish();
		}
		// Returns false in every case, so the key event is left for default handling as well.
		return false;
	}

	/**
	 * Has no background work. It exists only so that onRefreshComplete runs later in onPostExecute
	 * on the UI thread, instead of inside the current listener or handler call.
	 */
	class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			newListView.onRefreshComplete();
		}
		
	}
}
