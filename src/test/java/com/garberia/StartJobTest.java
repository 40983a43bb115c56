/*
 * Drives the start and home screens under Robolectric: one test taps the start button and checks
 * what it launches, the other presses back on the home screen and answers the confirm dialog both
 * ways.
 */
package com.garberia;

import static com.garberia.Screens.CANCEL;
import static com.garberia.Screens.OK;
import static com.garberia.Screens.answerDialog;
import static com.garberia.Screens.open;
import static com.garberia.Screens.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	@Test
	public void startButtonOpensHomeScreen() {
		ActivityController<MainStartActivity> controller = Robolectric.buildActivity(MainStartActivity.class).setup();
		MainStartActivity start = controller.get();
		start.findViewById(R.id.ibtn_start).performClick();
		// Fails unless the tap's last started intent targets MedicalCalculatorActivity.
		started(start, MedicalCalculatorActivity.class);
		// Once paused, the start screen must be finishing while the process is still alive.
		controller.pause();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(start.isFinishing());
	}

	@Test
	public void backOnHomeAsksBeforeLeaving() {
		MedicalCalculatorActivity home = open(MedicalCalculatorActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		// Cancel must leave the home screen open; a second back press answered with OK finishes
		// it.
		answerDialog(CANCEL);
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		answerDialog(OK);
		assertTrue(home.isFinishing());
	}
}
