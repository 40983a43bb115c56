/*
 * Shows the calculators of one department in two steps. First it selects rows of the department's
 * link table whose p_id equals the codelike value that MedicalCalculatorActivity stored in Config.
 * It then looks up each non-empty calc_code in the MediCalc table for its Chinese and English
 * names. calc_code, titles and name_en are parallel lists, so a tapped position picks the code and
 * title of the same row. The tap opens ConvertCalcActivity or ShowCXActivity by the code's first
 * character and passes the department title as backtext.
 */
package com.garberia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.adapter.MedicalNameListAdapter;
import com.garberia.dao.DBHelper;
import com.garberia.more.AdvertisementActivity;
import com.garberia.util.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MedicalSectionListActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/*************************** fields ***********************************/
	private Config config;
	
	private DBHelper dbHelper;
	
	private Cursor cursor;
	
	private String codelike = "";

	private String tableName = "";

	private String dbName = "";

	private String settitle = "";
	
	private ListView mnList;
	
	private Map<Integer, String> answerMap;
	private Map<String, String> resultMap;
	private Map<Integer, String> unitMap;
	
	private List<String> titles;
	private List<String> name_en;
	private List<String> calc_code;

	/**
	 * Columns taken from Config (for a department: _id, p_id and calc_code); used only for the
	 * link-table query.
	 */
	private String[] keys = new String[]{};
	/**
	 * Columns for the second-stage lookup of each code in MediCalc.
	 */
	private String[] key = new String[] { // 该数组是数据库查询时候的字段名称，这些与数据库字段名称相同
            BaseColumns._ID,
            "can",
            "code",
            "name",
            "pinyin",
            "enname"
    };
	
	/********************************* methods *********************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();// 取得传递过来的Intent
		settitle = intent.getStringExtra("title");// 获取按钮名称

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.show_name_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		FootBar.setTitleBar(this);

		config = (Config) getApplicationContext();

		dbName = config.getDb().getDbName();
		tableName = config.getDb().getTableName();
		keys = config.getDb().getKeys();
		codelike = config.getDb().getCodelike();

		mnList = (ListView) findViewById(R.id.lv_showlist);
		// 设置ListView点击监听
		mnList.setOnItemClickListener(this);
		// 设置ListView缓存背景色为透明
		mnList.setCacheColorHint(Color.TRANSPARENT);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears Config's answer, result and unit maps so that a calculator opened from here
		// starts empty.
		clean();
		showTitle();
		showList();

	}

	private void clean() {

		answerMap = config.getAnswerMap();
		resultMap = config.getResultMap();
		unitMap = config.getUnitMap();

		if (answerMap != null) {
			answerMap = null;
			config.setAnswerMap(answerMap);
		}
		if (resultMap != null) {
			resultMap = null;
			config.setResultMap(resultMap);
		}
		if (unitMap != null) {
			unitMap = null;
			config.setUnitMap(unitMap);
		}
	}

	/**
	 * 显示Title
	 */
	private void showTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(settitle);
		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.VISIBLE);
		// 广告页跳转
		title_right_adv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentAdv = new Intent(
						MedicalSectionListActivity.this,
						AdvertisementActivity.class);
				startActivity(intentAdv);
			}
		});
	}

	
	/**
	 * 显示列表
	 */
	private void showList() {

		dbHelper = new DBHelper(MedicalSectionListActivity.this, dbName);// 打开数据库
		// codelike holds the one-based department id as text, for example "2" for the second
		// department.
		cursor = dbHelper.find(tableName, keys, "p_id", codelike);// 按科室ID查找该科室的计算项
	    calc_code = new ArrayList<String>();
		cursor.moveToFirst();
		do {
			String cc = cursor.getString(cursor.getColumnIndexOrThrow("calc_code"));// 计算项编码
			// Null and empty codes are dropped, as the titles below skip them.
			if(cc != null && cc.length() > 0){
				calc_code.add(cc);
			}
		} while (cursor.moveToNext());
		// Closed before the loop below reuses the cursor field for each code lookup; the helper
		// stays open until the end.
		cursor.close();
		
		Log.d("text",
				"MedicalSectionListActivity::showList"
						+ calc_code.toString());
		
		titles = new ArrayList<String>();
		name_en = new ArrayList<String>();
		for(int i=0; i < calc_code.size(); i++){
			if(calc_code.get(i).length() > 0){
				cursor = dbHelper.find("MediCalc", key, 
						"code", calc_code.get(i));
				// A fresh cursor sits before the first row, so move(1) lands on the first match;
				// only that row is read, even if several rows share the code.
				cursor.move(1);
				titles.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));// 显示这个字段中文名称
				name_en.add(cursor
						.getString(cursor.getColumnIndexOrThrow("enname")));// 显示这个字段英文名称
				cursor.close();
			}
			
		}
		mnList.setAdapter(new MedicalNameListAdapter(MedicalSectionListActivity.this,
				titles, name_en));
		Log.d("text","MedicalSectionListActivity::showList::titles"+titles.toString());
		// Closed last, after every per-code cursor has been closed.
		if (null != dbHelper) {
			dbHelper.close();
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is valid in both lists because each kept code adds exactly one title.
		String code = calc_code.get(position);
		String title = titles.get(position);
		Intent intent;
		// A first character of "0" opens the conversion calculator; any other opens
		// ShowCXActivity.
		String sub_code = code.substring(0, 1);
		if(sub_code.equals("0")){
			intent = new Intent(MedicalSectionListActivity.this,
					ConvertCalcActivity.class);
		}else{
			intent = new Intent(MedicalSectionListActivity.this,
					ShowCXActivity.class);
		}
		intent.putExtra("code", code);
		intent.putExtra("title", title);
		// The home screen's search path sends an empty backtext, but this path passes the
		// department title.
		intent.putExtra("backtext", settitle);
		startActivity(intent);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

}
