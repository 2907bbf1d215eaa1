/*
 * Shows the personal centre. Its login row opens LoginPelsarelActivity while the stored isLogin
 * flag is "NO". A second row opens PlatformChooseActivity and closes this screen, and a third
 * opens ActivityWebCv. The login flag and the displayed username come from preferences written by
 * LoginPelsarelActivity. They are read during creation and again in onStart, so returning from the
 * login screen refreshes both.
 */
package com.pelsarel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;

public class PersonalInfoActivity extends Activity {

	private TitleLayout titleLayout;
	
	private RelativeLayout loginLayout,personal_info_zhgl,personal_info_jlgl;
	
	private TextView loginStatus;
	
	private SharedPreferences sharedPreferences,sp;
	private String isLogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_info);
		
		// init must run first: it sets loginLayout and the sharedPreferences field that the click
		// listener below and onStart both rely on.
		init();
		
		titleLayout = (TitleLayout) findViewById(R.id.personal_info_title);
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setTitle("个人中心");
		titleLayout.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleLayout.setRightIconButton(R.drawable.title_search);
		titleLayout.setOnRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
			}
		});
		loginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isLogin is re-read in onStart, so after a successful login this row stops
				// opening the login screen; any stored value other than "NO" counts as signed in.
				if(isLogin.equals("NO")){
					Intent intent = new Intent(PersonalInfoActivity.this,LoginPelsarelActivity.class);
					startActivity(intent);
				}
			}
		});	
		
		loginStatus = (TextView) findViewById(R.id.login_status);
		
		sp = this.getSharedPreferences("login_name",Context.MODE_PRIVATE);
		// An empty or missing username leaves the layout's default text in place rather than
		// clearing it.
		if(!sp.getString("username", "").equals(""))
		loginStatus.setText(sp.getString("username", ""));
		
	}
	
	private void init(){
		loginLayout = (RelativeLayout)findViewById(R.id.personal_info_login_layout);
		sharedPreferences = getSharedPreferences("isLogin", MODE_PRIVATE);
		isLogin = sharedPreferences.getString("isLogin","NO");
		personal_info_zhgl = (RelativeLayout)findViewById(R.id.personal_info_zhgl);
		personal_info_zhgl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PersonalInfoActivity.this,PlatformChooseActivity.class);
				startActivity(intent);
				// This screen closes, so leaving the platform page does not return to it.
				finish();
				
			}
		});
		personal_info_jlgl = (RelativeLayout)findViewById(R.id.personal_info_jlgl);
		personal_info_jlgl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PersonalInfoActivity.this,ActivityWebCv.class);
				startActivity(intent);
				
			}
		});
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on every return to this screen, which is how a login completed in
		// LoginPelsarelActivity shows up without recreating the activity.
		isLogin = sharedPreferences.getString("isLogin","NO");
		sp = this.getSharedPreferences("login_name",Context.MODE_PRIVATE);
		if(!sp.getString("username", "").equals(""))
		loginStatus.setText(sp.getString("username", ""));
	}
	
}
