/*
 * Tests signing in, refusal of bad input, and registration on the personal screens. signIn opens
 * the login screen from PersonalInfoActivity, types the phone and password, and presses log in. It
 * returns the login activity so that callers can await its finishing or a refusal toast.
 */
package com.pelsarel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.example.pelsarel.R;
import com.pelsarel.StubTest;

import org.junit.Test;

public class PersonalTest extends StubTest {

	static Activity signIn(String phone, String password) throws Exception {
		click(launch(PersonalInfoActivity.class), R.id.personal_info_login_layout);
		Activity login = follow();
		type(login, R.id.pelsarel_edit_phone, phone);
		type(login, R.id.pelsarel_edit_pswd, password);
		click(login, R.id.login_pelsarel_login_button);
		return login;
	}

	@Test
	public void signInShowsTheUserInThePersonalCentre() throws Exception {
		Activity login = signIn("13800138000", "123456");
		await(login::isFinishing);
		assertEquals("登陆成功!", toast());
		assertEquals("13800138000", text(launch(PersonalInfoActivity.class), R.id.login_status));
	}

	@Test
	public void signInRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
		// The empty-password toast is checked without await, so the refusal has to come before any
		// reply.
		signIn("13800138000", "");
		assertEquals("请输入密码!", toast());
		Activity login = signIn("13800138000", "wrong");
		await(() -> "用户名或密码错误".equals(toast()));
		assertEquals(false, login.isFinishing());
	}

	@Test
	public void registeredAccountSignsInAndItsNumberIsTaken() throws Exception {
		click(launch(LoginPelsarelActivity.class), R.id.login_pelsarel_register_button);
		Activity register = follow();
		type(register, R.id.regi_pelsarel_phone_num, "13900000001");
		type(register, R.id.regi_pelsarel_pswd, "secret");
		click(register, R.id.regi_pelsarel_regi_btn);
		await(register::isFinishing);
		assertEquals("注册成功!", toast());
		await(signIn("13900000001", "secret")::isFinishing);
		// The register screen is still in hand after it finishes, so the same number is submitted
		// again.
		click(register, R.id.regi_pelsarel_regi_btn);
		await(() -> "该手机号已注册".equals(toast()));
	}
}
