/*
 * Shows one job posting passed in through intent extras, downloads that posting's page from one of
 * three boards keyed "qcwy", "zlzp" or "zhyc", parses it into a map and fills the detail views
 * once a handler message arrives. One button saves the posting URL into numbered preferences. The
 * other reloads the stored account data for the posting's board and either applies with it or
 * offers a dialog to bind an account or create a resume. Each board applies differently: zhyc logs
 * in with an async client, copies the session cookies into a header and then posts; qcwy sends a
 * single GET built from a URL template; zlzp runs a background task on a blocking HTTPS client
 * that logs in and then posts. Credentials and ids come from three per-board preference files
 * through getId, which must run before any apply call.
 */
package com.pelsarel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsarel.asynclient.HttpUtils;
import com.pelsarel.asynclient.MyAsyncClient;
import com.pelsarel.utils.QcwyHtmlReadJobInfo;
import com.pelsarel.utils.ZhycHtmlReadJobInfo;
import com.pelsarel.utils.ZlzpHtmlReadJobInfo;
import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint({ "CommitPrefEdits", "WorldReadableFiles" })
public class ActivityJobInfo extends Activity implements View.OnClickListener {
	private final String Tag = ActivityJobInfo.class.getSimpleName();
	private TitleLayout titleLayout;
	// sczw saves the posting and sqzw applies to it; both are routed to this activity's onClick.
	private Button sczw, sqzw;
	// Several of these views keep their layout text as a label, and setText appends the parsed
	// value after it.
	private TextView job_info_job_name, job_info_corp_name, job_info_up_date,
			job_info_gzxz, job_info_sal_info, job_info_gsgm, job_info_gsxz,
			job_info_dq, job_info_xl, job_info_gznx, job_info_zprs,
			job_info_zwms, job_info_rzyq, job_info_fldy, gwly;

