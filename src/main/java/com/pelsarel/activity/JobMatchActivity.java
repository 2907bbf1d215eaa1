/*
 * Shows a merged list of job search results from the zlzp and qcwy sites and sends the user's
 * resume to the jobs checked in that list. onCreate reads the intent action ("gw", "workplace",
 * "zhuanye", "pro" or "front_choose") and builds the two search URL bases from showType and the
 * city, salary and specialty filters. loadInfo_jump adds the page number and hands both URLs to
 * JobMani, which shares searchResult and handler with this activity; handler case 1 rebuilds the
 * list rows. The filter buttons pass the current filters to chooser screens through setIntentPara,
 * and getIntentPara reads them back when a chooser reopens this screen. The post button gathers
 * the checked job ids per site and then either starts the post services or logs in and posts
 * directly. The total count comes from a chain: getTotalPage, then handler case 6, then
 * getQcwyPage, then handler case 7.
 */
package com.pelsarel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsarel.JobSearch.JobMani;
import com.pelsarel.adapter.JobChoseAdapter;
import com.pelsarel.asynclient.HttpUtils;
import com.pelsarel.asynclient.MyAsyncClient;
import com.pelsarel.tables.CityTables;
import com.pelsarel.tables.XinziTables;
import com.pelsarel.tables.ZhuanyeListTables;
import com.pelsarel.tables.ZhuanyeTables;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * onCreate, the list callbacks, the post flow and the async tasks all share state through the
 * fields below. The filters pro, didi and zhuanye_1..3 outlive this instance only through intent
 * extras and the search_info preferences, because two of the filter buttons finish this activity
 * before opening a chooser.
 */
@SuppressLint("HandlerLeak")
public class JobMatchActivity extends Activity implements OnClickListener {

