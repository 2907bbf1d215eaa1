/*
 * Set in the constructor so that WebViewActivity's onCreate loads 51job's sign-up page.
 */
package com.pelsarel.activity;

/** 51job's registration page. */
public class RegisterQcwyActivity extends WebViewActivity {

	public RegisterQcwyActivity() {
		title = "注册前程无忧";
		url = "http://my.51job.com/my/My_SignUp.php";
	}
}
