/*
 * Presents one question of a multi-question calculator, chosen by the "questionid" extra, and
 * records its answer in maps held by the application's Config object. setView picks either a list
 * of options, where the answer is the tapped row index as text, or a text field whose unit shows
 * as a label or a spinner. Each answer finishes this activity and starts a fresh instance for the
 * next index. After the last question it goes back to index 0 while fewer answers than questions
 * are stored, otherwise it just closes. Answers and unit choices live in Config's maps keyed by
 * question index, not in the activity.
 */
package com.garberia;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garberia.adapter.OptionsListAdapter;
import com.garberia.adapter.UnitSpinnerAdapter;
import com.garberia.bean.MedicalCalculator;
import com.garberia.bean.Question;
import com.garberia.util.Config;

import java.util.ArrayList;
import java.util.Map;

public class QuestionActivity extends ListActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private TextView tv_question;
	private TextView tv_unit;
	private Spinner sp_unit;
	private ListView lv_options;
	private EditText et_input;
	private Button btn_ok;
	private ArrayList<String> options = null;
	private LinearLayout ly_input;
	private LinearLayout ly_options;
	private ArrayList<String> units = null;
	private Question question = null;
	private String questiontitle = null;
	private String answer = null;
	private String placeholder = null;
	private Config config;
	private MedicalCalculator mc;
	private Map<Integer, String> answerMap;
	private Map<Integer, String> unitMap;
	private int questionid = 0;
	private String code = null;
	private String title = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, and a missing "questionid" reads as 0, the first
		// question.
		code = bundle.getString("code");
		questionid = bundle.getInt("questionid");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.question);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		tv_question = (TextView) findViewById(R.id.tv_title);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		sp_unit = (Spinner) findViewById(R.id.sp_unit);
		et_input = (EditText) findViewById(R.id.et_input);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		ly_input = (LinearLayout) findViewById(R.id.lv_input);
		ly_options = (LinearLayout) findViewById(R.id.ly_options);
		lv_options = getListView();

		// The cast holds only while the application class is Config, which owns the maps shared by
		// all question screens.
		config = (Config) getApplicationContext();
		answerMap = config.getAnswerMap();
		unitMap = config.getUnitMap();
		mc = config.getMc();
		// questionid must be a valid index into the question list, or get throws.
		question = mc.getQuestion().get(questionid);
		questiontitle = question.getQuestiontitle();
		placeholder = question.getPlaceholder();
		units = question.getUnit();
		options = question.getOptions();
		// The display count is 1-based: questionid 2 of 5 questions shows "3/5".
		title = "当前问题：" + (questionid+1) + "/" + mc.getQuestion().size();

		showTitle();
		setView();
	}


	private void showTitle() {
		
		TextView tv_title = (TextView) findViewById(R.id.title);
		
		tv_title.setText(title);

		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.GONE);

		title_right_adv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	private void input() {
		btn_ok.setOnClickListener(this);
	}

	private void setView() {
		tv_question.setText(questiontitle);
		// Options take precedence over units. If both lists are empty, neither layout is switched
		// and no listener is attached.
		if (options.size() != 0) {
			ly_options.setVisibility(View.VISIBLE);
			ly_input.setVisibility(View.GONE);
			lv_options.setAdapter(new OptionsListAdapter(this, options,
					answerMap, questionid));
			lv_options.setOnItemClickListener(this);
		} else if (units.size() != 0) {
			ly_input.setVisibility(View.VISIBLE);
			ly_options.setVisibility(View.GONE);
			if (units.size() == 1) {
				tv_unit.setVisibility(View.VISIBLE);
				sp_unit.setVisibility(View.GONE);
				tv_unit.setText(units.get(0));
			}
			if (units.size() > 1) {
				sp_unit.setVisibility(View.VISIBLE);
				tv_unit.setVisibility(View.GONE);
				sp_unit.setAdapter(new UnitSpinnerAdapter(this, units));
				// unitMap stores the spinner position as text, so parsing it restores the unit
				// picked on an earlier visit, and it must stay within the spinner's range.
				if (unitMap.size() > 0 && unitMap.get(questionid) != null) {
					sp_unit.setSelection(Integer.parseInt(unitMap
							.get(questionid)));
				}
			}
			if (placeholder != null) {
				et_input.setHint(placeholder);
			}
			// Prefilling with the stored answer lets a revisited question show what was entered
			// before.
			if (answerMap.get(questionid) != null) {
				et_input.setText(answerMap.get(questionid));
			}

			// The OK button gets its listener only in input mode; option lists answer on tap
			// instead.
			input();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row's position becomes the answer, so the third option is stored as "2".
		answer = position + "";
		answer(answer);
	}

	@Override
	public void onClick(View v) {
		// A unit choice is saved only when the spinner is shown, and it is saved even if the text
		// field is then left empty.
		if (units.size() > 1) {
			Log.d("test", "QuestionActivity::onClick::id+sp_unit:"
					+ sp_unit.getSelectedItemPosition()
					+ units.get(sp_unit.getSelectedItemPosition()));
			unitMap.put(questionid, sp_unit.getSelectedItemPosition() + "");
			config.setUnitMap(unitMap);
		}
		answer = et_input.getText().toString();
		answer(answer);
	}

	private void answer(String answer) {
		// Empty input, or a lone "." that is not yet a number, keeps any earlier answer but still
		// moves on.
		if (answer.length() > 0 && !answer.equals(".")) {
			answerMap.put(questionid, answer);
			config.setAnswerMap(answerMap);
		}

		// With 5 questions, indices 0 to 3 advance to the next one and index 4 is the last.
		if (questionid < mc.getQuestion().size() - 1) {
			questionid += 1;
			// Finishing before starting the next screen keeps a single question screen on the back
			// stack, so Back leaves the questionnaire rather than stepping through earlier
			// questions.
			finish();
			Intent intent = new Intent(QuestionActivity.this,
					QuestionActivity.class);
			intent.putExtra("questionid", questionid);
			intent.putExtra("code", code);
			intent.putExtra("title", title);
			startActivity(intent);
		} else if (config.getAnswerMap().size() < mc.getQuestion().size()) {
			questionid = 0;
			finish();
			Intent intent = new Intent(QuestionActivity.this,
					QuestionActivity.class);
			intent.putExtra("questionid", questionid);
			intent.putExtra("code", code);
			intent.putExtra("title", title);
			startActivity(intent);
		} else {
			finish();
		}
	}
}
