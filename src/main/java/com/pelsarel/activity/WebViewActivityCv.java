package com.pelsarel.activity;

import android.os.Bundle;

/** The resume page of the site named by the extra "name" ("zlzp", "qcwy" or "zhyc"). */
public class WebViewActivityCv extends WebViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String name = getIntent().getStringExtra("name");
		title = "简历管理";
		if ("qcwy".equals(name)) {
			String userId = getSharedPreferences("qcwy_info", MODE_PRIVATE).getString("qcwy_user_id", "");
			url = "http://my.51job.com/cv/CResume/{id}/CV_CResumeManage.php".replace("{id}", userId);
		} else if ("zhyc".equals(name)) {
			url = "http://www.chinahr.com/modules/jsresume/resume_manage.php";
		} else {
			url = "http://my.zhaopin.com/myzhaopin/resume_list.asp";
		}
		super.onCreate(savedInstanceState);
	}
}
