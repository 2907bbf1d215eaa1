/*
 * Set in the constructor so that WebViewActivity's onCreate loads chinahr's sign-up page.
 */
package com.pelsarel.activity;

/** chinahr's registration page. */
public class RegisterZhycActivity extends WebViewActivity {

	public RegisterZhycActivity() {
		title = "注册中华英才";
		url = "https://www.chinahr.com/modules/jsperson/register.php";
	}
}
