/*
 * Lists the calculators the user viewed recently, rebuilt on every resume. It first clears the
 * calculator answer, result and unit maps held in the application-wide Config. It then loads the
 * recent entries through UserTask and looks up each entry's English name in the MediCalc table by
 * its code. A tap opens ConvertCalcActivity or ShowCXActivity depending on the code, and a long
 * press asks before deleting the entry. The titles and codes lists are indexed by list position,
 * so clicks rely on them keeping the adapter's row order.
 */
package com.garberia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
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
import com.garberia.dao.UserTask;
import com.garberia.more.AdvertisementActivity;
import com.garberia.util.Config;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentlyListActivity extends ListActivity implements
		AdapterView.OnItemLongClickListener {
	private final Activity mContext = this;
	private ArrayList<HashMap<String, Object>> mArrayList = null;
	/**
	 * Saved here because the dialog's confirm handler runs later and needs to know which row was
	 * pressed.
	 */
	private int mLongClickPosition;// 当是点击位置

	private String tableName = "MediCalc"; // 你自己的表格
	private String dbName = "MediCalc.db"; // 你自己的数据库
	private String settitle = "";
	private Cursor cursor;
	/**
	 * Columns requested from the table; of these only "enname" is read back.
	 */
	private final String[] keys = { "_id", "can", "code", "name", "pinyin",
			"enname" };
	private DBHelper dbHelper;
	List<String> titles, name_ens, codes; // 标题1，2列表
	private Config config; // 全局变量
	private Map<String, String> resultMap;
	private Map<Integer, String> answerMap;
	private Map<Integer, String> unitMap;

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.d("test", "RecentlyListActivity::onPause:MobclickAgent.onPause");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.show_list_rf);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		FootBar.setTitleBar(this);
		getListView().setOnItemLongClickListener(this);
		// 设置全局变量
		config = (Config) getApplicationContext();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
		Log.d("test", "RecentlyListActivity::onResume: MobclickAgent.onResume");
		// Clearing before showList means a calculator opened from this list starts without answers
		// left over from the last one.
		clean();
		showList();// 显示列表
		showTitle();// 显示标题
	}
	/**
	 * 显示标题
	 */
	private void showTitle(){
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("最近浏览");
		 Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
         Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
         title_right_info.setVisibility(View.GONE);
         title_right_adv.setVisibility(View.VISIBLE);
         title_right_adv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intentAdv = new Intent(RecentlyListActivity.this,AdvertisementActivity.class);
                 startActivity(intentAdv);
             }
         });
	}
	/**
	 * 清理计算器中用到的全局变量
	 */
	private void clean() {
		// Each map is read from Config and, when present, replaced there by null; a map that is
		// already null is left alone.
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
	 * All three lists are rebuilt from scratch. Each entry opens its own DBHelper and cursor and
	 * closes both before the next entry.
	 */
	private void showList() {
		titles = new ArrayList<String>();
		name_ens = new ArrayList<String>();
		codes = new ArrayList<String>();
		mArrayList = getList();
		for (int i = 0; i < mArrayList.size(); i++) {
			titles.add(mArrayList.get(i).get("Title").toString());
			codes.add(mArrayList.get(i).get("Code").toString());
			// 从数据库查询
			dbHelper = new DBHelper(RecentlyListActivity.this, dbName);
			cursor = dbHelper.find(tableName, keys, "code", codes.get(i));
			cursor.moveToFirst();
			do {
				// The do/while appends the enname of every row the cursor returns for this code.
				name_ens.add(cursor.getString(cursor.getColumnIndexOrThrow("enname")));
			} while (cursor.moveToNext());
			cursor.close();
			dbHelper.close();
		}
		// The adapter receives titles and English names in the same order as mArrayList.
		setListAdapter(new MedicalNameListAdapter(this, titles, name_ens));
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		mLongClickPosition = position;

		String itemTitle = (String) mArrayList.get(position).get("Title");// 得到对应的标题
		String builderMessage = null;
		// A null or whitespace-only title gets a generic confirmation instead of naming the entry.
		if (itemTitle == null || itemTitle.trim().length() == 0) {
			builderMessage = "确定要删除吗？";
		} else {
			builderMessage = "《" + itemTitle + "》将被删除！";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除最近");
		builder.setMessage(builderMessage);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 删除记录数据
						UserTask userTask = new UserTask(mContext);
						// The row's "_id" selects the stored record. Only a successful delete
						// changes the list, and showList then reloads mArrayList from storage.
						if (userTask.deleteRecently(mArrayList.get(
								mLongClickPosition).get("_id").toString())) {
							// 删除列表中记录
							mArrayList.remove(mLongClickPosition);
							showList();
						}
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						return;
					}
				});
		builder.create().show();

		// True consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String code = codes.get(position);
		String title = titles.get(position);
		// A code whose first character is "0", such as "012", opens ConvertCalcActivity. Any other
		// code, such as "105", opens ShowCXActivity. An empty code makes substring throw.
		if (code.substring(0, 1).equals("0")) {
			Intent intent = new Intent(this, ConvertCalcActivity.class);
			intent.putExtra("code", code);
			intent.putExtra("title", title);
			intent.putExtra("backtext", settitle);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, ShowCXActivity.class);
			intent.putExtra("code", code);
			intent.putExtra("title", title);
			intent.putExtra("backtext", settitle);
			startActivity(intent);
		}
	}

	/**
	 * 得到当前列表的数组
	 */
	public ArrayList<HashMap<String, Object>> getList() {
		// Returns maps whose "Title", "Code" and "_id" keys are the ones read elsewhere in this
		// class.
		UserTask userTask = new UserTask(this);
		return userTask.getAllRecently();
	}

}
