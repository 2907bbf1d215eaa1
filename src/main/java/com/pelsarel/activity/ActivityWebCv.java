/*
 * Offers three site buttons. Each click opens WebViewActivityCv with action "web_cv" and the extra
 * "name" set to that site's key. The new screen slides in from the right. This screen is not
 * finished, so back returns here.
 */
package com.pelsarel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;

/** Resume management: pick a site to open its resume page. */
public class ActivityWebCv extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_cv);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.web_cv_title);
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.web_cv_zlzp).setOnClickListener(this);
		findViewById(R.id.web_cv_qcwy).setOnClickListener(this);
		findViewById(R.id.web_cv_zhyc).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, WebViewActivityCv.class);
		intent.setAction("web_cv");
		// An id outside the three cases leaves "name" unset, and WebViewActivityCv then falls to
		// its zhaopin page.
		switch (v.getId()) {
		case R.id.web_cv_zlzp:
			intent.putExtra("name", "zlzp");
			break;
		case R.id.web_cv_qcwy:
			intent.putExtra("name", "qcwy");
			break;
		case R.id.web_cv_zhyc:
			intent.putExtra("name", "zhyc");
			break;
		}
		startActivity(intent);
		// Must follow startActivity so the slide applies to this change of screen.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
