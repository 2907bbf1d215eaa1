/*
 * Runs the home screen of the app. On creation it wires up the tiles, seeds counter flags in
 * SharedPreferences, reports install and startup to the server, and asks the server whether the
 * current version is outdated. If it is, a dialog offers a download on a worker thread, a
 * signature check against the installed package, and then the system installer. On every resume it
 * reads the saved search URLs and chains two page fetches through the shared Handler: message 6
 * starts the second fetch after the first has set totalpage, and message 7 shows the combined
 * count.
 */
package com.pelsarel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsarel.asynclient.MyAsyncClient;
import com.pelsarel.utils.DownLoadManager;
import com.pelsarel.utils.FileUtil;
import com.pelsarel.utils.UpdateUIThread;
import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class Welcome extends Activity implements View.OnClickListener {

	/**
	 * Endpoint for the version check; the reply is searched as plain text for the "code" value
	 * rather than parsed as JSON.
	 */
	private String urlserver = "http://app.talentsite.example/talentPlant/VersionController/checkVersionNum.do";//版本更新json
	private BroadcastReceiver connectionReceiver;
	private String SerialNumber;
	private RelativeLayout front_l1, front_l2, front_l3, front_l4, front_l5, front_l6;
	private Button front_btn;
	private TextView front_big_total_page,front_small_total_page;
	private AsyncHttpClient total_page_Client;
	/**
	 * totalpage is the running job count shared by the two fetches: getTotalPage assigns it and
	 * getQcwyPage adds to it.
	 */
	private int flag = 1,totalpage;
	private Animation rotate_anim;
	private Timer timer;
	private ImageView imageView,front_page_rotate,front_pinfo;
	private RelativeLayout layout_1;
	private RelativeLayout layout_3;
	private RelativeLayout layout_2;
	private SharedPreferences search_info_sp;
	private TitleLayout titleLayout;
	private String zlzp_url_qzgw,qcwy_url_qzgw,localVersion, newVersion;
	private String url="http://www.talentsite.example/超级职升机.apk";
	private SharedPreferences calculate_download_sp,calculate_user_use;
	private AsyncHttpClient calculate_download_httpclient;
	private SharedPreferences.Editor calculate_download_sp_editor,calculate_user_use_editor;
	private UpdateUIThread mUpdateUIThread = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				showUpdateDialog();
				break;
			case 4:
				Toast.makeText(Welcome.this, "下载失败！", Toast.LENGTH_LONG).show();
				break;
			case 6:
				getQcwyPage();
				break;
			case 7:
				// A zero count leaves both labels unchanged.
				if(totalpage!=0){
					// Shrinks the text as the digit count grows: 12345 gives 12345/10000 = 1, so
					// size 20; 345 fails the first two tests and gets 32; a single digit keeps the
					// layout's size.
					if (totalpage/10000 != 0) {
						front_big_total_page.setTextSize(20);
					}else if(totalpage/1000 != 0){
						front_big_total_page.setTextSize(25);
					}else if(totalpage/100 != 0){
						front_big_total_page.setTextSize(32);
					}else if(totalpage/10 != 0){
						front_big_total_page.setTextSize(40);
					}
					front_big_total_page.setText(Integer.toString(totalpage));
					front_small_total_page.setText("最新职位"+Integer.toString(totalpage)+"个");
					
				}
				break;
				
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_front_page);
		
		// 用设备序列号作为标识
		SerialNumber = android.os.Build.SERIAL;

		total_page_Client=new AsyncHttpClient();
		// 应用更新下载线程
		mUpdateUIThread = new UpdateUIThread(handler, url, FileUtil.setMkdir(this)+File.separator, FileUtil.getFileName(url));
		
		// getSp must run before getLogin and calculate_user_num, because they read the preferences
		// and use the editors it creates.
		initView();
		getSp();
		getLogin();
		calculate_user_num();
		// If the version lookup throws, localVersion stays null and the check is still sent.
		try {// 版本更新
			localVersion = getVersionName();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		RequestParams params = new RequestParams();
		
		try {
			params.put("versionNum", localVersion);
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		MyAsyncClient.get(urlserver, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// Takes the text between the first "code": and the first ," in the whole
						// reply; for {"code":400,"msg":...} that is "400". So code must be the
						// first field, or the end index falls before the start.
						String findCodeStart = "\"code\":";
						String findCodeEnd = ",\"";
						// 在json字符串里查找code的值
						int codepos1, codepos2;
						codepos1 = responseString.indexOf(findCodeStart);
						codepos2 = responseString.indexOf(findCodeEnd);
						String findCode = responseString.substring(
								codepos1 + findCodeStart.length(),
								codepos2);
						// Only "400" means a newer version exists; any other code, and any network
						// failure, leaves the screen unchanged.
						if (findCode.equals("400")) {
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		getJobNum();
	}

	private void initView() {

		front_l1 = (RelativeLayout) findViewById(R.id.front_l1);
		front_l2 = (RelativeLayout) findViewById(R.id.front_l2);
		front_l3 = (RelativeLayout) findViewById(R.id.front_l3);
		front_l4 = (RelativeLayout) findViewById(R.id.front_l4);
		front_l5 = (RelativeLayout) findViewById(R.id.front_l5);
		front_l6 = (RelativeLayout) findViewById(R.id.front_l6);
		front_btn = (Button) findViewById(R.id.front_btn);
		
		front_l1.setOnClickListener(this);
		front_l2.setOnClickListener(this);
		front_l3.setOnClickListener(this);
		front_l4.setOnClickListener(this);
		front_l5.setOnClickListener(this);
		front_l6.setOnClickListener(this);
		front_btn.setOnClickListener(this);
		
		front_big_total_page=(TextView) findViewById(R.id.front_big_total_page);
		front_small_total_page=(TextView) findViewById(R.id.front_small_total_page);
		
		
		//旋转动画
		rotate_anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
				
		front_page_rotate=(ImageView) findViewById(R.id.front_page_rotate);
		front_pinfo=(ImageView) findViewById(R.id.front_pinfo);
		front_pinfo.setOnClickListener(this);
		
		// Posts message 1 every 3 s after a 3 s delay; Timer(true) runs on a daemon thread, and
		// onDestroy cancels it.
		TimerTask task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);

			}
		};

		timer = new Timer(true);
		timer.schedule(task, 3 * 1000, 3 * 1000); // 延时3000ms后执行，每3000ms执行一次
		
	}
	
	protected void showUpdateDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("版本升级");
		builder.setMessage("检测到最新版本，按确定升级！");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						downLoadApk();
					}
				});
		builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/* 下载并安装新版本 */
	protected void downLoadApk() {
		// The progress dialog is passed to the download helper, so it can show progress while the
		// file is fetched off the UI thread.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = DownLoadManager.getFileFromServer("http://www.talentsite.example/pelsarel.apk", pd);
					// An archive whose signature does not match is deleted, and the exception
					// falls into the catch below, which dismisses the dialog and posts message 4.
					if (!hasSameSignature(file)) {
						file.delete();
						throw new IllegalStateException("apk signature mismatch");
					}
					// Waits 3 s after the check before launching the installer.
					sleep(3000);
					installApk(file);
					pd.dismiss(); 
				} catch (Exception e) {
					pd.dismiss();
					// The failure toast is routed through the Handler, which was created on the
					// main thread, because this block runs on the download thread.
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Returns false when the archive cannot be read, carries no signatures, or declares a
	 * different package name. Otherwise it compares the installed package's signature array with
	 * the archive's, element by element in order, so both must hold the same signatures in the
	 * same order.
	 */
	private boolean hasSameSignature(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Hands a file: URI with the APK MIME type to whichever activity handles package installs.
		intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		// Each tile opens its own screen with the same slide-in transition.
		switch (v.getId()) {
		case R.id.front_pinfo:
			Intent front_pinfo = new Intent(this, PersonalInfoActivity.class);
			startActivity(front_pinfo);
			//简单的界面切换动画
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		case R.id.front_btn:
			Intent intent = new Intent(this, JobMatchActivity.class);
			intent.setAction("front_choose");
			// getString with a "" default does not return null for a missing key, so each extra is
			// added, holding an empty string when the preference is unset.
			if (search_info_sp.getString("showType", "") != null) {
				intent.putExtra("showType",
						search_info_sp.getString("showType", ""));
			}
			if (search_info_sp.getString("didi", "") != null) {
				intent.putExtra("didi", search_info_sp.getString("didi", ""));
			}
			if (search_info_sp.getString("zhuanye_3", "") != null) {
				intent.putExtra("zhuanye_3",
						search_info_sp.getString("zhuanye_3", ""));
			}
			if (search_info_sp.getString("zlzp_url_qzgw_temp", "") != null) {
				intent.putExtra("zlzp_url_qzgw_temp",
						search_info_sp.getString("zlzp_url_qzgw_temp", ""));
			}
			if (search_info_sp.getString("qcwy_url_qzgw_temp", "") != null) {
				intent.putExtra("qcwy_url_qzgw_temp",
						search_info_sp.getString("qcwy_url_qzgw_temp", ""));
			}
			if (search_info_sp.getString("pro", "") != null) {
				intent.putExtra("pro",
						search_info_sp.getString("pro", ""));
			}
			// search_info_sp is assigned in onResume, which always runs before the user can tap
			// this button.
			startActivity(intent);
			//简单的界面切换动画
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);	
			break;
		case R.id.front_l1:
			// The three job tiles differ only in label and keyword; all send keywordtype "2" and
			// action "gw", whereas front_btn sends action "front_choose".
			Intent quanzhiIntent = new Intent(this,JobMatchActivity.class);
			quanzhiIntent.putExtra("job", "全职岗位");
			quanzhiIntent.putExtra("keywordtype","2");
			quanzhiIntent.putExtra("keyword", "全职");
			quanzhiIntent.setAction("gw");
			startActivity(quanzhiIntent);
			//简单的界面切换动画
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		case R.id.front_l2:
			Intent jianzhiIntent = new Intent(this, JobMatchActivity.class);
			jianzhiIntent.putExtra("job", "兼职岗位");
			jianzhiIntent.putExtra("keywordtype","2");
			jianzhiIntent.putExtra("keyword", "兼职");
			jianzhiIntent.setAction("gw");
			startActivity(jianzhiIntent);
			//简单的界面切换动画
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		case R.id.front_l3:
			Intent shixiIntent = new Intent(this, JobMatchActivity.class);
			shixiIntent.putExtra("job", "实习岗位");
			shixiIntent.putExtra("keywordtype","2");
			shixiIntent.putExtra("keyword", "实习");
			shixiIntent.setAction("gw");
			startActivity(shixiIntent);
			//简单的界面切换动画
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		case R.id.front_l4:
			Intent zhiyeceping= new Intent(this, WebViewActivity.class);
			startActivity(zhiyeceping);
			//简单的界面切换动画
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		case R.id.front_l5:
			Intent zqjyz= new Intent(this, WebViewZqjyz.class);
			startActivity(zqjyz);
			//简单的界面切换动画
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		case R.id.front_l6:
			Intent jlgl= new Intent(this, ActivityWebCv.class);
			startActivity(jlgl);
			//简单的界面切换动画
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		}
	}
	
	/***
	 * 弹出对话框
	 */
	private void showTips() {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("退出程序")
				.setMessage("是否退出程序?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Resets is_used to "N" before exiting, so getLogin reports
								// startup again on the next launch.
								calculate_user_use_editor.putString("is_used", "N");
								calculate_user_use_editor.commit();
								finish();
								// Calling onDestroy here cancels the timer before System.exit ends
								// the process.
								onDestroy();
								System.exit(0);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		alertDialog.show();
	}

	// 按下back键，则弹出上面定义的按钮对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key opens the dialog; all key events return false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showTips();
		}
		return false;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Stops the daemon timer thread started in initView.
		timer.cancel();
	}

	/** 得到当前应用的版本名 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(
				getPackageName(), 0);
		// Sent to the server as versionNum for the update check.
		String version = packInfo.versionName;
		return version;
	}

	/** 获得sp中的计数值 */
	private void getSp() {
		// 获取存储在手机里的记录
		calculate_download_sp = getSharedPreferences(
				"calculate_download_sp",
				android.content.Context.MODE_WORLD_READABLE);
		calculate_user_use = getSharedPreferences("calculate_user_use", MODE_PRIVATE);
		// 获得SharedPreferences的编辑器对象
		calculate_download_sp_editor = calculate_download_sp.edit();
		calculate_user_use_editor = calculate_user_use.edit();
		// 保存id_calculated到首选项
		if (calculate_download_sp.getString("id_calculated", "").equals("")) {
			calculate_download_sp_editor.putString("id_calculated", "N");
		}
		calculate_download_sp_editor.commit();
		
		// 保存is_used到首选项
		if (calculate_user_use.getString("is_used", "").equals("")) {
			calculate_user_use_editor.putString("is_used", "N");
		}
		calculate_user_use_editor.commit();
	}
	
	/** 统计用户下载数 */
	private void calculate_user_num() {
		// 应用是否已经计数，若计数则不在计数
		if (calculate_download_sp.getString("id_calculated", "").equals("N")) {
			// 进行计数
			calculate_download_httpclient = new AsyncHttpClient();
			// 连接网络，进行计数
			RequestParams requestParams = new RequestParams();
			requestParams.add("imei", SerialNumber);
			calculate_download_httpclient
					.post("http://app.talentsite.example/talentPlant/UserController/apkInstallNum.do",
							requestParams,
							new TextHttpResponseHandler() {// 返回值

								@Override
								public void onSuccess(int arg0, Header[] arg1, String arg2) {
									if (arg2.contains("200")) {
										// 服务器记录成功
										calculate_download_sp_editor.putString(
												"id_calculated", "Y");
										calculate_download_sp_editor.commit();
									} else if (arg2.contains("400")) {
										System.out.println("记录失败");
									} else {
										System.out.println("未知原因错误");
									}
								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										String arg2, Throwable arg3) {
									System.out.println("系统连接问题");
								}
							});
		} else {
			System.out.println("===>>"
					+ calculate_download_sp.getString("id_calculated", ""));
		}
	}

	/**
	 * 统计用户启动数
	 */
	private void getLogin() {
		
		// Reports a startup only when is_used is not "Y"; the success callback changes no state.
		if (calculate_user_use
				.getString("is_used", "")
				.equals("Y")) {
			System.out.println("is used");
		}else{
			
			RequestParams requestParams = new RequestParams();
			requestParams.add("imei", SerialNumber);
			MyAsyncClient.get(
							"http://app.talentsite.example/talentPlant/UserController/apkStartupNum.do",
							requestParams, new TextHttpResponseHandler() {

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										String arg2) {
								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										String arg2, Throwable arg3) {
									// Runs on the main thread, since the HTTP library calls back
									// on the looper of the thread that created the handler.
									Toast.makeText(Welcome.this, "请检查网络连接", Toast.LENGTH_LONG).show();
									System.out.println("请检查网络连接！");
								}

							});
			
		}
		
		
	}

	/**
	 * 得到用户选择的岗位信息的岗位个数
	 */

	private void getJobNum() {

		// Reopened on every resume, so choices saved by other screens are picked up when the user
		// returns.
		search_info_sp = getSharedPreferences("search_info",
				android.content.Context.MODE_WORLD_READABLE);
		
		// With no saved search URL, no fetch runs and the count labels keep their previous text.
		if (!search_info_sp.getString("zlzp_url_qzgw_temp", "").equals("")) {
			System.out.println("choose");
			zlzp_url_qzgw = search_info_sp.getString("zlzp_url_qzgw_temp",
					"");
			qcwy_url_qzgw = search_info_sp.getString("qcwy_url_qzgw_temp",
					"");
			getTotalPage();
		}

	}

	/** 获得总页码数再计算总职位数 */
	private void getTotalPage() {
		// Appends "&p=1", so the saved URL must already hold a query string.
		String page_zlzp_url = zlzp_url_qzgw + "&p=1";
		System.out.println("getTotalPage===>>"+zlzp_url_qzgw + "&p=1");
		total_page_Client.get(page_zlzp_url,new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {

						// Finds the marker, then the first <em> and </em> after it, and reads the
						// number between them; "...search_yx_tj...<em>1234</em>" gives 1234. A
						// missing marker makes indexOf search from the start, and bad bounds or
						// non-digits give 0.
						String findStart = "search_yx_tj";
						int tagPos = arg2.indexOf(findStart);

						findStart = "<em>";
						int pos = arg2.indexOf(findStart, tagPos);
						int pos_next = arg2.indexOf("</em>",tagPos);
						try {
							String totalPage = arg2.substring(pos+ findStart.length(), pos_next);
							totalpage = Integer.valueOf(totalPage);
						} catch (IndexOutOfBoundsException | NumberFormatException e) {
							totalpage = 0;// 页面上没有总数
						}
						Message msg = new Message();
						msg.what = 6;
						// handleMessage is called directly, so the second fetch starts at once on
						// this callback's thread instead of being queued.
						handler.handleMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						String page_zlzp_url = zlzp_url_qzgw + "&p=1";
						System.out.println("page_zlzp_url===>>" + page_zlzp_url);
						// A failed first fetch zeroes the count but still starts the second, so
						// its value alone is shown.
						totalpage = 0;
						Message msg = new Message();
						msg.what = 6;
						handler.handleMessage(msg);
					}
				});
	}

	/** 获得总页码数再计算总职位数 */
	private void getQcwyPage() {
		String qcwy_url=qcwy_url_qzgw+"&curr_page=1";
		System.out.println("getQcwyPage===>>" + qcwy_url_qzgw + "&curr_page=1");
		total_page_Client.get(qcwy_url,new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						// Walks forward through "navBold", then "</td><td>", then "/ ", and reads
						// the text up to the next "</td>", skipping the two characters of "/ ".
						// For "class=\"navBold\">1</td><td>1 / 57</td>" this gives 57, which is
						// added to totalpage only when the marker exists.
						int start_1 = arg2.indexOf("class=\"navBold\"");// 第一个标签位置
						start_1 = arg2.indexOf("</td><td>", start_1);
						start_1 = arg2.indexOf("/ ",start_1);//总页数前面的/标签
						int end = arg2.indexOf("</td>",start_1);//找到第一个标签对应的总页码数
						int mtotalpage = 0;//获取的第一页总页码数
						if (arg2.contains("class=\"navBold\"")) {// 前程无忧存在总页码
							try {
								mtotalpage = Integer.valueOf(arg2.substring(start_1+2, end));
							} catch (IndexOutOfBoundsException | NumberFormatException e) {
								mtotalpage = 0;// 总页码不是数字
							}
							totalpage = totalpage + mtotalpage;
						}
						Message msg = new Message();
						msg.what = 7;
						handler.handleMessage(msg);
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						System.out.println("qcwy_url_qzgw====>>" + qcwy_url_qzgw+"&curr_page=1");
						// A failed second fetch still sends message 7, so the first count is
						// displayed on its own.
						Message msg = new Message();
						msg.what = 7;
						handler.handleMessage(msg);
					}
				});
	}
}
