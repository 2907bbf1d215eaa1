/*
 * Set in the constructor so that WebViewActivity's onCreate loads zhaopin's sign-up page.
 */
package com.pelsarel.activity;

/** zhaopin's registration page. */
public class RegisterZlzpActivity extends WebViewActivity {

	public RegisterZlzpActivity() {
		title = "注册智联招聘";
		url = "https://passport.zhaopin.com/account/register";
	}
}
