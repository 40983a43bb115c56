/*
 * Checks the data layer directly against the seeded databases, outside any screen. The MediCalc.db
 * test expects _id order and LIKE filters. The user.db test adds, lists and deletes entries in
 * both of UserTask's lists. The formula test feeds two rates into the E1 branch.
 */
package com.garberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.garberia.dao.DBHelper;
import com.garberia.dao.UserTask;
import com.garberia.util.OMEMediCalcFormula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Rules that the jobs rest on: DBHelper's filters, UserTask's lists and the formulas. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
	/**
	 * The Robolectric application context lets DBHelper read the asset scripts.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Collects one named column from every row, then closes the cursor.
	 */
	private List<String> column(Cursor cursor, String name) {
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
		}
		cursor.close();
		return values;
	}

	@Test
	public void dbHelperFindsByLikeInIdOrder() {
		String[] keys = { "_id", "code", "name", "enname" };
		DBHelper medicalc = new DBHelper(context, "MediCalc.db");
		// Rows come back in _id order, not sorted by code.
		assertEquals(Arrays.asList("C1", "C2", "S1", "E1", "001", "002"), column(medicalc.find("MediCalc", keys), "code"));
		// C% keeps only the codes that start with C.
		assertEquals(Arrays.asList("C1", "C2"), column(medicalc.find("MediCalc", keys, "C%"), "code"));
		// %WEIGHT% matches anywhere in the English name; SQLite's LIKE ignores ASCII case by
		// default.
		assertEquals(Arrays.asList("C2", "002"), column(medicalc.find("MediCalc", keys, "enname", "%WEIGHT%"), "code"));
		medicalc.close();
	}

	private List<Object> codes(ArrayList<HashMap<String, Object>> entries) {
		List<Object> codes = new ArrayList<Object>();
		for (HashMap<String, Object> entry : entries) {
			codes.add(entry.get("Code"));
		}
		return codes;
	}

	@Test
	public void userTaskKeepsOneEntryPerCodeNewestFirstAndDeletesById() {
		UserTask userTask = new UserTask(context);
		assertTrue(userTask.addRecently("体重指数", "C1"));
		userTask.addRecently("长度", "001");
		// Adding C1 again moves it ahead of 001 instead of adding a second row.
		userTask.addRecently("体重指数", "C1");
		assertEquals(Arrays.asList("C1", "001"), codes(userTask.getAllRecently()));

		userTask.addBookmark("长度", "001");
		userTask.addBookmark("长度", "001");
		// Bookmarking 001 twice leaves one row.
		assertEquals(Arrays.asList("001"), codes(userTask.getAllBookmarks()));

		// Index 1 is the older entry, 001.
		String id = userTask.getAllRecently().get(1).get("_id").toString();
		assertTrue(userTask.deleteRecently(id));
		// The second delete finds no row and returns false.
		assertFalse(userTask.deleteRecently(id));
		assertEquals(Arrays.asList("C1"), codes(userTask.getAllRecently()));
		// Deleting from the recent list leaves the bookmark for the same code in place.
		assertEquals(Arrays.asList("001"), codes(userTask.getAllBookmarks()));
	}

	@Test
	public void numberNeededToTreatRoundsUp() {
		Map<Integer, String> rates = new HashMap<Integer, String>();
		rates.put(0, "20");
		rates.put(1, "17");
		// 20 − 17 = 3, and 100 / 3 = 33.33…, rounded up to 34.
		assertEquals(Arrays.asList("3", "34"), new OMEMediCalcFormula().count("E1", rates));
	}
}
