package com.garberia;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (run on its own, not part of the test suite): Robolectric plays the
 * host, launches MainStartActivity, taps its start button and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		MainStartActivity start = Robolectric.setupActivity(MainStartActivity.class);
		start.findViewById(R.id.ibtn_start).performClick();
		MedicalCalculatorActivity home = Robolectric.buildActivity(MedicalCalculatorActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		System.out.println("title: " + ((TextView) home.findViewById(R.id.title)).getText());
		ListView sections = (ListView) home.findViewById(R.id.lv_home_ks);
		ListAdapter adapter = sections.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView name = (TextView) adapter.getView(i, null, sections).findViewById(R.id.tv_sectionlist_name);
			System.out.println("section " + (i + 1) + ": " + name.getText());
		}
	}
}
