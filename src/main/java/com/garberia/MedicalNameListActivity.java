/*
 * Lists the calculators of one module using the database, table and code pattern that the previous
 * screen put in Config's DBAttribute. onCreate copies those settings once; onResume clears the
 * shared calculation maps and re-queries. A tap re-runs the same query, reads the row at the
 * tapped position and opens ShowCXActivity with that row's code and name.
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

public class MedicalNameListActivity extends Activity implements AdapterView.OnItemClickListener {

	private Config config;

	
	/**
	 * LIKE pattern on the code column read from Config, such as "C%"; it stays empty until
	 * onCreate sets it.
	 */
	private String codelike="";
	private String tableName = "";
	private String dbName = "";
	private String settitle = "";
	
	
	private ListView mnList;

	private Map<Integer, String> answerMap, unitMap;

	private Map<String, String> resultMap;
	
	private DBHelper dbHelper;
	private Cursor cursor;
	
	/**
	 * Fixed column list; the columns stored in Config are not read by this activity.
	 */
	private final String[] keys = new String[] { // 该数组是数据库查询时候的字段名称，这些与数据库字段名称相同
            BaseColumns._ID,
            "can",
            "code",
            "name",
            "pinyin",
            "enname"
    };

	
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

		// Config.getDb() has to be set already, which MedicalCalculatorActivity does just before
		// starting this screen.
		dbName = config.getDb().getDbName();
		tableName = config.getDb().getTableName();
		codelike = config.getDb().getCodelike();// 获取编码匹配条件

		mnList = (ListView) findViewById(R.id.lv_showlist);
		// 设置ListView点击监听
		mnList.setOnItemClickListener(this);
		// 设置ListView缓存背景色为透明
		mnList.setCacheColorHint(Color.TRANSPARENT);

	}

	@Override
	protected void onResume() {

		super.onResume();
		clean();
		showTitle();
		showList();
	}

	private void clean() {

		// Sets each of the three maps in Config to null, so a calculator opened next starts
		// without earlier answers; a map that is already null is left alone.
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
				Intent intentAdv = new Intent(MedicalNameListActivity.this,
						AdvertisementActivity.class);
				startActivity(intentAdv);
			}
		});
	}

	/**
	 * 显示列表
	 */
	private void showList() {

		dbHelper = new DBHelper(MedicalNameListActivity.this, dbName);// 打开数据库
		// Rows come back in the order the adapter shows them, and onItemClick relies on the same
		// query returning the same order.
		cursor = dbHelper.find(tableName, keys, codelike);// 数据库查找，要查找的表格
		
		List<String> titles = new ArrayList<String>();
		List<String> name_en = new ArrayList<String>();
		cursor.moveToFirst();
		// Reads the first row before testing moveToNext, so each row is added once.
		do {
			titles.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));// 显示这个字段中文名称
			name_en.add(cursor
					.getString(cursor.getColumnIndexOrThrow("enname")));// 显示这个字段英文名称
		} while (cursor.moveToNext());
		mnList.setAdapter(new MedicalNameListAdapter(MedicalNameListActivity.this,
				titles, name_en));
		Log.d("text","MedicalNameListActivity::showList::titles"+titles.toString());
		if (null != dbHelper) {
			dbHelper.close();
			cursor.close();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Re-queries instead of keeping the lists, then moveToPosition picks the row shown at the
		// tapped position; for example, position 3 is the fourth row.
		dbHelper = new DBHelper(MedicalNameListActivity.this, dbName); // 打开数据库
		Cursor c = dbHelper.find(tableName, keys, codelike);// 数据库查找，要查找的表格
		c.moveToPosition(position); // 游标移动至点击位置

		String code = c.getString(c.getColumnIndexOrThrow("code")); // 获取点击位置的项目编码
		String title = c.getString(c.getColumnIndexOrThrow("name")); // 获取点击位置的项目名称

		if (null != dbHelper) {
			dbHelper.close();
			c.close();
		}

		Intent intent = new Intent(MedicalNameListActivity.this,
				ShowCXActivity.class);

		intent.putExtra("code", code);
		intent.putExtra("title", title);

		startActivity(intent);

	}

	@Override
	public void finish() {
		super.finish();
	}

}
