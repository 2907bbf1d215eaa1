/*
 * Lets the user pick which of three job sites to use and manage the account binding for each.
 * Checkbox choices are stored as "Y" or "N" under "zlzp", "qcwy" and "zhyc" in
 * "platform_preferences", but only when the title's back button is pressed. Bind and register
 * labels open the per-site login or registration screens. Each bind label's text reflects the
 * "is_<site>_login" flag that those screens write to "isLogin_isResume". The info buttons offer to
 * unbind a site, which clears its "<site>_info" file and flag and then refreshes the labels
 * through the handler.
 */
package com.pelsarel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;

@SuppressLint("HandlerLeak")
public class PlatformChooseActivity extends Activity implements View.OnClickListener{

	private CheckBox allSelectBox,zlzpBox,qcwyBox,zhycBox;
	private TitleLayout titleLayout;
	private TextView platform_choose_zlzp_bind,platform_choose_zlzp_regi,platform_choose_qcwy_bind,platform_choose_qcwy_regi,platform_choose_zhyc_bind,platform_choose_zhyc_regi;
	private SharedPreferences platform_preferences;
	private SharedPreferences sp,isLogin_isResume;
	
	private ImageButton platform_choose_qcinfo,platform_choose_zlinfo,platform_choose_zhinfo; 
	
	/**
	 * Message 1 is the only case handled; it re-runs initTextView so the labels match the flags
	 * after an unbind.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				initTextView();			
				break;				
			}
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		platform_preferences=this.getSharedPreferences("platform_preferences", MODE_PRIVATE);
		isLogin_isResume=this.getSharedPreferences("isLogin_isResume", MODE_PRIVATE);
		setContentView(R.layout.activity_platform_choose);
		titleLayout=(TitleLayout)findViewById(R.id.platform_title);
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choices are persisted only in this handler; leaving the screen by any other
				// route keeps whatever was stored before.
				SharedPreferences.Editor editor=platform_preferences.edit();
				if(zlzpBox.isChecked()){
					editor.putString("zlzp", "Y");
				}else{
					editor.putString("zlzp", "N");
				}
				if(qcwyBox.isChecked()){
					editor.putString("qcwy", "Y");
				}else{
					editor.putString("qcwy", "N");
				}
				if(zhycBox.isChecked()){
					editor.putString("zhyc", "Y");
				}else{
					editor.putString("zhyc", "N");
				}
				editor.commit();
				finish();
			}
		});
		
		// initCheckBox must run after platform_preferences is opened above, since it reads the
		// saved choices from it.
		initCheckBox();
		initTextView();
		
	}

	/**
	 * Can be called again at any time. It re-finds the views, resets each bind label from the
	 * current flags and re-registers this activity as the click listener.
	 */
	private void initTextView() {
		platform_choose_zlzp_bind=(TextView)findViewById(R.id.platform_choose_zlzp_bind);
		platform_choose_zlzp_regi=(TextView)findViewById(R.id.platform_choose_zlzp_regi);
		platform_choose_qcwy_bind=(TextView)findViewById(R.id.platform_choose_qcwy_bind);
		platform_choose_qcwy_regi=(TextView)findViewById(R.id.platform_choose_qcwy_regi);
		platform_choose_zhyc_bind=(TextView)findViewById(R.id.platform_choose_zhyc_bind);
		platform_choose_zhyc_regi=(TextView)findViewById(R.id.platform_choose_zhyc_regi);
		// Only an exact "Y" counts as bound; a missing key defaults to "" and shows the bind
		// prompt.
		if(isLogin_isResume.getString("is_zlzp_login", "").equals("Y")){
			platform_choose_zlzp_bind.setText("账号已绑定");
		}else{
			platform_choose_zlzp_bind.setText("绑定账号");
		}
		if(isLogin_isResume.getString("is_zhyc_login", "").equals("Y")){
			platform_choose_zhyc_bind.setText("账号已绑定");
		}else{
			platform_choose_zhyc_bind.setText("绑定账号");
		}
		if(isLogin_isResume.getString("is_qcwy_login", "").equals("Y")){
			platform_choose_qcwy_bind.setText("账号已绑定");
		}else{
			platform_choose_qcwy_bind.setText("绑定账号");
		}
		platform_choose_zlzp_bind.setOnClickListener(this);
		platform_choose_zlzp_regi.setOnClickListener(this);
		platform_choose_qcwy_bind.setOnClickListener(this);
		platform_choose_qcwy_regi.setOnClickListener(this);
		platform_choose_zhyc_bind.setOnClickListener(this);
		platform_choose_zhyc_regi.setOnClickListener(this);
		
		
	}

