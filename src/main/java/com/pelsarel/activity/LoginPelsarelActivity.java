/*
 * Signs the user in to the app's own account. The login button validates the two fields, then
 * sends the phone number and the MD5Encrypt-encoded password through MyAsyncClient. On a "200"
 * code it stores the username and an isLogin flag, then closes. The register button only opens the
 * registration screen. The stored "login_name" and "isLogin" preferences are what
 * PersonalInfoActivity reads to show the signed-in state.
 */
package com.pelsarel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelsarel.asynclient.MyAsyncClient;
import com.pelsarel.utils.MD5Encrypt;
import com.example.pelsarel.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPelsarelActivity extends Activity implements View.OnClickListener{

	private Button login_btn,regi_btn;
	private EditText phone_num,pswd;
	private SharedPreferences sp;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_login_pelsarel);
		
		// Holds the username written after a successful login; PersonalInfoActivity reads the same
		// "username" key from this file.
		sp=this.getSharedPreferences("login_name",Context.MODE_PRIVATE);
		
		initView();
	}
	
	private void initView() {
		login_btn=(Button)findViewById(R.id.login_pelsarel_login_button);
		regi_btn=(Button)findViewById(R.id.login_pelsarel_register_button);
		
		login_btn.setOnClickListener(this);
		regi_btn.setOnClickListener(this);
		
		phone_num=(EditText)findViewById(R.id.pelsarel_edit_phone);
		pswd=(EditText)findViewById(R.id.pelsarel_edit_pswd);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.login_pelsarel_login_button:
			// checkInput shows its own toast on empty input, so a false result just drops the
			// click without sending a request.
			if(checkInput()){
				String loginUrl="https://app.jobsite.example/talentPlant/UserController/userlogin.do";
				RequestParams rq=new RequestParams();
				rq.add("usercode", phone_num.getText().toString());
				// Only the password goes through MD5Encrypt.encode; the phone number is sent
				// exactly as typed.
				rq.add("password", MD5Encrypt.encode(pswd.getText().toString()));
				
				MyAsyncClient.get(loginUrl, rq,new JsonHttpResponseHandler(){
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						try {
							// The server's status is a string inside the JSON body. Codes other
							// than "200" and "400" fall through with no feedback. A missing "code"
							// key throws JSONException, which the catch below handles.
							if(response.getString("code").equals("200")){
								Toast.makeText(LoginPelsarelActivity.this, "登陆成功!",
										Toast.LENGTH_LONG).show();
								SharedPreferences.Editor editor=sp.edit();
								editor.putString("username", phone_num.getText().toString());
								editor.commit();
								// Writes "YES" to a separate "isLogin" file; PersonalInfoActivity
								// treats any value other than its default "NO" as signed in.
								getSharedPreferences("isLogin", MODE_PRIVATE).edit().putString("isLogin", "YES").commit();
								finish();
							}else if(response.getString("code").equals("400")){
								Toast.makeText(LoginPelsarelActivity.this, response.getString("msg"),
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			break;
			
		case R.id.login_pelsarel_register_button:
			Intent regiIntent=new Intent(this,ActivityRegisterPelsarel.class);
			startActivity(regiIntent);
			
			break;
		}
	}
	
	

	private boolean checkInput() {
	   boolean flag=true;
	   // The phone field is checked before the password, so with both empty only the username
	   // prompt appears.
	   if(phone_num.getText().toString().equals("")){
		   Toast.makeText(this, "请输入用户名!", Toast.LENGTH_LONG).show();
		   flag=false;
	   }else if(pswd.getText().toString().equals("")){
		   Toast.makeText(this, "请输入密码!", Toast.LENGTH_LONG).show();
		   flag=false;
	   }
		
		return flag;
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
}
