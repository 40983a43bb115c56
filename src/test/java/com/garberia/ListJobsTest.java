/*
 * Walks the list screens under Robolectric: the home section list and search, the module buttons,
 * and the recent and favourites lists. Each test checks the row texts shown and the intents that
 * taps start. The Screens helpers open activities, tap or long-press rows, follow the last started
 * activity and answer dialogs. The expected rows come from the seeded data: two sections, the
 * calculators C1, C2, S1 and E1, and the conversions 001 and 002.
 */
package com.garberia;

import static com.garberia.Screens.OK;
import static com.garberia.Screens.answerDialog;
import static com.garberia.Screens.ask;
import static com.garberia.Screens.follow;
import static com.garberia.Screens.intent;
import static com.garberia.Screens.longPress;
import static com.garberia.Screens.open;
import static com.garberia.Screens.rows;
import static com.garberia.Screens.started;
import static com.garberia.Screens.tap;
import static com.garberia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garberia.dao.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

	@Test
	public void sectionRowListsTheCalculatorsOfThatSection() {
		MedicalCalculatorActivity home = open(MedicalCalculatorActivity.class);
		ListView sections = (ListView) home.findViewById(R.id.lv_home_ks);
		// Sections are listed in their stored order.
		assertEquals(Arrays.asList("内科", "急诊科"), rows(sections, R.id.tv_sectionlist_name));

		tap(sections, 1);
		MedicalSectionListActivity second = follow(home, MedicalSectionListActivity.class);
		assertEquals(Arrays.asList("格拉斯哥昏迷评分", "需治疗人数"),
				rows((ListView) second.findViewById(R.id.lv_showlist), R.id.row_list_name));

		tap(sections, 0);
		MedicalSectionListActivity first = follow(home, MedicalSectionListActivity.class);
		ListView list = (ListView) first.findViewById(R.id.lv_showlist);
		// A section can mix calculators and conversions; 重量 is the conversion 002.
		assertEquals(Arrays.asList("体重指数", "药物剂量", "重量"), rows(list, R.id.row_list_name));
		tap(list, 0);
		// A calculator row starts ShowCXActivity with its code.
		assertEquals("C1", started(first, ShowCXActivity.class).getStringExtra("code"));
		tap(list, 2);
		// A conversion row starts ConvertCalcActivity instead.
		assertEquals("002", started(first, ConvertCalcActivity.class).getStringExtra("code"));
	}

	@Test
	public void sectionRowSkipsAnEmptyCodeAndOpensTheTappedCalculator() {
		DBHelper medicalc = new DBHelper(RuntimeEnvironment.getApplication(), "MediCalc.db");
		// Adds an entry with an empty code to MediCalc_Section_Calc before the home screen reads
		// the data.
		medicalc.getWritableDatabase().execSQL("INSERT INTO MediCalc_Section_Calc VALUES (?, ?, ?)",
				new Object[] { 0, 2, "" });
		medicalc.close();
		MedicalCalculatorActivity home = open(MedicalCalculatorActivity.class);
		tap((ListView) home.findViewById(R.id.lv_home_ks), 1);
		MedicalSectionListActivity second = follow(home, MedicalSectionListActivity.class);
		// Position 1 still opens E1, so the empty-code entry adds no row ahead of it.
		tap((ListView) second.findViewById(R.id.lv_showlist), 1);
		Intent opened = started(second, ShowCXActivity.class);
		assertEquals("E1", opened.getStringExtra("code"));
		// The title extra carries the calculator's name along with its code.
		assertEquals("需治疗人数", opened.getStringExtra("title"));
	}

	@Test
	public void searchMatchesEnglishOrChineseNamesAndDeleteRestoresHome() {
		ActivityController<MedicalCalculatorActivity> controller = Robolectric
				.buildActivity(MedicalCalculatorActivity.class).setup();
		MedicalCalculatorActivity home = controller.get();
		EditText search = (EditText) home.findViewById(R.id.et_home_search);
		ListView results = (ListView) home.findViewById(R.id.lv_home_search);

		search.setText("mass");
		// "mass" matches an English name; the search list takes the place of the home body.
		assertEquals(Arrays.asList("体重指数"), rows(results, R.id.row_list_name));
		assertEquals(View.GONE, home.findViewById(R.id.ly_home_body).getVisibility());
		tap(results, 0);
		// Gives C1 an answer before the next calculator is opened from the same search list.
		type(ask(follow(home, ShowCXActivity.class), 0), "82");
		controller.pause().resume();

		// a calculator opened next from the search starts unanswered
		search.setText("treat");
		tap(results, 0);
		ShowCXActivity nnt = follow(home, ShowCXActivity.class);
		assertEquals(Arrays.asList("未填写", "未填写"), rows((ListView) nnt.findViewById(R.id.lv_up), R.id.tv_answer));
		// The result placeholder also shows, so no answer was carried over from C1.
		assertEquals(View.VISIBLE, nnt.findViewById(R.id.tv_down_result_em).getVisibility());

		search.setText("长");
		// A single Chinese character matches within the Chinese names.
		assertEquals(Arrays.asList("长度"), rows(results, R.id.row_list_name));
		tap(results, 0);
		assertEquals("001", started(home, ConvertCalcActivity.class).getStringExtra("code"));

		search.setText("xyz");
		// No match leaves the list empty rather than showing every item.
		assertEquals(Collections.emptyList(), rows(results, R.id.row_list_name));

		// The delete button clears the text and brings the home body back in place of the search
		// list.
		home.findViewById(R.id.ibtn_home_search_del).performClick();
		assertEquals("", search.getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ly_home_body).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.ly_home_search).getVisibility());
	}

	@Test
	public void moduleButtonsListConversionsAndCalculatorsByCode() {
		MedicalCalculatorActivity home = open(MedicalCalculatorActivity.class);
		// Button 1 lists the conversions.
		home.findViewById(R.id.btn_home_1).performClick();
		ConvertListActivity conversions = follow(home, ConvertListActivity.class);
		ListView list = (ListView) conversions.findViewById(R.id.lv_showlist);
		assertEquals(Arrays.asList("长度", "重量"), rows(list, R.id.row_list_name));
		tap(list, 1);
		assertEquals("002", started(conversions, ConvertCalcActivity.class).getStringExtra("code"));

		String[][] modules = { { "体重指数", "药物剂量" }, { "格拉斯哥昏迷评分" }, { "需治疗人数" } };
		int[] buttons = { R.id.btn_home_2, R.id.btn_home_3, R.id.btn_home_4 };
		MedicalNameListActivity names = null;
		// Buttons 2 to 4 each list the calculators of one module, as in modules[i].
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			names = follow(home, MedicalNameListActivity.class);
			list = (ListView) names.findViewById(R.id.lv_showlist);
			assertEquals(Arrays.asList(modules[i]), rows(list, R.id.row_list_name));
		}
		// After the loop, list and names belong to the last module, so row 0 is E1.
		tap(list, 0);
		assertEquals("E1", started(names, ShowCXActivity.class).getStringExtra("code"));
	}

	@Test
	public void recentlyListsOpenedItemsNewestFirstAndDeletesOnConfirm() {
		open(ShowCXActivity.class, intent(ShowCXActivity.class, "C1", "体重指数"));
		open(ConvertCalcActivity.class, intent(ConvertCalcActivity.class, "001", "长度"));
		// Opening a screen records it; C1 opened twice stays one row, now the newest.
		open(ShowCXActivity.class, intent(ShowCXActivity.class, "C1", "体重指数"));

		RecentlyListActivity recently = open(RecentlyListActivity.class);
		ListView list = recently.getListView();
		assertEquals(Arrays.asList("体重指数", "长度"), rows(list, R.id.row_list_name));
		// Each row also shows an English name, although UserTask stores only title and code.
		assertEquals(Arrays.asList("Body Mass Index", "Length"), rows(list, R.id.row_list_name_en));
		tap(list, 1);
		assertEquals("001", started(recently, ConvertCalcActivity.class).getStringExtra("code"));

		// A long press starts no screen and asks for confirmation; OK deletes the row and the list
		// is rebuilt.
		longPress(list, 0);
		assertNull(shadowOf(recently).getNextStartedActivity());
		answerDialog(OK);
		assertEquals(Arrays.asList("长度"), rows(recently.getListView(), R.id.row_list_name));
	}

	@Test
	public void menuItemBookmarksIntoFavouritesAndLongPressDeletes() {
		ShowCXActivity calc = open(ShowCXActivity.class, intent(ShowCXActivity.class, "C1", "体重指数"));
		shadowOf(calc).clickMenuItem(1);
		ConvertCalcActivity convert = open(ConvertCalcActivity.class,
				intent(ConvertCalcActivity.class, "001", "长度"));
		shadowOf(convert).clickMenuItem(1);

		FavoritesActivity favorites = open(FavoritesActivity.class);
		ListView list = favorites.getListView();
		// The newest bookmark comes first.
		assertEquals(Arrays.asList("长度", "体重指数"), rows(list, R.id.row_list_name));
		tap(list, 1);
		assertEquals("C1", started(favorites, ShowCXActivity.class).getStringExtra("code"));

		longPress(list, 0);
		assertNull(shadowOf(favorites).getNextStartedActivity());
		answerDialog(OK);
		assertEquals(Arrays.asList("体重指数"), rows(favorites.getListView(), R.id.row_list_name));
	}
}
