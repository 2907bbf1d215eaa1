/*
 * Signs in to zhaopin without blocking the screen. checkInput validates the fields and starts
 * LoginTask with the account and password. doInBackground posts them over a new HttpUtils client
 * and returns the reply's resumeId. onPostExecute runs back on the main thread: it stores the
 * account, password and resume id in "zlzp_info", sets "is_zlzp_login" to "Y" in
 * "isLogin_isResume" and closes the screen. A null result shows the failure toast and keeps the
 * screen open.
 */
package com.pelsarel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.pelsarel.asynclient.HttpUtils;
import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/** Binds a zhaopin account: signs in over https and keeps the account and its resume id. */
@SuppressLint("CommitPrefEdits")
public class LoginZlzpActivity_test extends Activity {

	private EditText login_zlzp_usname, login_zlzp_pswd;
	/**
	 * sp holds the zhaopin account. isLogin_isResume is the file the chinahr sign-in screen also
	 * flags its login in.
	 */
	private SharedPreferences sp, isLogin_isResume;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_zlzp);
		sp = this.getSharedPreferences("zlzp_info", Context.MODE_PRIVATE);
		isLogin_isResume = this.getSharedPreferences("isLogin_isResume", Context.MODE_PRIVATE);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.platform_title);
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		login_zlzp_usname = (EditText) findViewById(R.id.login_zlzp_usname);
		login_zlzp_pswd = (EditText) findViewById(R.id.login_zlzp_pswd);
		findViewById(R.id.login_zlzp_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkInput();
			}
		});
	}

	private void checkInput() {
		if (login_zlzp_pswd.getText().toString().equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (login_zlzp_usname.getText().toString().equals("")) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
		} else {
			// The task reads its arguments by position, so the order matters: account at index 0,
			// password at index 1.
			new LoginTask().execute(login_zlzp_usname.getText().toString(),
					login_zlzp_pswd.getText().toString());
		}
	}

	/** Signs in; gives the account's resume id, or null when refused. */
	private class LoginTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... account) {
			try {
				// The credentials travel in the URL query with an empty POST body. Each is UTF-8
				// URL-encoded so that characters such as & or + cannot split or change the
				// parameters; for example, "a+b" becomes "a%2Bb".
				HttpResponse response = HttpUtils.getHttpsClient().execute(new HttpPost(
						"https://passport.zhaopin.com/account/login?loginname="
								+ URLEncoder.encode(account[0], "UTF-8") + "&Password="
								+ URLEncoder.encode(account[1], "UTF-8")));
				// The body is read before the status check.
				String body = EntityUtils.toString(response.getEntity(), "UTF-8");
				// A non-200 status, a body that is not JSON, JSON without resumeId, or a network
				// error all end in the null below.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return new JSONObject(body).getString("resumeId");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String resumeId) {
			if (resumeId == null) {
				Toast.makeText(LoginZlzpActivity_test.this, "登陆失败", Toast.LENGTH_SHORT).show();
				return;
			}
			SharedPreferences.Editor et = sp.edit();
			// The fields are read again here rather than taken from the task's arguments, so edits
			// made while the request ran are what get stored.
			et.putString("zlzp_zhanghao", login_zlzp_usname.getText().toString());
			et.putString("zlzp_mima", login_zlzp_pswd.getText().toString());
			et.putString("zlzp_resume_id", resumeId);
			et.commit();
			isLogin_isResume.edit().putString("is_zlzp_login", "Y").commit();
			Toast.makeText(LoginZlzpActivity_test.this, "登陆成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
