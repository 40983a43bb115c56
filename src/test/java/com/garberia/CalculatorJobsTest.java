/*
 * Drives the calculator and conversion screens end to end under Robolectric. ShowCXActivity is
 * built from a code and title, and its questions are answered on QuestionActivity pages through
 * the Screens helpers. Answers and results are read from the upper and lower lists after a pause
 * and resume. Each test covers one calculator of the seeded data, then the conversion screen with
 * its bookmark and recent entry, and the notes page.
 */
package com.garberia;

import static com.garberia.Screens.ask;
import static com.garberia.Screens.follow;
import static com.garberia.Screens.intent;
import static com.garberia.Screens.open;
import static com.garberia.Screens.rows;
import static com.garberia.Screens.started;
import static com.garberia.Screens.tap;
import static com.garberia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garberia.dao.UserTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest {

	private ActivityController<ShowCXActivity> calculator(String code, String title) {
		// setup() runs create, start and resume, so the screen is ready with nothing answered.
		return Robolectric.buildActivity(ShowCXActivity.class, intent(ShowCXActivity.class, code, title)).setup();
	}

	private String result(ShowCXActivity calc, int row) {
		// Returns the value text of one row of the lower result list.
		return rows((ListView) calc.findViewById(R.id.lv_down), R.id.tv_cx_resultvalue).get(row);
	}

	@Test
	public void bodyMassIndexFromWeightAndHeight() {
		ActivityController<ShowCXActivity> controller = calculator("C1", "体重指数");
		ShowCXActivity calc = controller.get();
		ListView up = (ListView) calc.findViewById(R.id.lv_up);
		assertEquals(Arrays.asList("体重", "身高"), rows(up, R.id.tv_question_title));
		assertEquals(Arrays.asList("未填写", "未填写"), rows(up, R.id.tv_answer));
		// With no answers yet, the result placeholder is shown.
		assertEquals(View.VISIBLE, calc.findViewById(R.id.tv_down_result_em).getVisibility());

		QuestionActivity weight = ask(calc, 0);
		type(weight, "70");
		// Answering a question opens the next one in a new QuestionActivity; once both are
		// answered, the last page finishes itself.
		QuestionActivity height = follow(weight, QuestionActivity.class);
		type(height, "175");
		assertTrue(height.isFinishing());

		controller.pause().resume();
		// Each answer is shown with its unit.
		assertEquals(Arrays.asList("70kg", "175cm"), rows(up, R.id.tv_answer));
		// 70 / 1.75² = 22.857…, shown with two decimals and the unit.
		assertEquals("22.86 kg/m²", result(calc, 0));

		// "." is not a number, and the earlier result stays in place.
		type(ask(calc, 0), ".");
		controller.pause().resume();
		assertEquals("22.86 kg/m²", result(calc, 0));
	}

	@Test
	public void doseTakesTheChosenUnitAndAnEmptyAnswerKeepsTheEarlierOne() {
		ActivityController<ShowCXActivity> controller = calculator("C2", "药物剂量");
		ShowCXActivity calc = controller.get();
		QuestionActivity dose = ask(calc, 0);
		// A question that has units shows the unit spinner.
		assertEquals(View.VISIBLE, dose.findViewById(R.id.sp_unit).getVisibility());
		type(dose, "5");
		type(follow(dose, QuestionActivity.class), "60");
		controller.pause().resume();
		// 5 × 60 = 300; trim drops the padding around the value.
		assertEquals("300 mg", result(calc, 0).trim());

		dose = ask(calc, 0);
		((Spinner) dose.findViewById(R.id.sp_unit)).setSelection(1);
		// An empty answer keeps 5 but still moves on to question 1, now with the second unit.
		type(dose, "");
		assertEquals(1, started(dose, QuestionActivity.class).getIntExtra("questionid", -1));
		controller.pause().resume();
		// The answer shows the kept number with the whole chosen unit in brackets.
		assertEquals("5(μg/kg)", rows((ListView) calc.findViewById(R.id.lv_up), R.id.tv_answer).get(0));
		// The result unit follows the newly chosen dose unit.
		assertEquals("300 μg", result(calc, 0).trim());
	}

	@Test
	public void glasgowComaScaleSumsTheChosenOptions() {
		ActivityController<ShowCXActivity> controller = calculator("S1", "格拉斯哥昏迷评分");
		ShowCXActivity calc = controller.get();
		// Option indexes for the three questions in each round.
		int[][] choices = { { 0, 0, 0 }, { 3, 4, 5 } };
		String[] totals = { "15 分", "3 分" };
		for (int c = 0; c < choices.length; c++) {
			QuestionActivity question = ask(calc, 0);
			for (int q = 0; q < 3; q++) {
				// Tapping an option answers at once; the next page is followed only after the
				// first two questions.
				tap(question.getListView(), choices[c][q]);
				if (q < 2) {
					question = follow(question, QuestionActivity.class);
				}
			}
			controller.pause().resume();
			assertEquals(totals[c], result(calc, 0));
		}
		// The answer shows the option label with its score: index 3 of the first question, worth
		// 1.
		assertEquals("不能睁眼(1)", rows((ListView) calc.findViewById(R.id.lv_up), R.id.tv_answer).get(0));
	}

	@Test
	public void numberNeededToTreatAndTheLastQuestionLeadsBackToAnUnansweredOne() {
		ActivityController<ShowCXActivity> controller = calculator("E1", "需治疗人数");
		ShowCXActivity calc = controller.get();
		// Starting at question 1 leaves question 0 unanswered when question 1 is done.
		QuestionActivity experimental = ask(calc, 1);
		type(experimental, "15");
		QuestionActivity control = follow(experimental, QuestionActivity.class);
		// The page number counts from 1: question index 0 of 2.
		assertEquals("当前问题：1/2", ((TextView) control.findViewById(R.id.title)).getText());
		type(control, "20");
		QuestionActivity again = follow(control, QuestionActivity.class);
		// The page that follows is prefilled with question 1's earlier answer.
		assertEquals("15", ((EditText) again.findViewById(R.id.et_input)).getText().toString());
		// An empty answer keeps 15.
		type(again, "");
		controller.pause().resume();
		// 20 − 15 = 5, and 100 / 5 = 20 patients.
		assertEquals("5 %", result(calc, 0));
		assertEquals("20 人", result(calc, 1));
	}

	@Test
	public void conversionShowsEveryUnitFromTheBaseAndATapMakesANewBase() {
		ConvertCalcActivity convert = open(ConvertCalcActivity.class, intent(ConvertCalcActivity.class, "001", "长度"));
		TextView base = (TextView) convert.findViewById(R.id.tv_cc_left);
		ListView units = convert.getListView();
		assertEquals("米", base.getText());
		assertEquals(Arrays.asList("厘米", "毫米", "英寸"), rows(units, R.id.cc_left));
		// Before any input, each row shows the factor for one base unit.
		assertEquals(Arrays.asList("100.0", "1000.0", "39.3701"), rows(units, R.id.tv_cc_result));

		((EditText) convert.findViewById(R.id.et_convert_input)).setText(".");
		// A lone "." leaves the rows unchanged.
		assertEquals(Arrays.asList("100.0", "1000.0"), rows(units, R.id.tv_cc_result).subList(0, 2));
		((EditText) convert.findViewById(R.id.et_convert_input)).setText("5");
		assertEquals(Arrays.asList("500.0", "5000.0"), rows(units, R.id.tv_cc_result).subList(0, 2));
		// Tapping a row makes its unit the new base and keeps the typed 5: 5 cm is 0.05 m and 50
		// mm.
		tap(units, 0);
		assertEquals("cm", ((TextView) convert.findViewById(R.id.tv_cc_unit)).getText());
		assertEquals(Arrays.asList("米", "毫米", "英寸"), rows(units, R.id.cc_left));
		assertEquals(Arrays.asList("0.05", "50.0"), rows(units, R.id.tv_cc_result).subList(0, 2));

		// Menu item 1 bookmarks the screen, and opening the screen already recorded it among
		// recent items.
		shadowOf(convert).clickMenuItem(1);
		UserTask userTask = new UserTask(convert);
		assertEquals("001", userTask.getAllBookmarks().get(0).get("Code"));
		assertEquals("001", userTask.getAllRecently().get(0).get("Code"));
	}

	@Test
	public void notesPageOpensFromTheInfoButtonWhereOneExists() {
		ShowCXActivity calc = calculator("C1", "体重指数").get();
		View info = calc.findViewById(R.id.btn_title_right_info);
		assertEquals(View.VISIBLE, info.getVisibility());
		info.performClick();
		InfoActivity notes = follow(calc, InfoActivity.class);
		WebView page = (WebView) notes.findViewById(R.id.webview_info);
		// The notes page loads an asset page named after the calculator code.
		assertEquals("file:///android_asset/web/C1.html", shadowOf(page).getLastLoadedUrl());

		ShowCXActivity score = calculator("S1", "格拉斯哥昏迷评分").get();
		// For S1 the info button is hidden.
		assertEquals(View.GONE, score.findViewById(R.id.btn_title_right_info).getVisibility());
	}
}
