/*
 * Lists the conversion categories and opens ConvertCalcActivity for the one tapped. The database
 * name, table and column keys come from the Config application object in onCreate. Each onResume
 * clears the answer, result and unit maps shared in Config, refreshes the title bar and reloads
 * the list. A tap reruns the same query, moves to the tapped position and passes that row's Code
 * and Name, so list order and query order must agree.
 */
package com.garberia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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

/*
 * 单位换算List类
 */
public class ConvertListActivity extends Activity implements
		AdapterView.OnItemClickListener {// 重写接口，继承Activity

	private ListView mnList;// 显示列表
	private Cursor cursor;// 遍历游标
	private String tableName = "";// 数据表名 , 数据库名
	private String dbName = "";
	private Config config;
	private Map<String, String> resultMap;//结果内容
	private Map<Integer, String> unitMap;//单位
	private Map<Integer, String> answerMap;//用户输入项
	private String settitle = "";
	private String[] keys = {};// 需要查询几个字段
	private DBHelper dbHelper;// DBHelper实例

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.show_name_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		FootBar.setTitleBar(this);// 写入最下面广告条
		
		settitle = getIntent().getStringExtra("title");// 获取传过来的Title
		// The cast succeeds only if the application object is a Config; otherwise it throws
		// ClassCastException.
		this.config = (Config) getApplicationContext();//获取及预处理全局变量
		this.dbName = config.getDb().getDbName();
		this.tableName = config.getDb().getTableName();
		this.keys = config.getDb().getKeys();
        // 获取列名，并为Adapter的适配字段做准备
		mnList = (ListView) findViewById(R.id.lv_showlist);
		mnList.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.clean();
		this.showTitle();
		showList();
	}

	/*
	 * 清理Config里的部分数据
	 */
	private void clean(){
		// Each map found in Config is set back to null there, so state left by an earlier
		// calculation screen does not reach the next one.
		answerMap = config.getAnswerMap();
		resultMap = config.getResultMap();
		unitMap = config.getUnitMap();
		// 清理config中的数据
		if (this.answerMap != null) {
			this.answerMap = null;
			this.config.setAnswerMap(this.answerMap);
		}
		if (this.resultMap != null) {
			this.resultMap = null;
			this.config.setResultMap(this.resultMap);
		}
		if (this.unitMap != null) {
			this.unitMap = null;
			this.config.setUnitMap(this.unitMap);
		}
	}
	/*
	 *显示常用话框
	 */
	private void showTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText(settitle);// 显示常用话框
		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(Button.GONE);
		title_right_adv.setVisibility(Button.VISIBLE);// 使adv可见
		title_right_adv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentAdv = new Intent(ConvertListActivity.this,
						AdvertisementActivity.class);
				startActivity(intentAdv);
			}
		});

	}
	/*
	 *  从数据库中读出换算类别列表并显示
	 */

	private void showList() {

		dbHelper = new DBHelper(this, this.dbName);
		cursor = dbHelper.find(this.tableName, this.keys);
		List<String> titles = new ArrayList<String>();
		List<String> name_en = new ArrayList<String>();

		// titles and name_en are filled in step, and the adapter pairs them by index.
		cursor.moveToFirst();
		do {
			titles.add(cursor
					.getString(cursor.getColumnIndexOrThrow("Name")));
			name_en
					.add(cursor.getString(cursor.getColumnIndexOrThrow("Name_EN")));// 提取列表字段内容
		} while (cursor.moveToNext());
		mnList.setAdapter(new MedicalNameListAdapter(this, titles, name_en));
		Log.d("text", "ConvertListActivity::showList::titles" + titles.toString());
		
		// 释放数据库资源
		if (dbHelper != null) {
			// The adapter holds the copied strings, not the cursor, so both can be closed once the
			// lists are built.
			dbHelper.close();
			cursor.close();			
		}
	
		}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/*
		 * 1.读取点击行的数据 2.把读取的数据传递给下一个activity
		 */
		dbHelper = new DBHelper(this, this.dbName);
		// The query is run again rather than reusing showList's closed cursor; position picks the
		// right row only if this query returns rows in the same order.
		Cursor c = dbHelper.find(this.tableName, keys);
		c.moveToPosition(position);// 点击哪一行，把游标指向此行

		String code = c.getString(c.getColumnIndexOrThrow("Code"));
		String title = c.getString(c.getColumnIndexOrThrow("Name"));
		// 释放cursor资源
		c.close();
		if (dbHelper != null) {
			dbHelper.close();
			c.close();
		}

		Intent intent = new Intent(ConvertListActivity.this,
				ConvertCalcActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("title", title);
		// backtext carries this screen's title to the next screen.
		intent.putExtra("backtext", settitle);
		startActivity(intent);
	}

	@Override
	public void finish() {

		super.finish();
		// cursor is the field set by showList; it is closed here only if still open.
		if (!cursor.isClosed())

			cursor.close();

	}

}
