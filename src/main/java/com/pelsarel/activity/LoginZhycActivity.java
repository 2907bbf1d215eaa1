/*
 * Signs in to chinahr with a form POST. On a reply coded "200", it stores the typed account, the
 * password, and the ids and profile fields from the reply in "zhyc_info". It then sets
 * "is_zhyc_login" to "Y" in "isLogin_isResume" and closes. Any other code shows the failure toast
 * and keeps the screen open. The fields are read again inside the callback, so edits made while
 * the request runs are what get stored.
 */
package com.pelsarel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** Binds a chinahr account: signs in and keeps what applying needs. */
@SuppressLint("CommitPrefEdits")
public class LoginZhycActivity extends Activity {

	/**
	 * Both fields are read when the request is sent and again when it succeeds.
	 */
	private EditText login_zhyc_usname, login_zhyc_pswd;
	/**
	 * sp holds this site's account. isLogin_isResume is the same file the zhaopin sign-in screen
	 * flags its own login in, under a different key.
	 */
	private SharedPreferences sp, isLogin_isResume;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_zhyc);
		sp = this.getSharedPreferences("zhyc_info", Context.MODE_PRIVATE);
		isLogin_isResume = this.getSharedPreferences("isLogin_isResume", Context.MODE_PRIVATE);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.platform_title);
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		login_zhyc_usname = (EditText) findViewById(R.id.login_zhyc_usname);
		login_zhyc_pswd = (EditText) findViewById(R.id.login_zhyc_pswd);
		findViewById(R.id.login_zhyc_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkInput();
			}
		});
	}

	private void checkInput() {
		// The password is checked before the user name, so with both empty the password prompt
		// shows.
		if (login_zhyc_pswd.getText().toString().equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else if (login_zhyc_usname.getText().toString().equals("")) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
		} else {
			loginzhyc();
		}
	}

	private void loginzhyc() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("uname", login_zhyc_usname.getText().toString());
		requestParams.add("password", login_zhyc_pswd.getText().toString());
		String url = "https://www.chinahr.com/modules/jsperson/login_ajax.php?noblock=1";
		// Uses a client of its own rather than the shared MyAsyncClient.
		new AsyncHttpClient().post(url, requestParams, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					// Any code other than "200" counts as refused. Nothing is written, so an
					// earlier binding stays as it was.
					if (!response.getString("code").equals("200")) {
						Toast.makeText(LoginZhycActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
						return;
					}
					SharedPreferences.Editor et = sp.edit();
					et.putString("zhyc_zhanghao", login_zhyc_usname.getText().toString());
					et.putString("zhyc_mima", login_zhyc_pswd.getText().toString());
					// If any of these five reply fields is missing, getString throws before
					// commit. Nothing is then saved, and no toast appears.
					et.putString("zhyc_resume_id", response.getString("resume_id"));
					et.putString("zhyc_user_id", response.getString("user_id"));
					et.putString("zhyc_uid", response.getString("uid"));
					et.putString("zhyc_uname", response.getString("uname"));
					et.putString("zhyc_email", response.getString("email"));
					// The account data is committed before the login flag is written to the other
					// file.
					et.commit();
					isLogin_isResume.edit().putString("is_zhyc_login", "Y").commit();
					Toast.makeText(LoginZhycActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Only this JSONObject form of onFailure is overridden. Failures that the handler
				// reports through its other forms show no toast.
				Toast.makeText(LoginZhycActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