	private void initCheckBox() {
		allSelectBox=(CheckBox)findViewById(R.id.all_select_check);
		zlzpBox=(CheckBox)findViewById(R.id.zhi_lian_check);
		qcwyBox=(CheckBox)findViewById(R.id.qian_cheng_check);
		zhycBox=(CheckBox)findViewById(R.id.zhong_hua_check);
		// Boxes are only ever checked here, never unchecked, so a stored "N" or a missing key
		// leaves the layout's default state. The select-all listener is attached afterwards, so
		// restoring these boxes does not trigger it.
		if(platform_preferences.getString("zlzp", "").equals("Y")){
			zlzpBox.setChecked(true);
		}
		if(platform_preferences.getString("qcwy", "").equals("Y")){
			qcwyBox.setChecked(true);
		}
		if(platform_preferences.getString("zhyc", "").equals("Y")){
			zhycBox.setChecked(true);
		}
		
		platform_choose_zlinfo=(ImageButton)findViewById(R.id.platform_choose_zlinfo);
		platform_choose_qcinfo=(ImageButton)findViewById(R.id.platform_choose_qcinfo);
		platform_choose_zhinfo=(ImageButton)findViewById(R.id.platform_choose_zhinfo);
		
		platform_choose_qcinfo.setOnClickListener(new MyClickListener());
		platform_choose_zlinfo.setOnClickListener(new MyClickListener());
		platform_choose_zhinfo.setOnClickListener(new MyClickListener());
		
		
	    
		// The select-all box drives the three site boxes in both directions, so unticking it
		// clears all three even if they were chosen one by one. Its own state is neither saved nor
		// restored.
		allSelectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					zlzpBox.setChecked(true);
					qcwyBox.setChecked(true);
					zhycBox.setChecked(true);
				}else{
					zlzpBox.setChecked(false);
					qcwyBox.setChecked(false);
					zhycBox.setChecked(false);
				}
				
			}
		});
		
		
	}
	/**
	 * Handles the three info buttons. Each button maps to a site key that builds both the
	 * preference file name and the login flag key.
	 */
	private class MyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.platform_choose_qcinfo:
			case R.id.platform_choose_zhinfo:
			case R.id.platform_choose_zlinfo:
				// For example, tapping platform_choose_qcinfo gives site "qcwy", so confirming
				// clears "qcwy_info" (the file LoginQcwyActivity writes) and sets "is_qcwy_login"
				// to "N". Any id other than the two named explicitly falls to "zlzp".
				final String site = v.getId() == R.id.platform_choose_qcinfo ? "qcwy"
						: v.getId() == R.id.platform_choose_zhinfo ? "zhyc" : "zlzp";
				String name = site.equals("qcwy") ? "前程无忧" : site.equals("zhyc") ? "中华英才" : "智联招聘";
				AlertDialog dialog=new AlertDialog.Builder(PlatformChooseActivity.this).setTitle("提示")
				.setMessage("是否解除绑定" + name + "？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sp=PlatformChooseActivity.this.getSharedPreferences(site + "_info",MODE_PRIVATE);
						SharedPreferences.Editor editor=sp.edit();  
						// clear removes every key in that site's file, not only the login data.
						editor.clear();
						editor.commit();
						editor=isLogin_isResume.edit();
						// Only the login flag is reset; any is_<site>_resume flag is left as it
						// was.
						editor.putString("is_" + site + "_login", "N");
						editor.commit();
						Message msg=new Message();
						msg.what=1;
						handler.sendMessage(msg);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();
				break;
				
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each bind and register label starts its own activity, while this screen stays underneath
		// in the back stack.
		switch(v.getId()){
		case R.id.platform_choose_zlzp_bind:
			Intent zlintent=new Intent(this,LoginZlzpActivity_test.class);
			startActivity(zlintent);
			break;
		case R.id.platform_choose_zlzp_regi:
			Intent zlintent_r=new Intent(this,RegisterZlzpActivity.class);
			startActivity(zlintent_r);
			break;
		case R.id.platform_choose_qcwy_bind:
			Intent qcwyintent=new Intent(this,LoginQcwyActivity.class);
			startActivity(qcwyintent);
			break;
		case R.id.platform_choose_qcwy_regi:
			Intent qcwyintent_r=new Intent(this,RegisterQcwyActivity.class);
			startActivity(qcwyintent_r);
			break;
		case R.id.platform_choose_zhyc_bind:
			Intent zhintent=new Intent(this,LoginZhycActivity.class);
			startActivity(zhintent);
			break;
		case R.id.platform_choose_zhyc_regi:
			Intent zhintent_r=new Intent(this,RegisterZhycActivity.class);
			startActivity(zhintent_r);
			break;
		default:
			break;
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		initTextView();// 绑定状态可能在别的页面改过
	}
}
