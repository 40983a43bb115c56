/*
 * Covers the remaining screens and side effects under Robolectric. These are the More list, with
 * About and a feedback dialog; the bottom bar, which opens and highlights each main screen; the ad
 * page; and the analytics calls on resume and pause. The checks use shadows to read dialogs,
 * toasts, drawable resource ids, a private file and log lines.
 */
package com.garberia;

import static com.garberia.Screens.follow;
import static com.garberia.Screens.open;
import static com.garberia.Screens.rows;
import static com.garberia.Screens.started;
import static com.garberia.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admogo.AdMogoLayout;
import com.garberia.more.AdvertisementActivity;
import com.garberia.more.MoreAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	@Test
	public void moreOpensAboutAndAFeedbackFormThatRefusesEmptyText() throws Exception {
		MoreActivity more = open(MoreActivity.class);
		ListView list = (ListView) more.findViewById(R.id.lv_more);
		// The More list has two rows: feedback, then About.
		assertEquals(Arrays.asList("意见反馈", "关于"), rows(list, R.id.row_list_name));

		tap(list, 1);
		MoreAboutActivity about = follow(more, MoreAboutActivity.class);
		// The About text is the msg_more_about string.
		assertEquals(about.getString(R.string.msg_more_about),
				((TextView) about.findViewById(R.id.tv_more_about)).getText().toString());

		tap(list, 0);
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// With empty text, OK keeps the dialog open and shows a toast.
		assertTrue(form.isShowing());
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) shadowOf(form).getView()).setText("希望增加更多评分");
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs queued main-thread work before the dialog and file are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(form.isShowing());
		// The feedback is stored in the app's private file feedback.txt, as its first line.
		BufferedReader kept = new BufferedReader(new InputStreamReader(more.openFileInput("feedback.txt"), "UTF-8"));
		assertEquals("希望增加更多评分", kept.readLine());
		kept.close();
	}

	/**
	 * A highlighted tab has the menu_btn_bg frame and its own icon; each is checked by the
	 * resource id it was made from.
	 */
	private void assertHighlighted(Activity screen, int frame, int icon, int drawable) {
		assertEquals(R.drawable.menu_btn_bg, shadowOf(screen.findViewById(frame).getBackground()).getCreatedFromResId());
		assertEquals(drawable, shadowOf(screen.findViewById(icon).getBackground()).getCreatedFromResId());
	}

	@Test
	public void bottomBarOpensEachScreenHighlighted() {
		MedicalCalculatorActivity home = open(MedicalCalculatorActivity.class);
		home.findViewById(R.id.rb_menu_03).performClick();
		RecentlyListActivity recently = follow(home, RecentlyListActivity.class);
		assertHighlighted(recently, R.id.fl_menu_03, R.id.iv_menu_03, R.drawable.menu_btn_12);
		recently.findViewById(R.id.rb_menu_03).performClick();
		// Tapping the current screen's own tab starts nothing.
		assertNull(shadowOf(recently).getNextStartedActivity());

		recently.findViewById(R.id.rb_menu_04).performClick();
		FavoritesActivity favorites = follow(recently, FavoritesActivity.class);
		assertHighlighted(favorites, R.id.fl_menu_04, R.id.iv_menu_04, R.drawable.menu_btn_13);

		favorites.findViewById(R.id.rb_menu_05).performClick();
		MoreActivity more = follow(favorites, MoreActivity.class);
		assertHighlighted(more, R.id.fl_menu_05, R.id.iv_menu_05, R.drawable.menu_btn_14);

		more.findViewById(R.id.rb_menu_01).performClick();
		Intent back = started(more, MedicalCalculatorActivity.class);
		// Home is started with FLAG_ACTIVITY_CLEAR_TOP alone, so an existing home instance takes
		// over and the screens above it are closed.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		MedicalCalculatorActivity again = open(MedicalCalculatorActivity.class, back);
		assertHighlighted(again, R.id.fl_menu_01, R.id.iv_menu_01, R.drawable.menu_btn_11);
	}

	@Test
	public void adButtonOpensTheAdPageWithTheAdView() {
		MedicalCalculatorActivity home = open(MedicalCalculatorActivity.class);
		home.findViewById(R.id.btn_title_right_adv).performClick();
		AdvertisementActivity ad = follow(home, AdvertisementActivity.class);
		RelativeLayout slot = (RelativeLayout) ad.findViewById(R.id.adsLayout);
		// The ad slot's first child is the ad view that AdControl adds.
		assertTrue(slot.getChildAt(0) instanceof AdMogoLayout);
	}

	@Test
	public void analyticsHearsResumeAndPauseOfTheMainScreens() {
		List<Class<? extends Activity>> screens = Arrays.asList(MedicalCalculatorActivity.class,
				MoreActivity.class, RecentlyListActivity.class, FavoritesActivity.class);
		List<String> expected = new ArrayList<String>();
		for (Class<? extends Activity> screen : screens) {
			// setup() resumes and pause() pauses, so each screen should add exactly one onResume
			// line and one onPause line.
			Robolectric.buildActivity(screen).setup().pause();
			expected.add("onResume " + screen.getSimpleName());
			expected.add("onPause " + screen.getSimpleName());
		}
		List<String> heard = new ArrayList<String>();
		// Lines logged under the MobclickAgent tag, each naming the screen's simple class name,
		// must match the expected list in order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			heard.add(item.msg);
		}
		assertEquals(expected, heard);
	}
}
