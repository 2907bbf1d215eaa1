/*
 * Registers an account on the app's server. The button first checks that both fields are filled.
 * It then sends the phone number as usercode and the MD5 of the password as password, in a GET
 * through the shared async client. A reply coded "200" shows success and closes the screen, and
 * "400" shows the server's msg. Any other code, or a failed request, shows nothing to the user.
 */
package com.pelsarel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.pelsarel.asynclient.MyAsyncClient;
import com.pelsarel.utils.MD5Encrypt;
import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** Registers an app account (phone number and password) with the app's server. */
public class ActivityRegisterPelsarel extends Activity implements View.OnClickListener {

	private EditText phone_num, pswd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_pelsarel);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.regi_pelsarel_title);
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phone_num = (EditText) findViewById(R.id.regi_pelsarel_phone_num);
		pswd = (EditText) findViewById(R.id.regi_pelsarel_pswd);
		findViewById(R.id.regi_pelsarel_regi_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone number is checked before the password, so with both fields empty only the
		// first prompt appears.
		if (phone_num.getText().toString().equals("")) {
			Toast.makeText(this, "请输入用户名!", Toast.LENGTH_LONG).show();
		} else if (pswd.getText().toString().equals("")) {
			Toast.makeText(this, "请输入密码!", Toast.LENGTH_LONG).show();
		} else {
			String regiUrl = "https://app.jobsite.example/talentPlant/UserController/userregister.do";
			RequestParams rq = new RequestParams();
			rq.add("usercode", phone_num.getText().toString());
			// Only the MD5 string of the typed password leaves the device, never the typed text
			// itself.
			rq.add("password", MD5Encrypt.encode(pswd.getText().toString()));
			MyAsyncClient.get(regiUrl, rq, new JsonHttpResponseHandler() {
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						// getString also turns a numeric 200 into "200", so either form matches. A
						// reply without code throws JSONException, which is printed and leaves the
						// screen open.
						if (response.getString("code").equals("200")) {
							Toast.makeText(ActivityRegisterPelsarel.this, "注册成功!",
									Toast.LENGTH_LONG).show();
							finish();
						} else if (response.getString("code").equals("400")) {
							Toast.makeText(ActivityRegisterPelsarel.this, response.getString("msg"),
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
