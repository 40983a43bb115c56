/*
 * Shows the user's bookmarks, each paired with its English name looked up in MediCalc.db. A tap
 * reopens the bookmarked item and a long press offers to delete it. onResume clears the shared
 * Config maps, rebuilds the list from UserTask.getAllBookmarks and refreshes the title bar;
 * onPause and onResume also report to MobclickAgent for usage statistics. codes, titles and
 * name_ens are built in step with mArrayList, so one list position indexes all four.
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

/**
 * 已收藏
 * 
 */
public class FavoritesActivity extends ListActivity implements
		AdapterView.OnItemLongClickListener {

	/**
	 * The dialog's anonymous listener uses this field because inside it, this would be the
	 * listener and not the activity.
	 */
	private final Activity mContext = FavoritesActivity.this;
	private ArrayList<HashMap<String, Object>> mArrayList = null;
	private String tableName = "MediCalc"; // 数据表名
	private String dbName = "MediCalc.db"; // 数据库名
	private final String[] keys = { "_id", "can", "code", "name", "pinyin",
			"enname" };// 需要从MediCalc.db中查几个字段
	private Cursor cursor;// 遍历游标
	private DBHelper dbHelper;// DBHelper实例
	private Config config;
	private Map<String, String> resultMap;//结果内容
	private Map<Integer, String> unitMap;//单位
	private Map<Integer, String> answerMap;//用户输入项
	private String settitle = "";
	List<String> codes;
	List<String> titles;
	List<String> name_ens;
	/**
	 * The confirm handler runs after the long press has returned, so the position is kept here for
	 * it to find the bookmark to delete.
	 */
	private int mLongClickPosition;

	/**
	 * (non-Javadoc)
	 * 包含umeng的onPause方法，用于统计
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.d("test","FavoritesActivity::onPause:MobclickAgent.onPause");
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.show_list_rf);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		FootBar.setTitleBar(this);// 写入最下面广告条
		this.getListView().setOnItemLongClickListener(this);
		this.config = (Config) getApplicationContext();
		}

	/**
	 * (non-Javadoc) 包含umeng的onResume方法，用于统计
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Log.d("test", "FavoritesActivity::onResume: MobclickAgent.onResume");
		this.clean();
		showList();
		this.showTitle();
	}

	/**
	 * 显示标题
	 */
	private void showTitle() {
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("收藏夹");// 显示常用话框
		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(Button.GONE);
		title_right_adv.setVisibility(Button.VISIBLE);// 使adv可见
		title_right_adv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentAdv = new Intent(FavoritesActivity.this,
						AdvertisementActivity.class);
				startActivity(intentAdv);
			}
		});

	}

	/*
	 * 清理Config里的部分数据
	 */
	private void clean(){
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
	/**
	 * 读取收藏列表，并为每一项查出英文名后设置到列表
	 */
	private void showList() {
		
		titles = new ArrayList<String>();
		name_ens = new ArrayList<String>();
        codes = new ArrayList<String>();
        
		mArrayList = this.getList();

		for (int i = 0; i < mArrayList.size(); i++) {
			// Each bookmark map from UserTask supplies "Title" and "Code" here and "_id" when
			// deleting.
			titles.add(mArrayList.get(i).get("Title").toString());// 取出用户收藏的值
			codes.add(mArrayList.get(i).get("Code").toString());
			// 按code查英文名
			dbHelper = new DBHelper(this, this.dbName);
			cursor = dbHelper.find(this.tableName, keys, "code",
					(codes.get(i)));

			cursor.moveToFirst();
			do {
				name_ens.add(cursor
						.getString(cursor.getColumnIndexOrThrow("enname")));// 提取列表字段内容
			} while (cursor.moveToNext());
			cursor.close();
			dbHelper.close();
		}

		setListAdapter(new MedicalNameListAdapter(this, titles, name_ens)); // setListAdapter
																			 
		Log.d("text", "FavoritesActivity::showList::titles" + titles.toString());
	}

	/**
	 * (non-Javadoc) 长按列表项时弹出删除收藏的对话框
	 * 
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		mLongClickPosition = position;

		String itemTitle = (String) mArrayList.get(position).get("Title");

		String builderMessage = "";
		if (itemTitle == null || itemTitle.trim().length() == 0) {
			builderMessage = "确定要删除吗？";
		} else {
			builderMessage = "《" + itemTitle + "》将被删除！";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除收藏");
		builder.setMessage(builderMessage);
		builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UserTask userTask = new UserTask(mContext);
				// The bookmark is deleted by its "_id". Only on success is the entry removed and
				// the list rebuilt; showList fetches the bookmarks from UserTask again.
				if (userTask.deleteBookmark(mArrayList.get(mLongClickPosition)
						.get("_id").toString())) {
					mArrayList.remove(mLongClickPosition);
					showList();
				}
			}
		});

		builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

		// Returning true consumes the long press, so onListItemClick does not also run for it.
		return true;
	}

	/**
	 *按收藏项的code判断要跳转的Activity：以0开头的为单位换算，其余为查询
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String code = codes.get(position);
		String title = titles.get(position);
		// Only the first character picks the target. Example: code "012" opens ConvertCalcActivity
		// and "105" opens ShowCXActivity; both get the same three extras.
		if (code.substring(0, 1).equals("0")) {// code以0开头为单位换算
			Intent intent = new Intent(FavoritesActivity.this,
					ConvertCalcActivity.class);
			intent.putExtra("code", code);
			intent.putExtra("title", title);
			intent.putExtra("backtext", settitle);
			startActivity(intent);
		} else {
			Intent intent = new Intent(FavoritesActivity.this,
					ShowCXActivity.class);
			intent.putExtra("code", code);
			intent.putExtra("title", title);
			intent.putExtra("backtext", settitle);
			startActivity(intent);
		}
	}

	/**
	 * 获取收藏夹内的内容
	 * 
	 * @return ArrayList
	 */
	public ArrayList<HashMap<String, Object>> getList() {
		UserTask userTask = new UserTask(this);
		return userTask.getAllBookmarks();
	}
}
