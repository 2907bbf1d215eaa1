/*
 * Binds the user's account on an external job site by posting the typed credentials to its login
 * page and scraping the HTML reply. A successful login is recognised by a marker element in the
 * page, from which the account id is cut and stored in "qcwy_info". getCv then reads the resume id
 * out of a cookie that the login left in the persistent cookie store. The flags "is_qcwy_login"
 * and "is_qcwy_resume" in "isLogin_isResume" are what PlatformChooseActivity uses to show the
 * binding. The screen closes only once the matching cookie has been found and saved.
 */
package com.pelsarel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;

@SuppressLint("CommitPrefEdits")
public class LoginQcwyActivity extends Activity {
	private AsyncHttpClient asyncHttpClient;
	private Button login_qcwy_login;
	private EditText login_qcwy_pswd, login_qcwy_usname;

	private PersistentCookieStore persistentCookieStore;
	private String user_id_qcwy, qcwy_resume_id;
	/**
	 * sp holds this site's account data; PlatformChooseActivity clears the whole "qcwy_info" file
	 * when the user unbinds the site.
	 */
	private SharedPreferences sp, isLogin_isResume;
	private SharedPreferences.Editor isEditor;
	private TitleLayout titleLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_qcwy);
		sp = this.getSharedPreferences("qcwy_info", Context.MODE_PRIVATE);
		isLogin_isResume = this.getSharedPreferences("isLogin_isResume",
				Context.MODE_PRIVATE);
		// One editor is kept for the whole activity and reused by both the login callback and
		// getCv; each put is followed by its own commit.
		isEditor = isLogin_isResume.edit();
		asyncHttpClient = new AsyncHttpClient();

		persistentCookieStore = new PersistentCookieStore(LoginQcwyActivity.this);
		// The store must be attached before the login request so the session cookies that response
		// sets are kept. setCookieStore also places it in the client's HttpContext, which is where
		// getCv reads it back.
		asyncHttpClient.setCookieStore(persistentCookieStore);

		initView();

	}

	private void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.platform_title);
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setOnLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		login_qcwy_pswd = (EditText) findViewById(R.id.login_qcwy_pswd);
		login_qcwy_usname = (EditText) findViewById(R.id.login_qcwy_usname);
		login_qcwy_login = (Button) findViewById(R.id.login_qcwy_login);
		login_qcwy_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				checkInput();
			}

		});
	}

	private void checkInput() {
		// The password is checked before the username; the request is only sent when both are
		// non-empty.
		if (login_qcwy_pswd.getText().toString().equals("")) {
			Toast.makeText(LoginQcwyActivity.this, "请输入密码", Toast.LENGTH_SHORT)
			.show();
		} else if (login_qcwy_usname.getText().toString().equals("")) {
			Toast.makeText(LoginQcwyActivity.this, "请输入用户名", Toast.LENGTH_SHORT)
			.show();
		} else {
			loginqcwy();
		}
	}

	private void loginqcwy() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("username", login_qcwy_usname.getText().toString());
		requestParams.add("userpwd", login_qcwy_pswd.getText().toString());
		String url = "https://my.51job.com/my/My_Pmc.php";
		asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {

			public void onSuccess(int statusCode, Header[] headers, byte[] res) {
				for (Header header : headers) {
					System.out.println(header.getName());
				}
				String response;
				try {
					// The page body is decoded as GB2312 rather than the platform default. If that
					// charset is unsupported, control lands in the catch and nothing is stored.
					response = new String(res, "gb2312");

					System.out.println(response);

					// Success is judged from the page content, not the status code: the logged-in
					// page is expected to contain this selected list item, while a rejected login
					// is not.
					if (!response.contains("<li class=\"sel\">")) {
						Toast.makeText(LoginQcwyActivity.this, "登陆失败",
								Toast.LENGTH_SHORT).show();
					} else {
						isEditor.putString("is_qcwy_login", "Y");
						isEditor.commit();
						Toast.makeText(LoginQcwyActivity.this, "登陆成功",
								Toast.LENGTH_SHORT).show();
						// 切割字符串 获取 user_id
						user_id_qcwy = response.substring(response.indexOf("<li class=\"sel\">"),response.indexOf("/My_Pmc.php?"));
						
						// The step above keeps the text from the marker up to the first
						// "/My_Pmc.php?"; both must be present in that order or substring throws.
						// Skipping past the first "my/" (3 characters) leaves the id, e.g. a
						// segment ending in "my/12345" yields "12345".
						String usString =  user_id_qcwy.substring(user_id_qcwy.indexOf("my/")+3);
						
						SharedPreferences.Editor et = sp.edit();
						et.putString("qcwy_user_id", usString);
						et.commit();
						
						System.out.println(usString);
						// getCv runs directly inside this callback and reads the cookies that this
						// response has just set.
						getCv(usString);

					}

				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}

			// Network or HTTP errors only show a toast; no preference is touched, so any earlier
			// binding stays as it was.
			public void onFailure(int statusCode, Header[] headers, byte[] res,
					Throwable error) {
				System.err.println("fffff");
				Toast.makeText(LoginQcwyActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getCv(final String userId) {

		System.out.println("getCv");

		String cvUrl = "http://my.51job.com/cv/CResume/{id}/CV_CResumeManage.php"
				.replace("{id}", userId);
		CookieStore cookies = (CookieStore) asyncHttpClient.getHttpContext()
				.getAttribute(ClientContext.COOKIE_STORE);
		if (cookies != null) {
			// Only the cookie matched by name below is used; if none matches, nothing is saved and
			// the screen stays open.
			for (Cookie c : cookies.getCookies()) {
				System.out.println(c.getName());
				// Within that cookie's URL-encoded value, the resume id sits between
				// "cresumeid%3D" (12 characters, hence the +12) and the next "%26%7C%26". For
				// example, "...cresumeid%3D777%26%7C%26..." gives "777". When the marker is absent
				// the id is "", which becomes "N" for is_qcwy_resume.
				if (c.getName().equals("51job")) {

					// 从51job的cookie中截取cresumeid（没有简历的账号没有这一项）
					qcwy_resume_id = !c.getValue().contains("cresumeid%3D") ? "" : c.getValue().substring(
							c.getValue().indexOf("cresumeid%3D") + 12,
							c.getValue().indexOf("%26%7C%26",
									c.getValue().indexOf("cresumeid%3D")));
					System.out.println("resume_id===>>" + qcwy_resume_id);

					SharedPreferences.Editor et = sp.edit();
					et.putString("qcwy_resume_id", qcwy_resume_id);
					// The account name and password are saved as currently typed, next to the
					// resume id.
					et.putString("qcwy_zhanghao", login_qcwy_usname.getText()
							.toString());
					et.putString("qcwy_mima", login_qcwy_pswd.getText()
							.toString());
					et.commit();
					isEditor.putString("is_qcwy_resume", qcwy_resume_id.equals("") ? "N" : "Y");
					isEditor.commit();
					
					finish();

				}
			}
		} else {
			System.out.println("cookies is null");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (qcwy_resume_id == null) {
			return;// 没有登录成功，保留已绑定的账号
		}
		// Otherwise the same three values saved in getCv are written again, taken from the current
		// field contents.
		SharedPreferences.Editor et = sp.edit();
		et.putString("qcwy_resume_id", qcwy_resume_id);
		et.putString("qcwy_zhanghao", login_qcwy_usname.getText().toString());
		et.putString("qcwy_mima", login_qcwy_pswd.getText().toString());
		et.commit();
	}

}