	/**
	 * CreateHttpsConnTask sets this to true after a login response with status OK. zlzp_postResume
	 * resets it, so each post on that path logs in again on its new client.
	 */
	private boolean isLogin = false;
	private DefaultHttpClient httpClient;
	/**
	 * Static, so every instance of the activity would see the same value. Both login tasks add it
	 * as a "cookie" header, but only when it is non-null.
	 */
	private static String JSloginnamecookie;
	private CreateHttpsConnTask httpsTask;
	private String zlzp_post_url;
	private ScrollView scrollView;
	private PullToRefreshListView newListView;
	private ListView listView;
	private String url = "http://sou.zhaopin.com/jobs/searchresult.ashx?jl=%E6%B1%9F%E8%8B%8F&isadv=0&p=";
	/**
	 * Rows for the adapter, built from searchResult by getData. Each row's "job_check" value
	 * ("Yes" or "NO") is what the post button reads to decide which jobs to send.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private JobChoseAdapter jobChoseAdapter;
	private TitleLayout titleLayout;
	private Button toudiButton;
	private SharedPreferences zlzp_sp;
	private SharedPreferences zhyc_sp;
	private String showType;
	private String zlzp_url_qzgw;
	private String zlzp_url_sxgw;
	private String qcwy_url_qzgw; 
	private String zhyc_url_qzgw;
	private String zhyc_url_zhuanye;
	private String qcwy_url_xinzi;
	private String qcwy_url_sxgw;
	private String qcwy_url_jzgw;
	private String zhyc_url_sxgw;
	private String zhyc_url_jzgw;
	private String zlzp_url_zhuanye;
	private String qcwy_url_zhuanye;
	private String zlzp_url_xinzi;
	private JobMani jobMani;
	/**
	 * Passed to JobMani at construction. It is cleared before a head refresh and before each
	 * filtered search, but not before a footer load, so later pages are added to the earlier ones.
	 */
	private List<Map<String,String>> searchResult;
	private CheckBox allSelect;	
	private SharedPreferences platformsp;
	private String zlzp_t;
	private String qcwy_t;
	private String zhyc_t;
	private AsyncHttpClient asyncHttpClient_zlzp;
	private AsyncHttpClient asyncHttpClient_zhyc;
	private AsyncHttpClient asyncHttpClient_qcwy;
	private String login_zlzp_usname;
	private String login_zlzp_pswd;
	private String zlzp_job_id;
	private String resumeId;
	private SharedPreferences sp;
	/**
	 * One-based page number. loadInfo_jump appends it as &p= for zlzp and &curr_page= for qcwy.
	 * Each filter action and each head refresh resets it to 1, and each footer refresh adds one.
	 */
	private int page = 1;
	private SharedPreferences qcwy_sp;
	private String login_qcwy_usname;
	private String login_qcwy_pswd;
	private String qcwy_job_id;
	private String resumeId_qcwy;
	private String userId_qcwy;
	private boolean isRereshable = true;
	/**
	 * Row to scroll back to after handler case 1 rebuilds the list. It is 0 after a head refresh
	 * and the old row count after a footer refresh. For example, with 20 rows loaded, a pull-up
	 * sets y to 20, so the view lands on the first new row.
	 */
	private int y;
	private Button zhuanyeButton;
	private Button didianButton;
	private Button xinshuiButton;
	private ZhuanyeListTables zhuanyeListTables;
	private ZhuanyeTables zhuanyeTables;
	private XinziTables xinziTables;
	private Map temp_map;
	private List temp_list;
	private String zhuanye_1;
	private String zhuanye_2;
	private String zhuanye_3;
	private Map zlzp_xinzi_temp_map;
	private Map qcwy_xinzi_temp_map; 
	private SharedPreferences isLogin_isResume;
	private boolean isRecord = false;
	private SharedPreferences search_info_sp;
	private Editor search_info_sp_editor;
	private String didi;
	private CityTables cityTables;
	/**
	 * Guards onRefresh against overlapping refreshes. It is cleared as soon as loadInfo_jump
	 * returns, which is once the requests have started, not when their results arrive.
	 */
	private boolean isRefreshing = false;
	private String pro;
	private Map zhyc_xinzi_temp_map;
	private int[] check_int = new int[1024];
	private CreateHttpsConnTask_zhyc httpsTask_zhyc;
	private String zhyc_job_id;
	private AsyncHttpClient total_page_Client;
	/**
	 * Sum of the zlzp count that getTotalPage parses and the qcwy number that getQcwyPage adds to
	 * it. Handler case 7 shows it only when it is non-zero.
	 */
	private int totalpage = 0;
	private TextView total_job_num;
	private ActivityManager mActivityManager;
	private List<ActivityManager.RunningServiceInfo> mServiceList;
	private Intent startServiceIntent;
	private Intent startServiceIntent_qcwy;
	private MyAsyncClient myAsyncClient;
	private String resumeId_zhyc;
	private String userId_zhyc;
	private String login_zhyc_usname;
	private String login_zhyc_pswd;
	private String zhyc_uname;
	private String zhyc_email;
	private String zhyc_uid;
	private String zhyc_post_url;
	private String cookieStr_old;
	private DefaultHttpClient httpClient_zhyc;
	private String intentAction;
	private AlertDialog aBuilder;
	private MyBroadcastReceiver myBroadcastReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or the platform throws; that
		// is why this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_job_match);
		isLogin_isResume =  getSharedPreferences("isLogin_isResume",Activity.MODE_WORLD_READABLE);
		// An empty string means no job is chosen for that site. The confirm dialog in onClick
		// skips any site whose id string is still empty.
		zlzp_job_id = "";
		qcwy_job_id = "";
		zhyc_job_id = "";
		search_info_sp = getSharedPreferences("search_info",Activity.MODE_WORLD_READABLE);
		search_info_sp_editor = search_info_sp.edit();
		zhuanyeListTables = new ZhuanyeListTables();
		zhuanyeTables = new ZhuanyeTables();
		xinziTables = new XinziTables();
		temp_map = new HashMap();
		temp_list = new ArrayList();
		// Salary lookups per site, keyed by the pro value. The zlzp value is appended to the URL
		// as it is, so it must carry its own separator and parameter name. The qcwy value gets
		// "&providesalary=" in front of it.
		zlzp_xinzi_temp_map = xinziTables.map_xinzi.get("zlzp");
		zhyc_xinzi_temp_map = xinziTables.map_xinzi.get("zhyc");
		qcwy_xinzi_temp_map = xinziTables.map_xinzi.get("qcwy");
		isLogin = false;
		titleLayout = (TitleLayout) findViewById(R.id.job_match_title);
		sp = getSharedPreferences("zlzp_info", Activity.MODE_PRIVATE);
		asyncHttpClient_zlzp = new AsyncHttpClient();
		asyncHttpClient_zhyc = new AsyncHttpClient();
		asyncHttpClient_qcwy = new AsyncHttpClient();
		total_page_Client = new AsyncHttpClient();
		myAsyncClient = new MyAsyncClient();
		searchResult = new ArrayList<Map<String,String>>();
		// JobMani works on this activity's handler and searchResult. Handler case 1 is the step
		// that turns searchResult into list rows.
		jobMani = new JobMani(myAsyncClient,handler,searchResult);
		platformsp = getSharedPreferences("platform_preferences",Activity.MODE_PRIVATE);
		zlzp_sp = getSharedPreferences("zlzp_info", Activity.MODE_PRIVATE);
		zhyc_sp = getSharedPreferences("zhyc_info", Activity.MODE_PRIVATE);
		qcwy_sp = getSharedPreferences("qcwy_info", Activity.MODE_PRIVATE);
		zlzp_t = platformsp.getString("zlzp", "");
		qcwy_t = platformsp.getString("qcwy", "");
		zhyc_t = platformsp.getString("zhyc", "");
		mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);  
		// Snapshot of at most 30 running services, taken at creation. The ignore-button path calls
		// getRunningServices again at click time rather than reading this list.
		mServiceList = mActivityManager.getRunningServices(30);  
		// initView has to run before the action branches below, because they set the title and
		// button labels on views that initView looks up.
		initView();
		cityTables = new CityTables();
		
		// extra is null when the activity starts without extras. Only the "gw" branch checks for
		// that; the other actions call getExtras() directly and need extras to be present.
		Bundle extra = getIntent().getExtras();
		if(getIntent().getAction() != null){
			intentAction = getIntent().getAction();
		}
		// The "job" extra picks one of three presets. Each preset sets showType and fixed URL
		// bases for all three sites. The zhyc base is read only by the ignore path in onClick.
		if (extra != null && "gw".equals(getIntent().getAction())) {
			searchResult.clear();
			titleLayout.setTitle(extra.getString("job"));
			search_info_sp_editor.putString("showType",showType);
			search_info_sp_editor.commit();
			// 加载岗位信息页面
			if (extra.getString("job").equals("全职岗位")) {
				showType = "qzgw";
				zlzp_url_qzgw = "http://sou.zhaopin.com/jobs/searchresult.ashx?sm=0&sf=0&st=99999&et=2&isadv=1";
				qcwy_url_qzgw = "http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobarea=070200&jobterm=0";
				zhyc_url_qzgw = "http://www.chinahr.com/so/0/0-0-0-0-0-1-0-0-0-0-0-0-0-0-0-0/p";
				loadInfo_jump();
				
			} else if (extra.getString("job").equals("兼职岗位")) {
				showType = "jzgw";
				zlzp_url_qzgw = "http://sou.zhaopin.com/jobs/searchresult.ashx?sm=0&sf=0&st=99999&et=1&isadv=1";
				qcwy_url_qzgw = "http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobarea=070200&jobterm=1";
				zhyc_url_qzgw = "http://www.chinahr.com/so/0/0-0-0-0-0-2-0-0-0-0-0-0-0-0-0-0/p";
				loadInfo_jump();
				
			} else if (extra.getString("job").equals("实习岗位")) {
				showType = "sxgw";
				zlzp_url_qzgw = "http://sou.zhaopin.com/jobs/searchresult.ashx?sm=0&sf=0&st=99999&et=4&isadv=1";
				// Only this preset's qcwy URL carries keywordtype and keyword from the extras. The
				// one-argument URLEncoder.encode uses the platform's default charset, and
				// keywordtype is inserted without encoding.
				qcwy_url_qzgw = "http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobarea="
						+ "070200"
						+ "&keywordtype=" + extra.getString("keywordtype")
						+ "&keyword=" + URLEncoder.encode(extra.getString("keyword"));
				zhyc_url_qzgw = "http://www.chinahr.com/so/0/0-0-0-0-0-3-0-0-0-0-0-0-0-0-0-0/p";
				loadInfo_jump();
				
			}
			// Stores the showType the branch resolved in search_info, next to the URL bases that
			// loadInfo_jump writes there.
			search_info_sp_editor.putString("showType",showType);
			search_info_sp_editor.commit();
			getTotalPage();
			
		}
		// City filter. getIntentPara first restores the other filters from the extras, then the
		// "workplace" extra sets didi. Message 3 copies the filters onto the buttons before the
		// URLs are built.
		if ("workplace".equals(getIntent().getAction())) {
			searchResult.clear();
			showType = getIntent().getExtras().getString("showType");
			getIntentPara();
			didi = extra.getString("workplace");
			search_info_sp_editor.putString("didi",didi);
			search_info_sp_editor.commit();
			String zlzp_zhuanye_string = null;
			String qcwy_zhuanye_string = null;
			Message msg = new Message();
			msg.what = 3;
			// handleMessage is called directly instead of being posted, so the button labels
			// change at once on this thread.
			handler.handleMessage(msg);
			
			// City codes come from CityTables, looked up per site by the chosen workplace name.
			zlzp_url_qzgw = "http://sou.zhaopin.com/jobs/searchresult.ashx?sm=0&et=2&isadv=1&jl=" + CityTables.cityMap.get("zlzp").get(extra.getString("workplace"));	
			qcwy_url_qzgw = "http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobarea=" + CityTables.cityMap.get("qcwy").get(extra.getString("workplace")) + "&jobterm=0";
			
			// The base URLs start with et=2 and jobterm=0 (qzgw). jzgw turns these into et=1 and
			// jobterm=1, and sxgw into et=4 and jobterm=1. The replacement runs before the filter
			// values are appended, so those values cannot be changed by it.
			if (showType.equals("jzgw")) {
				System.out.println("replace+==>>" + zlzp_url_qzgw);
				zlzp_url_qzgw = zlzp_url_qzgw.replace("et=2", "et=1");
				qcwy_url_qzgw = qcwy_url_qzgw.replace("jobterm=0", "jobterm=1");
				
			} else if (showType.equals("sxgw")) {
				zlzp_url_qzgw = zlzp_url_qzgw.replace("et=2", "et=4");
				qcwy_url_qzgw = qcwy_url_qzgw.replace("jobterm=0", "jobterm=1");
			}

			// Salary filter. For example, a pro that maps to V in the qcwy table adds
			// "&providesalary=V" to the qcwy URL.
			if (pro != null) {
				zlzp_url_qzgw +=  zlzp_xinzi_temp_map.get(pro);
				qcwy_url_qzgw  +=  "&providesalary=" + qcwy_xinzi_temp_map.get(pro);
				
			}
			// Specialty filter. allMap, nested by zhuanye_1, zhuanye_2 and zhuanye_3, gives a list
			// of keys, and jobmap turns each key into per-site codes. If the lookup is null,
			// temp_list keeps its earlier value; at first that is the empty list, which adds
			// nothing.
			if (zhuanye_3 != null) {
				System.out.println(zhuanye_1);
				System.out.println(zhuanye_2);
				System.out.println(zhuanye_3);
				if(ZhuanyeTables.allMap.get(zhuanye_1).get(zhuanye_2).get(zhuanye_3) != null){
					temp_list = ZhuanyeTables.allMap.get(zhuanye_1).get(zhuanye_2).get(zhuanye_3);
				}
				// Both loops take min(size, 5) keys: a list of 7 keys gives 5 codes per site. Keys
				// k1 and k2 with zlzp codes A and B give "A%3BB".
				if (temp_list.size() < 6) {
					for (int i = 0; i < temp_list.size(); i++) {
						temp_map = zhuanyeListTables.jobmap.get(temp_list.get(i).toString());
						if (i == 0) {
							zlzp_zhuanye_string = (String) temp_map.get("zlzp");
						} else {
							zlzp_zhuanye_string += "%3B" + (String) temp_map.get("zlzp");
						}
						if (i == 0) {
							qcwy_zhuanye_string = (String) temp_map.get("qcwy");
						} else {
							// After the first key, an empty qcwy code is skipped, so no stray
							// comma is added. The first code is taken even when it is empty.
							if (!((String) temp_map.get("qcwy")).equals("")) {
								qcwy_zhuanye_string += "," + (String) temp_map.get("qcwy");
							}
						}
					}
				} else {
					for (int i = 0; i < 5; i++) {
						temp_map = zhuanyeListTables.jobmap.get(temp_list.get(i).toString());
						if (i == 0) {
							zlzp_zhuanye_string = (String) temp_map.get("zlzp");
						} else {
							zlzp_zhuanye_string += "%3B" + (String) temp_map.get("zlzp");
						}
						if (i == 0) {
							qcwy_zhuanye_string = (String) temp_map.get("qcwy");
						} else {
							if (!((String) temp_map.get("qcwy")).equals("")) {
								qcwy_zhuanye_string += "," + (String) temp_map.get("qcwy");
							}
						}
					}
				}
			}
			// The parameters are appended only when at least one key produced a code; otherwise
			// the URL stays without sj or funtype.
			if (zlzp_zhuanye_string != null) {
				zlzp_url_qzgw += "&sj=" + zlzp_zhuanye_string;
			}
			if (qcwy_zhuanye_string != null) {
				qcwy_url_qzgw = qcwy_url_qzgw + "&funtype=" + qcwy_zhuanye_string;
			}
			this.page = 1;
			loadInfo_jump();
			getTotalPage();
		}
		// Specialty chooser result. The three levels are read straight from the extras, so a
		// missing level becomes null. getIntentPara then fills in pro and didi.
		if ("zhuanye".equals(getIntent().getAction())) {
			searchResult.clear();
			zhuanye_1 = getIntent().getExtras().getString("zhuanye_1");
			zhuanye_2 = getIntent().getExtras().getString("zhuanye_2");
			zhuanye_3 = getIntent().getExtras().getString("zhuanye_3");
			System.out.println("zhuanye_1===>>" + zhuanye_1);
			System.out.println("zhuanye_2===>>" + zhuanye_2);
			System.out.println("zhuanye_3===>>" + zhuanye_3);
			search_info_sp_editor.putString("zhuanye_3", zhuanye_3);
			search_info_sp_editor.commit();
			getIntentPara();
			Message msg = new Message();
			msg.what = 3;
			handler.handleMessage(msg);
			// 加载岗位信息页面
			showType = getIntent().getExtras().getString("showType");
			if (showType != null) {
				if (showType.equals("qzgw")) {
					titleLayout.setTitle("全职岗位");
				}
				if (showType.equals("jzgw")) {
					titleLayout.setTitle("兼职岗位");
				}
				if (showType.equals("sxgw")) {
					titleLayout.setTitle("实习岗位");
				}
			}
			String zlzp_zhuanye_string = null;
			String qcwy_zhuanye_string = null;
			// These bases carry no city. jl and jobarea are appended below only when didi is known
			// from the extras.
			zlzp_url_qzgw = "http://sou.zhaopin.com/jobs/searchresult.ashx?sm=0&et=2&isadv=1";
			qcwy_url_qzgw = "http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobterm=0";
			if (showType.equals("jzgw")) {
				zlzp_url_qzgw = zlzp_url_qzgw.replace("et=2", "et=1");
				qcwy_url_qzgw = qcwy_url_qzgw.replace("jobterm=0", "jobterm=1");
			} else if (showType.equals("sxgw")) {
				zlzp_url_qzgw = zlzp_url_qzgw.replace("et=2", "et=4");
				qcwy_url_qzgw = qcwy_url_qzgw.replace("jobterm=0", "jobterm=1");
			}
			
			if(pro != null){
				zlzp_url_qzgw = zlzp_url_qzgw + zlzp_xinzi_temp_map.get(pro);
				qcwy_url_qzgw = qcwy_url_qzgw + "&providesalary=" + qcwy_xinzi_temp_map.get(pro);
			}
			
			if(didi != null){
				System.out.println("dididididdidi"+didi);
				zlzp_url_qzgw += "&jl=" + CityTables.cityMap.get("zlzp").get(didi);
				qcwy_url_qzgw += "&jobarea=" + CityTables.cityMap.get("qcwy").get(didi);
			}
			
			if(zhuanye_3 != null){
				System.out.println(zhuanye_1);
				System.out.println(zhuanye_2);
				System.out.println(zhuanye_3);
				if(ZhuanyeTables.allMap.get(zhuanye_1).get(zhuanye_2).get(zhuanye_3) != null){
					temp_list = ZhuanyeTables.allMap.get(zhuanye_1).get(zhuanye_2).get(zhuanye_3);
				}
				if(temp_list.size() < 6){
					for (int i = 0; i < temp_list.size(); i++) {
						temp_map = zhuanyeListTables.jobmap.get(temp_list.get(i).toString());
						if (i == 0) {
							zlzp_zhuanye_string = (String) temp_map.get("zlzp");
						} else {
							zlzp_zhuanye_string += "%3B" + (String) temp_map.get("zlzp");
						}
						if (i == 0) {
							qcwy_zhuanye_string = (String) temp_map.get("qcwy");
						} else {
							if (!((String) temp_map.get("qcwy")).equals("")) {
								qcwy_zhuanye_string +=  "," + (String) temp_map.get("qcwy");
							}
						}
					}
				}else{
					for (int i = 0; i < 5; i++) {
						temp_map = zhuanyeListTables.jobmap.get(temp_list.get(i).toString());
						if (i == 0) {
							zlzp_zhuanye_string = (String) temp_map.get("zlzp");
						} else {
							zlzp_zhuanye_string += "%3B" + (String) temp_map.get("zlzp");
						}
						if (i == 0) {
							qcwy_zhuanye_string = (String) temp_map.get("qcwy");
						} else {
							if (!((String) temp_map.get("qcwy")).equals("")) {
								qcwy_zhuanye_string += "," + (String) temp_map.get("qcwy");
							}
						}
					}
				}
			}
			if(zlzp_zhuanye_string != null){
				zlzp_url_qzgw = zlzp_url_qzgw + "&sj=" + zlzp_zhuanye_string;
			}
			if(qcwy_zhuanye_string != null){
				qcwy_url_qzgw = qcwy_url_qzgw + "&funtype=" + qcwy_zhuanye_string;
			}
			this.page = 1;
			loadInfo_jump();
			getTotalPage();
		}
		if ("pro".equals(getIntent().getAction())) {
			searchResult.clear();
			showType = getIntent().getExtras().getString("showType");
			getIntentPara();
			Message msg = new Message();
			msg.what = 3;
			handler.handleMessage(msg);
			pro =  getIntent().getExtras().getString("pro") ;
			search_info_sp_editor.putString("pro", pro);
			search_info_sp_editor.commit();
			String zlzp_zhuanye_string = null;
			String qcwy_zhuanye_string = null;
			zlzp_url_qzgw = "http://sou.zhaopin.com/jobs/searchresult.ashx?sm=0&et=2&isadv=1";
			qcwy_url_qzgw = "http://search.51job.com/jobsearch/search_result.php?fromJs=1&jobterm=0";
			if (showType.equals("jzgw")) {
				zlzp_url_qzgw = zlzp_url_qzgw.replace("et=2", "et=1");
				qcwy_url_qzgw = qcwy_url_qzgw.replace("jobterm=0", "jobterm=1");
			} else if (showType.equals("sxgw")) {
				zlzp_url_qzgw = zlzp_url_qzgw.replace("et=2", "et=4");
				qcwy_url_qzgw = qcwy_url_qzgw.replace("jobterm=0", "jobterm=1");
			}
			
			if (pro != null) {
				zlzp_url_qzgw = zlzp_url_qzgw + zlzp_xinzi_temp_map.get(pro);
				qcwy_url_qzgw = qcwy_url_qzgw
						+ "&providesalary=" + qcwy_xinzi_temp_map.get(pro);
			}
			
			if(didi != null){
				zlzp_url_qzgw = zlzp_url_qzgw + "&jl=" + CityTables.cityMap.get("zlzp").get(didi);
				qcwy_url_qzgw = qcwy_url_qzgw + "&jobarea=" + CityTables.cityMap.get("qcwy").get(didi);
			}

			if(zhuanye_3 != null){
				System.out.println(zhuanye_1);
				System.out.println(zhuanye_2);
				System.out.println(zhuanye_3);
				if(ZhuanyeTables.allMap.get(zhuanye_1).get(zhuanye_2).get(zhuanye_3) != null){
					temp_list = ZhuanyeTables.allMap.get(zhuanye_1).get(zhuanye_2).get(zhuanye_3);
				}
				if(temp_list.size() < 6){
					for (int i = 0; i < temp_list.size(); i++) {
						temp_map = zhuanyeListTables.jobmap.get(temp_list.get(i).toString());
						if (i == 0) {
							zlzp_zhuanye_string = (String) temp_map.get("zlzp");
						} else {
							zlzp_zhuanye_string += "%3B" + (String) temp_map.get("zlzp");
						}
						if (i == 0) {
							qcwy_zhuanye_string = (String) temp_map.get("qcwy");
						} else {
							if (!((String) temp_map.get("qcwy")).equals("")) {
								qcwy_zhuanye_string +=  "," + (String) temp_map.get("qcwy");
							}
						}
					}
				}else{
					for (int i = 0; i < 5; i++) {
						temp_map = zhuanyeListTables.jobmap.get(temp_list.get(i).toString());
						if (i == 0) {
							zlzp_zhuanye_string = (String) temp_map.get("zlzp");
						} else {
							zlzp_zhuanye_string += "%3B" + (String) temp_map.get("zlzp");
						}
						if (i == 0) {
							qcwy_zhuanye_string = (String) temp_map.get("qcwy");
						} else {
							if (!((String) temp_map.get("qcwy")).equals("")) {
								qcwy_zhuanye_string += "," + (String) temp_map.get("qcwy");
							}
						}
					}
				}
			}
			if(zlzp_zhuanye_string != null){
				zlzp_url_qzgw = zlzp_url_qzgw + "&sj=" + zlzp_zhuanye_string;
			}
			if(qcwy_zhuanye_string != null){
				qcwy_url_qzgw = qcwy_url_qzgw + "&funtype=" + qcwy_zhuanye_string;
			}
			this.page = 1;
			loadInfo_jump();
			getTotalPage();
		}
		// Reopens with URL bases taken verbatim from the extras. Their key names match the ones
		// loadInfo_jump writes to search_info. getTotalPage is not called here, so the count label
		// keeps its loading text.
		if ("front_choose".equals(getIntent().getAction())) {
			showType = getIntent().getExtras().getString("showType");
			if (showType.equals("qzgw")) {
				titleLayout.setTitle("全职岗位");
			}
			if (showType.equals("jzgw")) {
				titleLayout.setTitle("兼职岗位");
			}
			if (showType.equals("sxgw")) {
				titleLayout.setTitle("实习岗位");
			}
			zlzp_url_qzgw = getIntent().getExtras().getString("zlzp_url_qzgw_temp");
			qcwy_url_qzgw = getIntent().getExtras().getString("qcwy_url_qzgw_temp");
			
			if(getIntent().getExtras().getString("pro") != null){
				pro = getIntent().getExtras().getString("pro");
				xinshuiButton.setText(pro);
			}
			if(getIntent().getExtras().getString("didi") != null){
				didi = getIntent().getExtras().getString("didi");
				didianButton.setText(didi);
			}
			if(getIntent().getExtras().getString("zhuanye_3") != null){
				zhuanye_3 = getIntent().getExtras().getString("zhuanye_3");
				zhuanyeButton.setText(zhuanye_3);
			}
			
			this.page = 1;
			loadInfo_jump();
		}
		
		// Listens for "zlzp_post_over" and shows the job_num from that intent. The receiver is
		// registered once, here, and unregistered in onDestroy.
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("zlzp_post_over");
		this.registerReceiver(myBroadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
	}

	//初始化控件
	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scroll);
		total_job_num = (TextView) findViewById(R.id.total_job_num);
		total_job_num.setText("   岗位总数加载中...");
		newListView = (PullToRefreshListView) findViewById(R.id.job_match_listview);
		// BOTH turns on the pull-down header, which reloads page 1, and the pull-up footer, which
		// loads the next page.
		newListView.setMode(Mode.BOTH);
		newListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// If a refresh is already marked as running, this gesture starts nothing and only
			// closes the indicator.
			if(!isRefreshing){
				isRefreshing = true;
				if (newListView.isHeaderShown()) {
					y = 0;
					newListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
					newListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
					newListView.getLoadingLayoutProxy(true, false).setReleaseLabel("送开以后刷新");
					searchResult.clear();
					onRefreshHead();
				
					} else if (newListView.isFooterShown()) {
						
						// Remembers the current row count before the next page is added, so
						// handler case 1 can scroll to the first new row.
						y = list.size();
						newListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("加载更多");
						newListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
						newListView.getLoadingLayoutProxy(false, true).setReleaseLabel("送开以后加载");
						onRefreshFoot();
					} 
				}else{
					// The indicator is closed in onPostExecute, which runs on the UI thread after
					// onRefresh has returned rather than inside it.
					new FinishRefresh().execute();
					
				}
				
			}
		});
		listView = newListView.getRefreshableView();
		listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,long arg3) {
				// Both branches leave the check box in its current state. That state is copied
				// into check_int and into the row's job_check.
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_job_list_job_check);
				if(!checkBox.isChecked()){
					checkBox.setChecked(false);
					check_int[position] = 0;
				}else{
					checkBox.setChecked(true);
					check_int[position] = 1;
				}
				// position counts the pull-to-refresh header row
				if (checkBox.isChecked()) {
					list.get(position-1).put("job_check", "Yes");
				} else {
					list.get(position-1).put("job_check", "NO");
				}
				// searchResult and list share indexes, because getData builds list in the same
				// order. So position-1 picks the same job's details from searchResult.
				Intent jump_job_info_Intent = new Intent(JobMatchActivity.this, ActivityJobInfo.class);
				jump_job_info_Intent.putExtra("job_name", searchResult.get(position-1).get("job_name"));
				jump_job_info_Intent.putExtra("up_date", searchResult.get(position-1).get("up_date"));
				jump_job_info_Intent.putExtra("corp_name", searchResult.get(position-1).get("corp_name"));
				jump_job_info_Intent.putExtra("corp_addr", searchResult.get(position-1).get("corp_addr"));
				jump_job_info_Intent.putExtra("sal_info", searchResult.get(position-1).get("sal_info"));
				jump_job_info_Intent.putExtra("corp_url", searchResult.get(position-1).get("corp_url"));
				jump_job_info_Intent.putExtra("web_name", searchResult.get(position-1).get("web_name"));
				jump_job_info_Intent.putExtra("job_id", searchResult.get(position-1).get("job_id"));
				startActivity(jump_job_info_Intent);
				overridePendingTransition(R.anim.out_to_left,R.anim.in_from_right);
			}
			
		});
		
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setOnLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back returns to Welcome and finishes this screen rather than relying on the back
				// stack.
				Intent front_pinfo = new Intent(JobMatchActivity.this,Welcome.class);
				startActivity(front_pinfo);
				overridePendingTransition(R.anim.in_from_left_2,R.anim.out_to_right_2);
				finish();

			}
		});
		toudiButton = (Button) findViewById(R.id.job_match_post_cv);
		toudiButton.setOnClickListener(this);
		didianButton = (Button) findViewById(R.id.job_match_di_dian);
		didianButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// This instance is finished, so its fields are lost; setIntentPara sends the
				// current filters in the extras so that the chooser can pass them on.
				Intent intent = new Intent(JobMatchActivity.this,ActivityWorkPlaceChoose.class);
				intent.putExtra("showType", showType);
				finish();
				setIntentPara(intent);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}
		});

		zhuanyeButton = (Button) findViewById(R.id.job_match_zhuan_ye);
		zhuanyeButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Same hand-off as the city button: the filters travel in the extras and this
				// screen is finished.
				Intent intent = new Intent(JobMatchActivity.this,ActivityZhuanyeChoose.class);
				intent.putExtra("showType", showType);
				setIntentPara(intent);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}
		});
		
		xinshuiButton = (Button) findViewById(R.id.job_match_xin_shui);
		xinshuiButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Unlike the other two filter buttons, this one leaves the activity running.
				Intent intent = new Intent(JobMatchActivity.this,ActivityProChoose.class);
				intent.putExtra("showType", showType);
				setIntentPara(intent);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}
		});
		
		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// During a drag, the enclosing ScrollView is asked not to intercept, so the
					// list scrolls itself. Returning false lets the list still handle the event.
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
		allSelect = (CheckBox) findViewById(R.id.job_match_all_select_check);
		allSelect.setText("全选");
		allSelect.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				// The toggle follows the button text, not the boolean argument. The size check
				// also ensures jobChoseAdapter exists, since list only gets rows in handler case
				// 1, which builds the adapter.
				if (allSelect.getText().equals("全选")) {
					allSelect.setText("取消");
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
	 * Copies nine fields from each result into a new map for the adapter, keeping the input order.
	 * corp_addr is renamed to job_addr; the other keys keep their names.
	 */
	private List<Map<String, Object>> getData(List<Map<String,String>> list) {

		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

		for (int i =0;i<list.size();i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("job_name", list.get(i).get("job_name"));
			map.put("job_addr",list.get(i).get("corp_addr"));
			map.put("corp_name",list.get(i).get("corp_name"));
			map.put("up_date",list.get(i).get("up_date"));
			map.put("sal_info",list.get(i).get("sal_info"));
			map.put("corp_url",list.get(i).get("corp_url"));
			map.put("job_check",list.get(i).get("job_check"));
			map.put("web_name",list.get(i).get("web_name"));
			map.put("job_id",list.get(i).get("job_id"));
			dataList.add(map);
		}
		return dataList;
	}
	

	/**
	 * Has no background work; it exists so that onRefreshComplete runs later, on the UI thread.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			newListView.onRefreshComplete();
		}
	}

	/**
	 * Page 1 and y = 0, so after the rebuild the list shows its top.
	 */
	private void onRefreshHead() {
		page = 1;
		loadInfo_jump();
		y = 0;
		isRefreshing = false;
	}

	/**
	 * The caller has already set y to the old row count; only the page moves forward.
	 */
	private void onRefreshFoot() {
		page++;
		loadInfo_jump();
		isRefreshing = false;		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.job_match_post_cv:
				SharedPreferences sp = this.getSharedPreferences("platform_preferences",Activity.MODE_PRIVATE);
				sp.getString("zlzp", "");
				sp.getString("qcwy", "");
				sp.getString("zhyc", "");
				// These counters start at 1, so the first checked job of a site starts its string
				// and later ones are appended. For zlzp ids 11 and 22 the result is "j=11%2C22".
				// For qcwy it is "11%2C22", and for zhyc it is "11,22".
				int job_zlzp = 1;
				int job_zhyc = 1;
				int job_qcwy = 1;
				// 每次投递只收集本次勾选的岗位
				zlzp_job_id = "";
				qcwy_job_id = "";
				zhyc_job_id = "";
				for (int i = 0; i < list.size(); i++) {
					// equalsIgnoreCase accepts both "Yes" and "YES", while "NO" rows are skipped.
					if (((String) list.get(i).get("job_check")).equalsIgnoreCase("YES")) {
						if(((String) list.get(i).get("web_name")).equals("zlzp")){
							// Credentials and resume id are loaded only when an account is stored;
							// otherwise these fields keep whatever they held before.
							if(!zlzp_sp.getString("zlzp_zhanghao", "").equals("")){
								login_zlzp_usname = zlzp_sp.getString("zlzp_zhanghao", "");
								login_zlzp_pswd = zlzp_sp.getString("zlzp_mima", "");
								resumeId = zlzp_sp.getString("zlzp_resume_id", "");
							}
							if (job_zlzp == 1) {
								zlzp_job_id = "j=" + (String) list.get(i).get("job_id");
							} else {
								zlzp_job_id += "%2C" + (String) list.get(i).get("job_id");
							}
							job_zlzp++;
						}
						 if(((String) list.get(i).get("web_name")).equals("qcwy")){
							if(!qcwy_sp.getString("qcwy_zhanghao", "").equals("")){
								login_qcwy_usname = qcwy_sp.getString("qcwy_zhanghao", "");
								login_qcwy_pswd = qcwy_sp.getString("qcwy_mima", "");
								resumeId_qcwy = qcwy_sp.getString("qcwy_resume_id", "");
								userId_qcwy = qcwy_sp.getString("qcwy_user_id", "");
							}
							if (job_qcwy == 1) {
								qcwy_job_id = (String) list.get(i).get("job_id") ;
							} else {
								qcwy_job_id += "%2C" + (String) list.get(i).get("job_id");
							}
							job_qcwy++;
						}
						 // A zhyc row is counted only when a zhyc account is stored, while zlzp
						 // and qcwy rows are counted either way.
						 if(((String) list.get(i).get("web_name")).equals("zhyc")
								 && !zhyc_sp.getString("zhyc_zhanghao", "").equals("")){
							login_zhyc_usname = zhyc_sp.getString("zhyc_zhanghao", "");
							login_zhyc_pswd = zhyc_sp.getString("zhyc_mima", "");
							resumeId_zhyc = zhyc_sp.getString("zhyc_resume_id", "");
							userId_zhyc = zhyc_sp.getString("zhyc_user_id", "");
							if (job_zhyc == 1) {
								zhyc_job_id = (String) list.get(i).get("job_id") ;
							} else {
								zhyc_job_id += "," + (String) list.get(i).get("job_id");
							}
							job_zhyc++;
						}
					}
				}
				// With select-all checked, the services get the whole search URLs rather than ids.
				// Otherwise the ids gathered above are posted from this activity.
				if(allSelect.isChecked()){
					startServiceIntent = new Intent(this, ServiceZlzpPost.class);
					startServiceIntent_qcwy = new Intent(this, ServiceQcwyPost.class);
					
					// The services start at once only when both is_zlzp_login and is_qcwy_login
					// are "Y"; the default "N" counts as not logged in.
					if(isLogin_isResume.getString("is_zlzp_login", "N").equals("Y") & isLogin_isResume.getString("is_qcwy_login", "N").equals("Y")){
						startServiceIntent.putExtra("zlzp_job_url", zlzp_url_qzgw);
						startServiceIntent_qcwy.putExtra("qcwy_job_url", qcwy_url_qzgw);
						startService(startServiceIntent);
						startService(startServiceIntent_qcwy);
						
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(JobMatchActivity.this);
						builder.setTitle("提示：");
						builder.setMessage("职升机检测到您选择投递的岗位平台账号未绑定或简历缺失");
						builder.setNegativeButton("绑定账号", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent platformIntent = new Intent(JobMatchActivity.this,PlatformChooseActivity.class);
								startActivity(platformIntent);
								overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
								finish();
								
							}
						});
						builder.setNeutralButton("简历管理", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(JobMatchActivity.this,ActivityWebCv.class);
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
								finish();
								
							}
						});
						builder.setPositiveButton("忽略", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// The ignore path starts only the zlzp service, with all three
								// URLs as extras. It checks a fresh list of running services, so a
								// zlzp service that is already running is not started twice.
								startServiceIntent.putExtra("zlzp_job_url", zlzp_url_qzgw);
								startServiceIntent.putExtra("zhyc_job_url", zhyc_url_qzgw);
								startServiceIntent.putExtra("qcwy_job_url", qcwy_url_qzgw);
								if(!isServiceStarted(mActivityManager.getRunningServices(30),ServiceZlzpPost.class.getName())){
									startService(startServiceIntent);
								}
								new AlertDialog.Builder(JobMatchActivity.this).setTitle("提示：")
										.setMessage("简历投递中，请勿关机或结束进程。。。").setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface arg0,
															int arg1) {
														Intent intent = new Intent(JobMatchActivity.this,
																JobSearchActivity.class);
														startActivity(intent);
														overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
													}
												}).show();
							}
						});
						builder.show();
					}
					
				}else{
					new AlertDialog.Builder(JobMatchActivity.this).setTitle("提示：")
							.setMessage("您有网站尚未绑定，选择确定继续投递，选择取消前去绑定").
							setPositiveButton("确定",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,int arg1) {
											// Each site with a non-empty id string is posted. zlzp
											// goes through the HTTPS task, while qcwy and zhyc go
											// through login-then-post chains on their own async
											// clients.
											if(!zlzp_job_id.equals(""))
												zlzp_postResume(zlzp_job_id);
											if(!qcwy_job_id.equals(""))
												postResume_qcwy();
											if(!zhyc_job_id.equals(""))
												postResume_zhyc();
											new AlertDialog.Builder(JobMatchActivity.this).setTitle("提示：")
													.setMessage("简历投递中，请勿关机或结束进程。。。").setPositiveButton("确定",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface arg0,
																		int arg1) {
																	Intent intent = new Intent(JobMatchActivity.this,
																			JobSearchActivity.class);
																	startActivity(intent);
																	overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
																}
															}).show();
										}
									}).setNegativeButton("前去绑定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent platformIntent = new Intent(JobMatchActivity.this,PlatformChooseActivity.class);
											startActivity(platformIntent);
											overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
											finish();
										}
									}).setNeutralButton("忽略",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,int arg1) {
											new AlertDialog.Builder(JobMatchActivity.this).setTitle("提示：")
													.setMessage("正在投递中，请等待...").setPositiveButton("确定",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface arg0,
																		int arg1) {
																	Intent intent = new Intent(JobMatchActivity.this,
																			JobSearchActivity.class);
																	startActivity(intent);
																	overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
																}
															}).show();

										}
									}).show();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Logs in with the stored qcwy credentials. post_qcwy runs only after this request succeeds,
	 * and a failed login ends the chain without any message.
	 */
	private void postResume_qcwy() {
		String url;
		RequestParams requestParams = new RequestParams();
		requestParams.add("username", login_qcwy_usname);
		requestParams.add("userpwd", login_qcwy_pswd);
		url = "https://my.51job.com/my/My_Pmc.php";
		asyncHttpClient_qcwy.post(url, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] res) {
						for (Header header : headers) {
						}
						post_qcwy();

 
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
					}
				});
	}
	
	/**
	 * String.replace substitutes every occurrence, so {rsmid} and {jobid} each fill several places
	 * in the template. The whole qcwy_job_id string, including its %2C separators, goes inside
	 * each pair of parentheses.
	 */
	private void post_qcwy() {
		String url;
		url = "http://my.51job.com/sc/sendtwo/send_resume_new.php?0.11418151715770364&isEN=0&rsmid={rsmid}&jsoncallback=jsonp1428544969063&_=1428544987866&stop_rsmid=&isAlert=&rsmid={rsmid}&Cn_324583017=1&En_324583017=0&CBase_324583017=2&EBase_324583017=1&Ccp_324583017=70&Ecp_324583017=0&resumename324583017=%E6%88%91%E7%9A%84%E7%AE%80%E5%8E%861&Rk_324583017=0&Cn_324912091=0&En_324912091=0&CBase_324912091=2&EBase_324912091=1&Ccp_324912091=20&Ecp_324912091=0&resumename324912091=%E6%B5%8B%E8%AF%95%E7%AE%80%E5%8E%86&Rk_324912091=0&Cn_324911028=0&En_324911028=0&CBase_324911028=2&EBase_324911028=1&Ccp_324911028=20&Ecp_324911028=0&resumename324911028=%E6%88%91%E7%9A%84%E7%AE%80%E5%8E%862&Rk_324911028=0&cvlanguage=0&showRsmKeyNotice=0&CheckedResume={rsmid}&completeflag=1&CnResume=1&EnResume=0&dbid=&OverDue=0%7C0%7C({jobid})&accid={uid}&jobiduni=({jobid})";
		url = url.replace("{uid}",userId_qcwy);
		url = url.replace("{rsmid}", resumeId_qcwy);
		url = url.replace("{jobid}", qcwy_job_id);
		asyncHttpClient_qcwy.get(url,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] response) {
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
					}
				});
	}
	
	/**
	 * Logs in to zhyc. On success the session cookies are gathered from the response and post_zhyc
	 * runs.
	 */
	private void postResume_zhyc() {
		String url;
		RequestParams requestParams = new RequestParams();
		requestParams.add("uname", login_zhyc_usname);
		requestParams.add("password", login_zhyc_pswd);
		url = "https://www.chinahr.com/modules/jsperson/login_ajax.php?noblock=1";
		asyncHttpClient_zhyc.post(url, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] headers, byte[] res) {
						cookieStr_old = "";
						for (Header header : headers) {
							if(header.getName().equals("Set-Cookie")){
								// Keeps only the name=value part of each Set-Cookie header. For
								// example, "a=1; path=/" and "b=2; HttpOnly" give "a=1;b=2;".
								cookieStr_old += header.getValue().split(";")[0]+";";
							}
						}
						post_zhyc();

 
					}
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
					}
				});
	}
	private void post_zhyc() {
		zhyc_uname = zhyc_sp.getString("zhyc_uname", "");
		zhyc_email = zhyc_sp.getString("zhyc_email", "");
		zhyc_uid = zhyc_sp.getString("zhyc_uid", "");
		RequestParams requestParams = new RequestParams();
		// The resume id gets the prefix "zh_", and job_id is the comma-joined list built in
		// onClick.
		requestParams.add("resume_id[]", "zh_"+resumeId_zhyc);
		requestParams.add("job_id", zhyc_job_id);
		requestParams.add("confirm_quick_apply", "on");
		requestParams.add("letter_id", "");
		// The cookie header is the login cookies followed by the uid, uname and email values
		// stored in zhyc_sp.
		String cookieStr = cookieStr_old;
		cookieStr += "uid=" + zhyc_uid;
		cookieStr += ";uname=" + zhyc_uname;
		cookieStr += ";email=" + zhyc_email;
		asyncHttpClient_zhyc.addHeader("Cookie", cookieStr);
		asyncHttpClient_zhyc.post("http://www.chinahr.com/modules/jsapply/apply_job.php?action=quick_apply&noblock=1",
				requestParams,new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, String response) {
					}
					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						System.out.println("Fail.postZhycCv");
					}
				});
	}
	
	private void zlzp_postResume(String jobId) {
		// Gets a fresh HTTPS client from HttpUtils; the task uses it for both the login and the
		// post.
		httpClient = HttpUtils.getHttpsClient();
		isLogin = false;// 新的客户端要重新登录
		runHttpsConnection();

	}
	private void runHttpsConnection() {
		// A new task starts only when there is none yet or the last one has finished. A click
		// while a task is still running starts nothing on this path.
		if (httpsTask == null
				|| httpsTask.getStatus() == AsyncTask.Status.FINISHED) {
			httpsTask = new CreateHttpsConnTask();
			httpsTask.execute();
		}
	}
	private void postResume() {
		if (!zlzp_sp.getString("zlzp_resume_id", "").equals("")) {
			resumeId = zlzp_sp.getString("zlzp_resume_id", "");
		}else{
			resumeId = "noid";
		}

		zlzp_post_url = "http://my.zhaopin.com/v5/FastApply/resumeinfo.aspx?t=3&j={jobid}%2C{jobid}&j2=&so=&su=&ff=ssb&rv={rsmid}_1&rl=1&cl=&sd=0&c=jsonpp5uxy1&_=1429673481990";
		zlzp_post_url = zlzp_post_url.replace("{rsmid}", resumeId);
		zlzp_post_url = zlzp_post_url.replace("{jobid}", zlzp_job_id);
		HttpUriRequest zlzp_request = new HttpGet(zlzp_post_url);

		try {
			
			httpClient.execute(zlzp_request);
			System.out.println("successfull");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Builds page URLs from the stored bases. On page 3, for example, zlzp gets base+"&p=3" and
	 * qcwy gets base+"&curr_page=3". The bases are saved without the page number. zhyc is not
	 * searched here.
	 */
	private void loadInfo_jump() {
		String zlzp_url_qzgw_temp = zlzp_url_qzgw + "&p=" + Integer.toString(page);
		System.out.println("zlzp_url===>>" + zlzp_url_qzgw_temp);
		search_info_sp_editor.putString("zlzp_url_qzgw_temp", zlzp_url_qzgw);
		search_info_sp_editor.commit();

		jobMani.getJob_zlzp(zlzp_url_qzgw_temp);

		String qcwy_url_qzgw_temp = qcwy_url_qzgw + "&curr_page=" + Integer.toString(page);
		System.out.println("qcwy_url===>>" + qcwy_url_qzgw_temp);
		search_info_sp_editor.putString("qcwy_url_qzgw_temp", qcwy_url_qzgw);
		search_info_sp_editor.commit();

		jobMani.getJob_qcwy(qcwy_url_qzgw_temp);
		
	}

	private class CreateHttpsConnTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Field initializers run when the task is built on the UI thread, so the credentials from
		 * that moment are used. String.valueOf turns a null into the text "null" before it is
		 * encoded.
		 */
		private String loginUrl = "https://passport.zhaopin.com/account/login?loginname="
				+ URLEncoder.encode(String.valueOf(login_zlzp_usname))+"&Password="+URLEncoder.encode(String.valueOf(login_zlzp_pswd));
		private String job_id = zlzp_job_id;// 界面线程可能已在收集下一次投递的岗位
		@Override
		protected Void doInBackground(Void... params) {
			HttpUriRequest request = new HttpPost(loginUrl);
			if (JSloginnamecookie != null) {
				request.setHeader("cookie", JSloginnamecookie);
			}
			try {
				// zlzp_postResume has just cleared isLogin, so a post started from there logs in
				// first on its new client.
				if (!isLogin) {
					HttpResponse httpResponse = httpClient.execute(request);
					httpClient.getCookieStore().getCookies();
					if (httpResponse != null
							&& httpResponse.getStatusLine() != null
							& httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						isLogin = true;
						BufferedReader reader = null;
						try {
							reader = new BufferedReader(new InputStreamReader(
									httpResponse.getEntity().getContent(),"UTF-8"));
							// The body is read to the end so that the client's connection is free
							// for the apply request that follows.
							while (reader.readLine() != null) {
							}
						} catch (Exception e) {
							Log.e("https", e.getMessage());
						} finally {
							if (reader != null) {
								reader.close();
							}
						}
					}
				}
				// job_id already holds the "j=..." fragment from onClick. For ids 11 and 22,
				// "t=3&" is followed by "j=11%2C22". resumeId is the one loaded in onClick.
				zlzp_post_url = "http://my.zhaopin.com/v5/FastApply/resumeinfo.aspx?t=3&"+job_id+"&j2=&so=&su=&ff=ssb&rv={rsmid}&rl=1&cl=&sd=0&c=jsonpp5uxy1&_=1429673481990";
				zlzp_post_url = zlzp_post_url.replace("{rsmid}", resumeId);
				HttpUriRequest zlzp_request = new HttpPost(zlzp_post_url);
				try {
					HttpResponse httpResponse = httpClient.execute(zlzp_request);
					if (httpResponse != null
							&& httpResponse.getStatusLine() != null
							& httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						BufferedReader reader = null;
						try {
							reader = new BufferedReader(new InputStreamReader(
									httpResponse.getEntity().getContent(),"UTF-8"));
							while (reader.readLine() != null) {
							}
						} catch (Exception e) {
							Log.e("https", e.getMessage());
						} finally {
							if (reader != null) {
								reader.close();
							}
						}
					}
	            	System.out.println("successfull");
	            } catch (ClientProtocolException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            } 
			} catch (Exception e) {
				Log.e("https", e.getMessage());
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
		}
	}
	private class CreateHttpsConnTask2 extends AsyncTask<Void, Void, Void> {
		private StringBuffer sBuffer = new StringBuffer();
		@Override
		protected Void doInBackground(Void... params) {
			if(!zlzp_sp.getString("zlzp_resume_id", "").equals("")){
				resumeId = zlzp_sp.getString("zlzp_resume_id", "");
			}else{
				resumeId = "noid";
				}
			zlzp_post_url = "http://my.zhaopin.com/v5/FastApply/resumeinfo.aspx?t=3&j={jobid}%2C{jobid}&j2=&so=&su=&ff=ssb&rv={rsmid}_1&rl=1&cl=&sd=0&c=jsonpp5uxy1&_=1429673481990";
			zlzp_post_url = zlzp_post_url.replace("{rsmid}", resumeId);
			zlzp_post_url = zlzp_post_url.replace("{jobid}", zlzp_job_id);
			HttpUriRequest request = new HttpGet(zlzp_post_url);
			try {
				HttpResponse httpResponse = httpClient.execute(request);
				httpClient.getCookieStore().getCookies();
				if (httpResponse != null
						&& httpResponse.getStatusLine() != null
						& httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					BufferedReader reader = null;
					try {
						reader = new BufferedReader(new InputStreamReader(
								httpResponse.getEntity().getContent(),"UTF-8"));
						while (true) {
							String line = reader.readLine();
							if (line != null) {
								sBuffer.append(line);
							} else {
								break;
							}
						}
					} catch (Exception e) {
						Log.e("https", e.getMessage());
					}finally {
						if (reader != null) {
							reader.close();
						}
					}
				}
			} catch (Exception e) {
				Log.e("https", e.getMessage());
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			TextUtils.isEmpty(sBuffer.toString());
		}
	}
	private class CreateHttpsConnTask_zhyc extends AsyncTask<Void, Void, Void> {
		private String loginUrl = "http://www.chinahr.com/modules/jsperson/login_ajax.php?noblock=1?uname="
				+ login_zhyc_usname+"&password="+login_zhyc_pswd;
		@Override
		protected Void doInBackground(Void... params) {
			HttpUriRequest request = new HttpPost(loginUrl);
			if (JSloginnamecookie != null) {
				request.setHeader("cookie", JSloginnamecookie);
			}
			try {
				if (!isLogin) {
					HttpResponse httpResponse = httpClient_zhyc.execute(request);
					httpClient.getCookieStore().getCookies();
					if (httpResponse != null
							&& httpResponse.getStatusLine() != null
							& httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						isLogin = true;
						BufferedReader reader = null;
						try {
							reader = new BufferedReader(new InputStreamReader(
									httpResponse.getEntity().getContent(),"UTF-8"));
							while (reader.readLine() != null) {
							}
						} catch (Exception e) {
							Log.e("https", e.getMessage());
						} finally {
							if (reader != null) {
								reader.close();
							}
						}
					}
				}
				zhyc_post_url = "http://www.chinahr.com/modules/jsapply/apply_job.php?action=quick_apply&noblock=1&resume_id[]=zh_"+zhyc_job_id+"&job_id="+resumeId_zhyc+"&confirm_quick_apply=on&letter_id=\"\"";
				HttpUriRequest zlzp_request = new HttpPost(zlzp_post_url);
				try {
					httpClient_zhyc.execute(zlzp_request);
	            	System.out.println("successfull");
	            } catch (ClientProtocolException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            } 
			} catch (Exception e) {
				Log.e("https", e.getMessage());
			}finally{
				zlzp_job_id = "";
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
		}
	}
	
	/**
	 * Linear search of the given list by fully qualified class name; it returns false when the
	 * list is empty.
	 */
	private boolean isServiceStarted(
			List<ActivityManager.RunningServiceInfo> mServiceList, String className) {  
		for (int i = 0; i < mServiceList.size(); i++) {  
			if (className.equals(mServiceList.get(i).service.getClassName())) {  
				return true;  
			}  
		}  
		return false;  
	}  
	/**
	 * Fetches zlzp page 1 for the total. Both success and failure go on to message 6, which runs
	 * getQcwyPage, so the qcwy number is fetched only after the zlzp request ends. On failure
	 * totalpage keeps its earlier value.
	 */
	private void getTotalPage(){
		System.out.println("getTotalPage===>>" + zlzp_url_qzgw+"&p="+"1");
		total_page_Client.get( zlzp_url_qzgw + "&p=" + "1",new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String response) {
				// total count sits in the <em> after the "search_yx_tj" marker
				int start,end;  
				// The +4 skips the "<em>" tag itself. For example, "search_yx_tj ...
				// <em>1234</em>" gives the substring "1234", so totalpage becomes 1234.
				start = response.indexOf("<em>",response.indexOf("search_yx_tj")) + 4;
				end = response.indexOf("</em>",response.indexOf("search_yx_tj"));
				try {
					String s = response.substring(start, end);
					totalpage = Integer.valueOf(s);
				} catch (IndexOutOfBoundsException | NumberFormatException e) {
					totalpage = 0;// 页面上没有总数
				}
				Message msg = new Message();
				msg.what = 6;  
				handler.handleMessage(msg); 
			}
			@Override
			public void onFailure(int arg0, Header[] arg1,
					String arg2, Throwable arg3) {
				System.out.println("page_zlzp_t204===>Failure");
				Message msg = new Message();
				msg.what = 6;  
				handler.handleMessage(msg); 
			}
		});
	}
	
	/**
	 * Adds the qcwy number to the zlzp total and then sends message 7 to show the sum. On failure
	 * only message 7 is sent.
	 */
	private void getQcwyPage(){
		System.out.println("getQcwyPage===>>" + qcwy_url_qzgw+"&curr_page="+"1");
		total_page_Client.get(qcwy_url_qzgw + "&curr_page=" + "1",new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String response) {
				int start,end;
				// Three searches follow the same chain: the navBold cell, then the next
				// "</td><td>", then "/ ". The value runs from just past "/ " (start+2) up to
				// "</td>". For example, "1 / 57</td>" adds 57.
				start = response.indexOf("class=\"navBold\"");
				start = response.indexOf("</td><td>",start);
				start = response.indexOf("/ ",start);
				end = response.indexOf("</td>",start);
				if(response.contains("class=\"navBold\"")){
					try {
						totalpage = totalpage + Integer.valueOf(response.substring(start+2,end));
					} catch (IndexOutOfBoundsException | NumberFormatException e) {
						e.printStackTrace();// 总页码不是数字
					}
				}
				Message msg = new Message();
				msg.what = 7;  
				handler.handleMessage(msg); 
			}
			@Override
			public void onFailure(int arg0, Header[] arg1,
					String arg2, Throwable arg3) {
				Message msg = new Message();
				msg.what = 7;  
				handler.handleMessage(msg); 
			}
		});
	}
	
	/**
	 * Only non-null filters are written. The caller adds showType itself.
	 */
	private void setIntentPara(Intent intent){
		if(pro != null){
			intent.putExtra("pro", pro);
		}
		if(zhuanye_1 != null){
			intent.putExtra("zhuanye_1", zhuanye_1);
		}
		if(zhuanye_2 != null){
			intent.putExtra("zhuanye_2", zhuanye_2);
		}
		if(zhuanye_3 != null){
			intent.putExtra("zhuanye_3", zhuanye_3);
		}
		if(didi != null){
			intent.putExtra("didi", didi);
		}
	}
	
	/**
	 * Copies each extra that is present into its field and leaves a field as it is when its extra
	 * is missing. Extras must not be null here.
	 */
	private void getIntentPara(){
		if((getIntent().getExtras().getString("zhuanye_1")) != null){
			zhuanye_1 = getIntent().getExtras().getString("zhuanye_1");
		}
		if((getIntent().getExtras().getString("zhuanye_2")) != null){
			zhuanye_2 = getIntent().getExtras().getString("zhuanye_2");
		}
		if((getIntent().getExtras().getString("zhuanye_3")) != null){
			zhuanye_3 = getIntent().getExtras().getString("zhuanye_3");
		}
		if((getIntent().getExtras().getString("didi")) != null){
			didi = getIntent().getExtras().getString("didi");
		}
		if((getIntent().getExtras().getString("pro")) != null){
			pro = getIntent().getExtras().getString("pro");
		}
	}
	
	/**
	 * Created during construction on the main thread, so posted messages would run there. The
	 * calls in this file invoke handleMessage directly, so each case runs on the caller's thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Builds a new row list and a new adapter on every update. The view then scrolls
				// to row y with a 40-pixel top offset, and the refresh indicator is closed.
				list = getData(searchResult);
				jobChoseAdapter = new JobChoseAdapter(JobMatchActivity.this,
						list);
				listView.setAdapter(jobChoseAdapter);
				jobChoseAdapter.notifyDataSetChanged();
				listView.setSelectionFromTop(y, 40);
				new FinishRefresh().execute();
				break;
			case 3:
				if(didi != null){
					didianButton.setText(didi);
				}
				if(zhuanye_3 != null){
					zhuanyeButton.setText(zhuanye_3);
				}
				if(pro != null){
					xinshuiButton.setText(pro);
				}
				break;
			case 6:
				getQcwyPage();
				break;
			case 7:
				// A total of 0 leaves the "loading" text that initView set.
				if(totalpage != 0){
					total_job_num.setText("   " + "共有" + Integer.toString(totalpage) + "个岗位等着您来翻牌子");
				}
				break;
			}
		}
	};
	
	private class MyBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Shows the job_num extra sent by the zlzp post service. OK opens JobSearchActivity
        	// without finishing this screen.
        	new AlertDialog.Builder(JobMatchActivity.this).setTitle("提示：")
			.setMessage("简历投递结束，共计在智联招聘投递岗位" + intent.getExtras().getString("job_num") + "个").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0,
								int arg1) {
							Intent intent = new Intent(JobMatchActivity.this,
									JobSearchActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);

						}
					}).show();

        }
    }

}
