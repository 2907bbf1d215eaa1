/*
 * Base for the screen tests: StubServer starts once per test class, screens are built through
 * Robolectric, and the helpers read and drive them. Network replies arrive on the main looper, so
 * tests call await, which idles the looper in 20 ms steps until a condition holds or 15 s pass.
 * settle is await on a 1.5 s clock. follow turns a click into the next screen by building the
 * activity whose start the application last recorded.
 */
package com.pelsarel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** The app's screens under Robolectric, talking to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {

	@BeforeClass
	public static void startStub() throws Exception {
		StubServer.start();
	}

	/** Runs the main looper, where the network answers arrive, until the condition holds. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// The condition is checked after each idle, so it holds at the moment await returns. fail
		// throws, which ends the loop.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Lets the network calls in flight finish. */
	protected static void settle() throws Exception {
		long end = System.currentTimeMillis() + 1500;
		// Waits the full 1500 ms whatever the screens do, well inside await's 15 s limit.
		await(() -> System.currentTimeMillis() > end);
	}

	protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> screen) {
		return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Starts the screen that the last click asked for, with its intent. */
	@SuppressWarnings("unchecked")
	protected static Activity follow() throws Exception {
		Intent intent = next();
		// The class is loaded from the intent's component name, so the screen receives the very
		// intent the click built, extras included.
		return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	protected static Intent next() {
		// Each call takes one recorded start off the queue, so a later call sees the start after
		// it.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses a button of the dialog on top (DialogInterface.BUTTON_...). */
	protected static void press(int button) {
		// Idling afterwards runs whatever the button's listener posted.
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}
}
