/*
 * Shows one calculator, chosen by the "code" extra. On every resume it records the page as
 * recently viewed and parses assets/<code>.xml into a MedicalCalculator, which it stores in
 * Config. It fills the upper list with the questions and with the answer and unit maps currently
 * held in Config. The lower result list is filled only once the number of answers equals the
 * number of questions. Tapping a question opens QuestionActivity with its position, code and
 * title. Because the maps are re-read on each resume, this screen picks up whatever is in Config
 * when it returns, and the options menu adds the page to bookmarks.
 */
package com.garberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.adapter.ShowCxQuestionAdapter;
import com.garberia.adapter.ShowCxResultAdapter;
import com.garberia.bean.MedicalCalculator;
import com.garberia.bean.Question;
import com.garberia.bean.Resoult;
import com.garberia.dao.UserTask;
import com.garberia.parser.SaxMedicalCalculatorParser;
import com.garberia.util.Config;
import com.garberia.util.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * 功能：显示对应计算器
 * 
 */
public class ShowCXActivity extends Activity implements AdapterView.OnItemClickListener {
	// 上下列表的ListView对象
	private ListView lv_up, lv_down;
	private SaxMedicalCalculatorParser medicalParser; // XML解析累
	private LinearLayout ly2;
	private TextView tv_down_result_em;
	private MedicalCalculator medicalCalculator; // 计算器对象
	private ArrayList<Question> questions; // 问题列表
	private ArrayList<Resoult> results; // 结果列表
	private Config config; // 全局变量
	// 记录上下带回的参数
	private String code = null;
	private Map<Integer, String> answerMap; // 答案列表(参数)
	private Map<Integer, String> unitMap;
	private String title = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.show_cx);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		FootBar.setTitleBar(this);
		// 绑定控件
		tv_down_result_em = (TextView) findViewById(R.id.tv_down_result_em);
		ly2 = (LinearLayout) findViewById(R.id.ly2);
		lv_up = (ListView) findViewById(R.id.lv_up);
		lv_up.setOnItemClickListener(this);
		lv_down = (ListView) findViewById(R.id.lv_down);
	}
	
	/**
	 * 重写其onResume()方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 接收上个页面传过来的值
		code = this.getIntent().getExtras().getString("code");
		title = this.getIntent().getExtras().getString("title");
		// 设置全局变量
		config = (Config) getApplicationContext();
		answerMap = config.getAnswerMap();
		unitMap = config.getUnitMap();
		showTitle();// 设置标题
		// This runs before showUp on every resume, so each return to the screen calls addRecently
		// again.
		recentlyList();// 添加到最近浏览
		showUp();// 显示上半部分
		showDown();// 显示下半部分
	}

	/**
	 * 显示标题及背景
	 */
	private void showTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(title);
		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.GONE);
		InputStream abpath = null;

		// The classpath resource /assets/web/<code>.html is opened only to test that it exists and
		// is closed right away. The info button is shown only when the resource is found.
		try {
			 abpath = getClass().getResourceAsStream("/assets/web/" + code + ".html");
		} catch (Exception e) {
			Log.v("TAG", "e.getMessage():" + e.getMessage());
		}
		if (abpath != null) {
			Log.d("test", "ShowCXActivity::showTitle::abpath:" + abpath);
			try {
				abpath.close();
			} catch (IOException e) {
			}
			title_right_info.setVisibility(View.VISIBLE);
			title_right_adv.setVisibility(View.GONE);
			title_right_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(ShowCXActivity.this, InfoActivity.class);
					i.putExtra("code", code);
					startActivity(i);
				}
			});
		}
	}
	/**
	 * 显示上半区
	 */
	private void showUp() {
		// Any exception is logged and execution continues, leaving questions, results and the maps
		// with whatever values they already held.
		try {
			// 创建XML解析器
			medicalParser = new SaxMedicalCalculatorParser();
			// 获得InputStream对象
			InputStream is = getAssets().open(code + ".xml");
			// 解析xml文件获得MedicalCalculator对象
			medicalCalculator = medicalParser.parse(is);
			// 写入全局变量
			config.setMc(medicalCalculator);
			// 获得问题列表及结果列表
			questions = medicalCalculator.getQuestion();
			results = medicalCalculator.getResult();
			// 获取答案列表及单位参数,系统传参
			answerMap = config.getAnswerMap();
			unitMap = config.getUnitMap();
		} catch (Exception e) {
			Log.v("TAG", "e.getMessage():" + e.getMessage());
		}
		// 设置ListView列表适配器
		if (unitMap.size() > 0) {
			lv_up.setAdapter(new ShowCxQuestionAdapter(ShowCXActivity.this,
					questions, answerMap, unitMap));
		} else {
			lv_up.setAdapter(new ShowCxQuestionAdapter(ShowCXActivity.this,
					questions, answerMap));
		}
		new Utility().setListViewHeightBasedOnChildren(lv_up);
	}

	/**
	 * 显示下半区
	 */
	private void showDown() {
		// Results appear only when the answer count equals the question count: for example, 4
		// answers for 4 questions. With 3 of 4, lv_down keeps any adapter it already had and
		// tv_down_result_em keeps its visibility.
		ly2.removeAllViews();
		// 判断答案列表数量是否等于问题个数
		if (answerMap.size() == config.getMc().getQuestion().size()) {
			tv_down_result_em.setVisibility(View.GONE);
			// 设置适配器
			lv_down.setAdapter(new ShowCxResultAdapter(ShowCXActivity.this,
					questions, results, answerMap, unitMap, code));
			// 设置ListView下半区的高度
			new Utility().setListViewHeightBasedOnChildren(lv_down);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ShowCXActivity.this, QuestionActivity.class);

		// The tapped row's position is passed as "questionid", so the question order must match
		// the adapter's rows.
		intent.putExtra("questionid", position);
		intent.putExtra("code", code);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * 添加菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu.FIRST is the item id that onOptionsItemSelected matches to add a bookmark.
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "添加到收藏夹").setIcon(android.R.drawable.ic_menu_add);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 菜单添加
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 添加收藏夹
		case Menu.FIRST:
			// A blank title blocks bookmarking, because the title is what gets stored with the
			// code.
			if (title == null || title.trim().length() == 0) {
				Toast.makeText(ShowCXActivity.this, "抱歉，此页不能收藏！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 写入数据
				UserTask userTask = new UserTask(this);
				// The boolean returned by addBookmark picks the success or error toast. No retry
				// is made.
				if (userTask.addBookmark(title, code)) {
					Toast.makeText(ShowCXActivity.this, "成功添加到收藏夹！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(ShowCXActivity.this,
							"出错，未能添加到收藏夹！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		// The superclass runs for every item, including the handled bookmark item.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 添加最近浏览
	 */
	public void recentlyList() {
		// Pages without a usable title are not recorded. Otherwise the addRecently result is only
		// logged, and the page renders either way.
		if (title == null || title.trim().length() == 0) {
			Log.d("test", "ShowCXActivity::recentlyList::addRecently::EMPERTY");
		} else {
			// 写入数据
			UserTask userTask = new UserTask(this);
			if (userTask.addRecently(title, code)) {
				Log.d("test", "ShowCXActivity::recentlyList::addRecently::SUCCESS");
			} else {
				Log.d("test", "ShowCXActivity::recentlyList::addRecently::FAIL");
			}
		}
	}
}
