package com.garberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers that do what a user does: open a screen from an intent, follow the screen that a
 * tap started, read and tap list rows, answer a dialog.
 */
public class Screens {

	public static Intent intent(Class<? extends Activity> screen, String code, String title) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("code", code)
				.putExtra("title", title);
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The intent that {@code from} started last, checked to open {@code screen}. */
	public static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Opens the screen that {@code from} started last. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return open(screen, started(from, screen));
	}

	/** Taps question row {@code row} of the calculator and returns the question screen. */
	public static QuestionActivity ask(ShowCXActivity calc, int row) {
		tap((ListView) calc.findViewById(R.id.lv_up), row);
		return follow(calc, QuestionActivity.class);
	}

	/** Types {@code text} and taps 确定. */
	public static void type(QuestionActivity question, String text) {
		((EditText) question.findViewById(R.id.et_input)).setText(text);
		question.findViewById(R.id.btn_ok).performClick();
	}

	public static void tap(ListView list, int position) {
		list.performItemClick(null, position, position);
	}

	/** Holds a finger on row {@code position} past the long-press timeout, then lifts it. */
	public static void longPress(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static List<String> rows(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
			texts.add(text.getText().toString());
		}
		return texts;
	}

	/** Taps a button (AlertDialog.BUTTON_POSITIVE or _NEGATIVE) of the dialog shown last. */
	public static void answerDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static final int OK = AlertDialog.BUTTON_POSITIVE;
	public static final int CANCEL = AlertDialog.BUTTON_NEGATIVE;
}
