package com.pelsarel.activity;

/** The home's fifth tile: the app site's page for job starters. */
public class WebViewZqjyz extends WebViewActivity {

	public WebViewZqjyz() {
		title = "职前加油站";
		url = "http://www.talentsite.example/zqjyz.html";
	}
}