	// Filled from the intent extras in onCreate; corp_url is the page fetched for the details and
	// also the value saved as a favourite.
	private String job_name, corp_name, up_date, job_addr,
			sal_info, corp_url, corp_gm, corp_xz, job_type, job_xl, job_gznx,
			job_zprs, job_rzyq, job_fldy, job_zwms, web_name, job_src, job_id;
	// Map returned by the board-specific parser and read key by key in setText; it is assigned
	// before the handler message is sent.
	private Map<String, String> result;
	// httpClient is replaced with a new HTTPS client on every zlzp apply, and the background task
	// reads it when it runs.
	private DefaultHttpClient httpClient, httpClient_zhyc;
	/* 是否完成登陆标志 */
	private boolean isLogin = false;
	// scgw holds the favourites: a count under "gwsl" and the saved URLs under numeric string
	// keys. The other three hold each board's account data.
	private SharedPreferences scgw, zlzp_sp, zhyc_sp, qcwy_sp;
	// 智联获取ID
	private String resumeId, login_zlzp_usname, login_zlzp_pswd,
			resumeId_qcwy, login_qcwy_usname, login_qcwy_pswd,
			resumeId_zhyc, login_zhyc_usname, login_zhyc_pswd;
	// Kept so runHttpsConnection can refuse to start a second zlzp task while one is pending or
	// running.
	private CreateHttpsConnTask httpsTask;
	// zlzp_job_id holds a query fragment such as "j=123", not a bare id; the task clears it when
	// it finishes.
	private String zlzp_job_id,zlzp_post_url;
	private String zhyc_job_id, qcwy_job_id;
	// cookieStr_old collects the name=value cookie pairs from the zhyc login response; post_zhyc
	// reuses them.
	private String zhyc_uname, zhyc_email, zhyc_uid, cookieStr_old, userId_zhyc;
	private String userId_qcwy,jobid_qcwy;
	private String jobid_zhyc, zhyc_post_url;
	// One async client per board, so headers added for one board, such as the zhyc Cookie header,
	// are not sent to the others.
	private AsyncHttpClient asyncHttpClient_zlzp, asyncHttpClient_zhyc,
			asyncHttpClient_qcwy;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_job_info);
		scgw = getSharedPreferences("scgw", Context.MODE_PRIVATE);
		Bundle extras = getIntent().getExtras();
		// The rest of the screen depends on these extras, because web_name and job_src are
		// dereferenced below without null checks.
		if (extras != null) {
			job_name = extras.getString("job_name");
			up_date = extras.getString("up_date");
			job_addr = extras.getString("corp_addr");
			corp_name = extras.getString("corp_name");
			sal_info = extras.getString("sal_info");
			corp_url = extras.getString("corp_url");
			web_name = extras.getString("web_name");
			// Both fields read the same "web_name" extra, so job_src and web_name always hold the
			// same value.
			job_src = extras.getString("web_name");
			job_id = extras.getString("job_id");
		} else
			System.out.println("error");
		zlzp_sp = getSharedPreferences("zlzp_info", MODE_PRIVATE);
		zhyc_sp = getSharedPreferences("zhyc_info", MODE_PRIVATE);
		qcwy_sp = getSharedPreferences("qcwy_info", MODE_PRIVATE);
		// getId reads the three preference files, so it must run after they are opened just above.
		this.getId();
		asyncHttpClient_zlzp = new AsyncHttpClient();
		asyncHttpClient_zhyc = new AsyncHttpClient();
		asyncHttpClient_qcwy = new AsyncHttpClient();
		initView();
		// For any other web_name nothing is fetched, and the detail views keep their layout text.
		if (web_name.equals("qcwy")) {
			readJobInfo_qcwy();
		} else if (web_name.equals("zlzp")) {
			readJobInfo_zlzp();
		} else if (web_name.equals("zhyc")) {
			readJobInfo_zhyc();
		}
	}

	// For each board, account data is copied into fields only when that board's account name is
	// non-empty. Otherwise the fields keep their previous values, which are null on the first
	// call. It runs at creation and again before each apply.
	private void getId() {
		if (!zlzp_sp.getString("zlzp_zhanghao", "").equals("")) {
			login_zlzp_usname = zlzp_sp.getString("zlzp_zhanghao", "");
			login_zlzp_pswd = zlzp_sp.getString("zlzp_mima", "");
			resumeId = zlzp_sp.getString("zlzp_resume_id", "");
		}
		if(!qcwy_sp.getString("qcwy_zhanghao", "").equals("")){
			login_qcwy_usname = qcwy_sp.getString("qcwy_zhanghao", "");
			login_qcwy_pswd = qcwy_sp.getString("qcwy_mima", "");
			resumeId_qcwy = qcwy_sp.getString("qcwy_resume_id", "");
			userId_qcwy = qcwy_sp.getString("qcwy_user_id","");
			System.out.println("resume id============>>" + resumeId_qcwy);
			System.out.println("qcwy_usname============>>" + login_qcwy_usname);
			System.out.println("jobid_qcwy============>>" + jobid_qcwy);
		}
		if (!zhyc_sp.getString("zhyc_zhanghao", "").equals("")) {
			login_zhyc_usname = zhyc_sp.getString("zhyc_zhanghao", "");
			login_zhyc_pswd = zhyc_sp.getString("zhyc_mima", "");
			resumeId_zhyc = zhyc_sp.getString("zhyc_resume_id", "");
			userId_zhyc = zhyc_sp.getString("zhyc_user_id", "");
			System.out.println("resumeId_zhyc============>>" + resumeId_zhyc);
			System.out.println("zhyc_usname============>>" + login_zhyc_usname);
			System.out.println("jobid_zhyc============>>" + zhyc_job_id);
		}
		
	}

	// Looks up the views, makes the title's left button finish the activity and sends both action
	// buttons to onClick.
	private void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.job_info_title);
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setOnClickListener(this);
		titleLayout.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		job_info_job_name = (TextView) findViewById(R.id.job_info_job_name);
		job_info_corp_name = (TextView) findViewById(R.id.job_info_corp_name);
		job_info_up_date = (TextView) findViewById(R.id.job_info_up_date);
		job_info_gzxz = (TextView) findViewById(R.id.job_info_gzxz);
		job_info_sal_info = (TextView) findViewById(R.id.job_info_sal_info);
		job_info_gsgm = (TextView) findViewById(R.id.job_info_gsgm);
		job_info_gsxz = (TextView) findViewById(R.id.job_info_gsxz);
		job_info_dq = (TextView) findViewById(R.id.job_info_dq);
		job_info_xl = (TextView) findViewById(R.id.job_info_xl);
		job_info_gznx = (TextView) findViewById(R.id.job_info_gznx);
		job_info_zprs = (TextView) findViewById(R.id.job_info_zprs);
		job_info_rzyq = (TextView) findViewById(R.id.job_info_rzyq);
		job_info_fldy = (TextView) findViewById(R.id.job_info_fldy);
		job_info_zwms = (TextView) findViewById(R.id.job_info_zwms);
		// 岗位来源
		gwly = (TextView) findViewById(R.id.job_info_gwly);
		// Any job_src other than zlzp or zhyc, an unknown one included, gets the third board's
		// label.
		if (job_src.equals("zlzp")) {
			gwly.setText("智联招聘");
		} else {
			if (job_src.equals("zhyc")) {
				gwly.setText("中华英才");
			} else
				gwly.setText("前程无忧");
		}
		sczw = (Button) findViewById(R.id.job_info_sczw);
		sczw.setOnClickListener(this);
		sqzw = (Button) findViewById(R.id.job_info_sqzw);
		sqzw.setOnClickListener(this);
	}

	// 智联招聘
	private void readJobInfo_zlzp() {
		// Fetches the posting page as text. On success it parses the page and posts message 1 so
		// the handler calls setText; on failure it only shows a network toast.
		MyAsyncClient.get(corp_url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(ActivityJobInfo.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				result = ZlzpHtmlReadJobInfo.ReadHtml(responseString);
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}

	// Unlike the other two boards, this one takes raw bytes so the page can be decoded explicitly
	// as gb2312 before parsing.
	private void readJobInfo_qcwy() {
		MyAsyncClient.get(corp_url, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable throwable) {
				Toast.makeText(ActivityJobInfo.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String responseString = new String(responseBody, "gb2312");
					result = QcwyHtmlReadJobInfo.ReadHtml(responseString);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The message is sent even when decoding threw, in which case result still holds
				// whatever it held before.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}

	// 中华英才
	private void readJobInfo_zhyc() {
		// Same flow as the zlzp fetch, using the zhyc parser.
		MyAsyncClient.get(corp_url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Toast.makeText(ActivityJobInfo.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				result = ZhycHtmlReadJobInfo.ReadHtml(responseString);
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				System.out.println("Mwssage received");
				setText();
				break;
			}
		}
	};

	// Fields from the extras replace the view text, while parsed values are appended to each
	// view's existing label. For example, a label "Degree: " with job_xl "Bachelor" becomes
	// "Degree: Bachelor". A key missing from result appends the string "null" through
	// concatenation, and calling this twice would append the values again.
	private void setText() {
		job_info_job_name.setText(job_name);
		job_info_corp_name.setText(corp_name);
		job_info_up_date.setText(up_date);
		job_info_sal_info.setText(sal_info);
		job_info_dq.setText(job_info_dq.getText() + job_addr);
		job_info_gzxz.setText(job_info_gzxz.getText() + result.get("job_type"));
		job_info_gsgm
				.setText(job_info_gsgm.getText() + result.get("corp_gm"));
		job_info_gsxz
				.setText(job_info_gsxz.getText() + result.get("corp_xz"));
		job_info_xl.setText(job_info_xl.getText() + result.get("job_xl"));
		job_info_gznx
				.setText(job_info_gznx.getText() + result.get("job_gznx"));
		job_info_zprs
				.setText(job_info_zprs.getText() + result.get("job_zprs"));
		// These three views have no label prefix, so the parsed value replaces their text.
		job_info_rzyq.setText(result.get("job_rzyq"));
		job_info_fldy.setText(result.get("job_fldy"));
		job_info_zwms.setText(result.get("job_zwms"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.job_info_sczw:
			// Both branches store the old count plus one, with an absent count read as 0. Editor
			// changes stay invisible to scgw until commit, so the getInt just below still returns
			// the old count. On a first save, gwsl becomes 1 and the URL goes under key "0"; on
			// the next save, gwsl becomes 2 and the URL goes under "1".
			SharedPreferences.Editor editor = scgw.edit();
			if (scgw.getInt("gwsl", 0) == 0) {
				editor.putInt("gwsl", 1);
			} else {
				editor.putInt("gwsl", scgw.getInt("gwsl", 0) + 1);
			}
			String gwString = Integer.toString(scgw.getInt("gwsl", 0));
			editor.putString(gwString, corp_url);
			// commit writes synchronously, so the new count and entry are stored before the toast
			// appears.
			editor.commit();
			Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.job_info_sqzw:
			// Reloading here lets the apply calls below use whatever credentials are stored now.
			getId();// 账号可能是在打开本页之后绑定的
			if (job_src.equals("zlzp")) {
				// The id is wrapped as a query fragment that the task splices into the apply URL.
				zlzp_job_id = "j=" + job_id;
				if (!zlzp_sp.getString("zlzp_zhanghao", "").equals("")) {
					// zlzp needs both a bound account and a stored resume id. Without a resume id,
					// the dialog opens WebViewActivityCv with action "web_cv" and name "zlzp".
					if (!zlzp_sp.getString("zlzp_resume_id", "").equals(""))
						zlzp_postResume();
					else {
						new AlertDialog.Builder(this)
								.setTitle("提示")
								.setMessage("职升机检测到您绑定的智联招聘账号尚未创建建立，是否前去创建？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												Intent i = new Intent(
														ActivityJobInfo.this,
														WebViewActivityCv.class);
												i.setAction("web_cv");
												i.putExtra("name", "zlzp");
												startActivity(i);
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}

										}).show();
						// Leaves the switch once the dialog is shown, because no apply request is
						// sent.
						break;
					}
				} else {
					new AlertDialog.Builder(this)
							.setTitle("提示")
							.setMessage("职升机检测到您尚未绑定智联招聘，是否前去绑定？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											Intent i = new Intent(
													ActivityJobInfo.this,
													PlatformChooseActivity.class);
											startActivity(i);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}

									}).show();
					break;
				}
			} else {
				if (job_src.equals("zhyc")) {
					// zhyc checks only the account name before applying; the resume id is not
					// checked here.
					zhyc_job_id = job_id;
					if (!zhyc_sp.getString("zhyc_zhanghao", "").equals("")) {
						postResume_zhyc();
					} else {
						new AlertDialog.Builder(this)
								.setTitle("提示")
								.setMessage("检测到您尚未绑定中华英才，是否前去绑定？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												startActivity(new Intent(
														ActivityJobInfo.this,
														PlatformChooseActivity.class));
											}
										}).setNegativeButton("取消", null).show();
					}
				} else {
					// Every source other than zlzp and zhyc takes this path, which calls post_qcwy
					// directly without a separate login request.
					qcwy_job_id = job_id;
					if (!qcwy_sp.getString("qcwy_zhanghao", "").equals("")) {
						// As with zlzp, a bound account without a resume id leads to the
						// resume-creation screen with name "qcwy".
						if (!qcwy_sp.getString("qcwy_resume_id", "").equals("")) {
							post_qcwy();
						} else {
							new AlertDialog.Builder(this)
									.setTitle("提示")
									.setMessage(
											"职升机检测到您绑定的前程无忧账号尚未创建建立，是否前去创建？")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface arg0,
														int arg1) {
													Intent i = new Intent(
															ActivityJobInfo.this,
															WebViewActivityCv.class);
													i.setAction("web_cv");
													i.putExtra("name", "qcwy");
													startActivity(i);
												}
											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}

											}).show();
							break;
						}
					} else {
						new AlertDialog.Builder(this)
								.setTitle("提示")
								.setMessage("职升机检测到您尚未绑定前程无忧，是否前去绑定？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												Intent i = new Intent(
														ActivityJobInfo.this,
														PlatformChooseActivity.class);
												startActivity(i);
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
						break;
					}
				}
			}
			break;
		}
	}

	// 前程无忧
	private void postResume_qcwy(){
		// Posts the stored qcwy username and password as a form. On a success response it prints
		// the headers and continues with post_qcwy; failures are ignored.
		System.out.println("postResume_qcwy");
		RequestParams requestParams = new RequestParams();
		requestParams.add("username", login_qcwy_usname);
		requestParams.add("userpwd", login_qcwy_pswd);
		String url = "https://my.51job.com/my/My_Pmc.php";
		asyncHttpClient_qcwy.post(url, requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] res) {
						for (Header header : headers) {
							System.out.println(header.toString());
						}
						post_qcwy();
					}

					@Override
					public void onFailure(int statusCode, Header[] arg1,
							byte[] arg2, Throwable arg3) {
					}

				});
	}
	
	// Builds the apply URL by filling {uid}, {rsmid} and {jobid}. String.replace substitutes every
	// occurrence, and {rsmid} appears several times. userId_qcwy, resumeId_qcwy and qcwy_job_id
	// must be non-null, since String.replace throws NullPointerException on a null replacement.
	private void post_qcwy(){
		System.out.println("post_qcwy");
		String url = "http://my.51job.com/sc/sendtwo/send_resume_new.php?0.11418151715770364&isEN=0&rsmid={rsmid}&jsoncallback=jsonp1428544969063&_=1428544987866&stop_rsmid=&isAlert=&rsmid={rsmid}&Cn_324583017=1&En_324583017=0&CBase_324583017=2&EBase_324583017=1&Ccp_324583017=70&Ecp_324583017=0&resumename324583017=%E6%88%91%E7%9A%84%E7%AE%80%E5%8E%861&Rk_324583017=0&Cn_324912091=0&En_324912091=0&CBase_324912091=2&EBase_324912091=1&Ccp_324912091=20&Ecp_324912091=0&resumename324912091=%E6%B5%8B%E8%AF%95%E7%AE%80%E5%8E%86&Rk_324912091=0&Cn_324911028=0&En_324911028=0&CBase_324911028=2&EBase_324911028=1&Ccp_324911028=20&Ecp_324911028=0&resumename324911028=%E6%88%91%E7%9A%84%E7%AE%80%E5%8E%862&Rk_324911028=0&cvlanguage=0&showRsmKeyNotice=0&CheckedResume={rsmid}&completeflag=1&CnResume=1&EnResume=0&dbid=&OverDue=0%7C0%7C({jobid})&accid={uid}&jobiduni=({jobid})";
		url = url.replace("{uid}", userId_qcwy); 
		url = url.replace("{rsmid}",resumeId_qcwy);
		url = url.replace("{jobid}",qcwy_job_id);
		// Any 2xx response shows the success toast, and the gb2312-decoded body is only printed.
		// Failures are silent.
		asyncHttpClient_qcwy.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String response = new String(responseBody,"gb2312");
					System.out.println(response);
					Toast.makeText(ActivityJobInfo.this, "投递成功", Toast.LENGTH_LONG).show();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}
	
	// 中华英才
	private void postResume_zhyc() {
		// Logs in to zhyc with the stored account, keeps the session cookies from the response and
		// then calls post_zhyc; a failed login stops silently.
		RequestParams requestParams = new RequestParams();
		requestParams.add("uname", login_zhyc_usname);
		requestParams.add("password", login_zhyc_pswd);
		final String url = "https://www.chinahr.com/modules/jsperson/login_ajax.php?noblock=1";
		asyncHttpClient_zhyc.post(url, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] res) {
						// Reset so that cookies from an earlier apply are not carried over. For
						// example, headers "a=1; path=/" and "b=2; HttpOnly" produce "a=1;b=2;".
						cookieStr_old = "";
						for (Header header : headers) {
							if (header.getName().equals("Set-Cookie"))
								cookieStr_old = cookieStr_old
										+ header.getValue().split(";")[0]
										+ ";";
						}
						post_zhyc();
					}

					@Override
					public void onFailure(int statusCode, Header[] arg1,
							byte[] arg2, Throwable arg3) {
					}
				});
	}

	private void post_zhyc() {
		// uid, uname and email are read from preferences on every call rather than from getId's
		// fields.
		zhyc_uname = zhyc_sp.getString("zhyc_uname", "");
		zhyc_email = zhyc_sp.getString("zhyc_email", "");
		zhyc_uid = zhyc_sp.getString("zhyc_uid", "");
		RequestParams requestParams = new RequestParams();
		// The resume id is sent with a "zh_" prefix, in the array-style parameter name the form
		// expects.
		requestParams.add("resume_id[]", "zh_" + resumeId_zhyc);
		requestParams.add("job_id", zhyc_job_id);
		requestParams.add("confirm_quick_apply", "on");
		requestParams.add("letter_id", "");
		// With cookies "a=1;b=2;" and uid 7, the header becomes
		// "a=1;b=2;uid=7;uname=<uname>;email=<email>".
		String cookieStr = cookieStr_old;
		cookieStr = cookieStr + "uid=" + zhyc_uid;
		cookieStr = cookieStr + ";uname=" + zhyc_uname;
		cookieStr = cookieStr + ";email=" + zhyc_email;
		// Added on the shared zhyc client, so this header also goes out on later requests made by
		// that client.
		asyncHttpClient_zhyc.addHeader("Cookie", cookieStr);
		String url_post_cv = "http://www.chinahr.com/modules/jsapply/apply_job.php?action=quick_apply&noblock=1";
		asyncHttpClient_zhyc.post(url_post_cv, requestParams,
				new TextHttpResponseHandler() {
					// Any 2xx response is reported as success; the body and headers are only
					// printed.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						System.out.println("post_cv_response===>>" + response);
						for (Header header : headers) {
							System.out.println("header.getName()" + header);
						}
						Toast.makeText(ActivityJobInfo.this, "投递成功",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						System.out.println("Fail.postZhycCv");
					}
				});
	}

	// 智联招聘
	private void zlzp_postResume() {
		// Each apply starts from a new client, and the task reads the httpClient field when it
		// executes.
		httpClient = HttpUtils.getHttpsClient();
		isLogin = false;// 新的客户端要重新登录
		runHttpsConnection();
	}

	/** Starts the Zhaopin login and apply task unless one is still running. */
	private void runHttpsConnection() {
		// A pending or running task makes this click a no-op; a finished task object cannot be
		// re-executed, so a new one is created.
		if (httpsTask == null || httpsTask.getStatus() == AsyncTask.Status.FINISHED) {
			httpsTask = new CreateHttpsConnTask();
			httpsTask.execute();
		}
	}

	/** Logs in to Zhaopin over HTTPS and submits the resume for the job. */
	private class CreateHttpsConnTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Built when the task object is constructed, which happens on each click after getId has
		 * loaded the credentials. URLEncoder.encode throws on null, so the account fields must be
		 * set; onClick only gets here when the account name is non-empty.
		 */
		private String loginUrl = "https://passport.zhaopin.com/account/login?"
				+ "loginname="
				+ URLEncoder.encode(login_zlzp_usname)
				+ "&Password="
				+ URLEncoder.encode(login_zlzp_pswd);

		@Override
		protected Void doInBackground(Void... params) {
			// The credentials travel as query parameters of a POST that has no body.
			HttpUriRequest request = new HttpPost(loginUrl);
			BufferedReader reader = null;
			try {
				// Because zlzp_postResume resets isLogin just before starting the task, the login
				// request runs on every apply.
				if (!isLogin) {
					HttpResponse response = httpClient.execute(request);
					httpClient.getCookieStore().getCookies();
					if (response != null) {
						StatusLine status = response.getStatusLine();
						if (status != null) {
							int statusCode = status.getStatusCode();
							// Only status 200 marks the client as logged in. The body is read to
							// the end and closed so the connection is released for the apply
							// request on the same client.
							if (statusCode == HttpStatus.SC_OK) {
								isLogin = true;
								try {
									reader = new BufferedReader(
											new InputStreamReader(
													response.getEntity()
															.getContent(),
													"UTF-8"));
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
					}
				}
				
				// The apply request below is sent whatever the login outcome was.
				System.out.println("zlzp===>>"+zlzp_job_id);
				// zlzp_job_id is spliced in as-is. For example, "j=123" yields
				// "...resumeinfo.aspx?t=3&j=123&j2=...". resumeId then fills {rsmid} and is
				// non-empty, because onClick checked zlzp_resume_id.
				zlzp_post_url = "http://my.zhaopin.com/v5/FastApply/resumeinfo.aspx?t=3&"+zlzp_job_id+"&j2=&so=&su=&ff=ssb&rv={rsmid}&rl=1&cl=&sd=0&c=jsonpp5uxy1&_=1429673481990";
				zlzp_post_url = zlzp_post_url.replace("{rsmid}", resumeId);
				System.out.println("zlzp_post_url============="+zlzp_post_url);
				HttpUriRequest request_post = new HttpPost(zlzp_post_url);
				try {
					HttpResponse response_post = httpClient.execute(request_post);
					if (response_post != null) {
						StatusLine status = response_post.getStatusLine();
						if (status != null) {
							int statusCode = status.getStatusCode();
							// Only a 200 response shows the success toast; any other status ends
							// without a message to the user.
							if (statusCode == HttpStatus.SC_OK) {
								// Toasts must be shown from the UI thread
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(ActivityJobInfo.this,"投递成功", Toast.LENGTH_LONG).show();
									}
								});
								try {
									reader = new BufferedReader(
											new InputStreamReader(
													response_post.getEntity()
															.getContent(),
													"UTF-8"));
									// Each line is printed, and responseTxt ends up holding only
									// the last line.
									String responseTxt = "";
									String ss = "";
									while ((ss = reader.readLine()) != null) {
										responseTxt = ss;
										System.out.println("=="+responseTxt);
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
					}
					System.out.println("successfull");
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				Log.e("https", e.getMessage());
			} finally {
				// Runs on every exit path, so a later task never reuses a stale id; onClick sets
				// the id again before each run.
				zlzp_job_id = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}
}
