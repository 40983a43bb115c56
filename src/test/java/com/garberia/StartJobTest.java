package com.garberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	@Test
	public void startButtonOpensHomeScreen() {
		MainStartActivity start = Robolectric.setupActivity(MainStartActivity.class);
		start.findViewById(R.id.ibtn_start).performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MedicalCalculatorActivity.class.getName(), next.getComponent().getClassName());
		MedicalCalculatorActivity home = Robolectric.buildActivity(MedicalCalculatorActivity.class, next).setup().get();
		assertEquals(2, ((android.widget.ListView) home.findViewById(R.id.lv_home_ks)).getAdapter().getCount());
	}
}
