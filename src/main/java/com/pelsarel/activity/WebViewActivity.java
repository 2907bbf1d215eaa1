/*
 * Loads url into a WebView under a title bar showing title. onCreate reads both fields once, so
 * subclasses must set them in their constructors or before calling super.onCreate.
 */
package com.pelsarel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;

/** Shows a web page under the title bar; the career test here, other pages in the subclasses. */
public class WebViewActivity extends Activity {

	/**
	 * These defaults apply whenever a subclass leaves the fields unchanged.
	 */
	protected String title = "职业测评";
	protected String url = "http://www.talentsite.example/zycp.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.webview_title);
		titleLayout.setTitle(title);
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of going to an outside
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
