/*
 * Converts an amount typed by the user between the units of one category. The category code and
 * title arrive in the launching Intent. loadData reads each unit's Chinese name, symbol and factor
 * into three parallel lists, and setData shows row 0 as the base unit in the top line and every
 * other row, converted, in the list below. Editing the input reruns setData through the text
 * watcher, and tapping a row swaps that unit into row 0 so it becomes the new base. The three
 * lists share every index, so they must stay the same length and be reordered together.
 */
package com.garberia;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garberia.adapter.ConvertAdapter;
import com.garberia.dao.DBHelper;
import com.garberia.dao.UserTask;
import com.garberia.more.AdvertisementActivity;

import java.util.ArrayList;

public class ConvertCalcActivity extends ListActivity {
	private EditText et_cc_input;// 公式输入框
	private TextView tv_cc_left, tv_cc_unit;// 最上面一行显示区
	private ListView lv_cc_down;
	private ArrayList<String> convertResult;
	private ArrayList<String> symbols;// 单位符号
	private ArrayList<String> titles;// 标题
	private ArrayList<String> values;// 换算值

	private Double input;// 输入的值
	private Double value_l;

	private Double out;// 输出值
	private String code = "";
	private String settitle = "";
	private String tableName = "Table_Converter"; // 数据表名
	private Cursor cursor;// 遍历游标
	private DBHelper dbHelper;// DBHelper实例
	private String dbName = "convert.db"; // 数据库名
	private final String[] keys = { "_id", "code", "symbol", "name_cn",
			"name_en", "value" };// 需要查询几个字段
	// 换算部分的临时数据存储
	private ArrayList<String> titlesAd;// 标题
	private ArrayList<String> symbolsAd;// 单位符号
	private ArrayList<String> valuesAd;// 换算值
	private Double value_r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read before any view work, because showTitle, recentlyList and the
		// bookmark menu all use settitle and code.
		code = getIntent().getStringExtra("code");// 获取从ConvertListActivity传过来的Code
		settitle = getIntent().getStringExtra("title");// 获取从ConvertListActivity传过来的Title
		// Android requires requestWindowFeature before setContentView and setFeatureInt after it,
		// so these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.convert_calc);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		FootBar.setTitleBar(this);// 写入最下面广告条

		showTitle();// 显示常用话框
		this.recentlyList();// 插入到最近列表中

		et_cc_input = (EditText) findViewById(R.id.et_convert_input);
		et_cc_input.addTextChangedListener(textWatcher);
		tv_cc_unit = (TextView) findViewById(R.id.tv_cc_unit);
		tv_cc_left = (TextView) findViewById(R.id.tv_cc_left);
		lv_cc_down = getListView();
		// loadData must fill titles, symbols and values before setData reads them; the watcher
		// above only fires on later edits, so attaching it first does no harm.
		loadData();// 数据加载
		setData(titles, symbols, values);// 给控件设置数据
	}

	/*
	 * 显示常用话框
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
				Intent intentAdv = new Intent(ConvertCalcActivity.this,
						AdvertisementActivity.class);
				startActivity(intentAdv);
			}
		});

	}

	// 从数据库读取换算数据并初始化全局量

	public void loadData() {
		// 1.创建并打开数据库
		dbHelper = new DBHelper(this,this.dbName);
		titles = new ArrayList<String>();
		symbols = new ArrayList<String>();
		values = new ArrayList<String>();
		// 2.按code查询数据表
		cursor = dbHelper.find(this.tableName, keys, code);
		// The loop reads the current row before advancing, so the row reached by moveToFirst is
		// stored too; the query's row order decides which unit starts as the base in index 0.
		cursor.moveToFirst();// 遍历开始
		do {
			titles.add(cursor.getString(cursor.getColumnIndexOrThrow("name_cn")));
			symbols.add(cursor.getString(cursor.getColumnIndexOrThrow("symbol")));
			values.add(cursor.getString(cursor.getColumnIndexOrThrow("value")));// 提取列表字段内容
		} while (cursor.moveToNext());
		Log.d("text", "ConvertCalcActivity::loadData::titles"
				+ titles.toString());
			Log.d("text", "ConvertCalcActivity::loadData::symbols"
					+ symbols.toString());
			Log.d("text", "ConvertCalcActivity::loadData::values"
					+ values.toString());
			// The cursor is closed before its helper; the three lists hold plain strings, so
			// nothing later needs the database open.
			if (dbHelper != null) {
				cursor.close();// 释放数据库资源
				dbHelper.close();
			}
	}

	/**
	 * 1.求结果 2.设置数据（参数是titles, symbols, values，其他全局）
	 */
	// 设置数据
	public void setData(ArrayList<String> ti, ArrayList<String> sy,
			ArrayList<String> va) {

		// A fresh list on each call keeps results from an earlier input or ordering from piling
		// up.
		convertResult = new ArrayList<String>();
		// 1.设置最上面一项到控件
	
		tv_cc_left.setText(ti.get(0));
		tv_cc_unit.setText(sy.get(0));
		// 2.把输入从String转换到double型，无输入时按1计算
		input = 1.0;
		// Empty input, or a lone "." not yet a number, counts as 1, so each row shows the plain
		// factor for one base unit.
		if (et_cc_input.getText().length() > 0)
			try {
				input = Double.parseDouble(et_cc_input.getText().toString());
			} catch (NumberFormatException e) {
			}
        // 3.循环接收，第0项是基准单位
		for (int i = 1; i < ti.size(); i++) {

			// The result is input times this row's factor divided by the base row's factor.
			// Example: base factor "1", row factor "1000", input 2 gives 2 * 1000 / 1 = 2000.0.
			value_l = Double.parseDouble(va.get(0));
			value_r = Double.parseDouble(va.get(i));
			// 4.处理double型数据
			out = input * value_r / value_l;

			// 5.处理输出到ListView的内容，E之前最多保留15个字符

			String outRe = out.toString();
			// 6.取出E之前的部分outStart
			String outEnd = "";
			// Double.toString switches to the form like 1.2345E-7 for very small or large
			// magnitudes; splitting on "E" yields the mantissa "1.2345" and, when an exponent
			// exists, outEnd "E-7".
			String outStart = outRe.split("E")[0];// split的参数为正则表达式
			if (!outRe.equals(outStart)) {// 有指数时保存E及其后部分
				outEnd = "E" + outRe.split("E")[1];
				System.out.println("outEnd" + outEnd);
			}
			// The mantissa is cut, not rounded, to 15 characters. Example: "0.12345678901234567"
			// becomes "0.1234567890123"; a cut ending in "." loses that dot.
			if (outStart.length() > 15) {
				outStart = outStart.substring(0, 15);
				System.out.println("outStart6" + outStart);
				if (outStart.substring(14, 15).equals(".")) {
					outStart = outStart.substring(0, 14);// 去掉末尾的小数点
				}
			}
			// 7.合并结果
			outRe = outStart + outEnd;
			System.out.println("out.toString():" + out.toString());
			System.out.println("outRe:" + outRe + "outStart:" + outStart
					+ "outEnd:" + outEnd);

			// Slot i-1 holds row i's result, so it lines up with titlesAd and symbolsAd built
			// below.
			convertResult.add(i - 1, outRe);// 和titles 和 symbols是对应的，所以从1开始
		}

		// 8.去掉第一项，其余数据前移一位
		titlesAd = new ArrayList<String>();
		symbolsAd = new ArrayList<String>();
		valuesAd = new ArrayList<String>();

		// 提取相应的titles, symbols, values
		for (int i = 1; i < ti.size(); i++) {

			// The base row is dropped, so list position p shows full-list row p+1; transpose
			// relies on this offset.
			titlesAd.add(i - 1, ti.get(i));
		}

		for (int i = 1; i < sy.size(); i++) {

			symbolsAd.add(i - 1, sy.get(i));

		}

		for (int i = 1; i < va.size(); i++) {

			valuesAd.add(i - 1, va.get(i));

		}

		lv_cc_down.setAdapter(new ConvertAdapter(this, titlesAd, symbolsAd,
				convertResult)); // 设置List视图的项目资源

	}

	/**
	 * Turns a list position into a full-list index by adding 1, swaps that entry with index 0 in
	 * all three lists and recomputes. Example: titles [m, km, cm] and a tap on position 0 (km)
	 * give [km, m, cm], with km now the base.
	 */
	public ArrayList<String> transpose(int position) {
		int i = position + 1;
		String tempTitle = titles.get(i);
		String tempSymbol = symbols.get(i);
		String tempValue = values.get(i);

		titles.set(i, titles.get(0));
		titles.set(0, tempTitle);
		symbols.set(i, symbols.get(0));
		symbols.set(0, tempSymbol);
		values.set(i, values.get(0));
		values.set(0, tempValue);
		setData(titles, symbols, values);
		return titles;

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);
		System.out.println("arg2:" + position);
		transpose(position);

	}

	// It is called only the first time, so good place for initial set up

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item id Menu.FIRST is the id that onOptionsItemSelected matches to add a bookmark.
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "添加到收藏夹").setIcon(
				android.R.drawable.ic_menu_add);
		return super.onCreateOptionsMenu(menu);// 调用父方法默认进行菜单呈现
	}

	// Called when the user selects a menu item

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case Menu.FIRST:
			// A null or blank title cannot be bookmarked, so only a toast is shown and UserTask is
			// never called.
			if (settitle == null || settitle.trim().length() == 0) {
				Toast toast = Toast.makeText(this, "抱歉，不能收藏！",
						Toast.LENGTH_SHORT);
				toast.show();
			} else {
				UserTask userTask = new UserTask(this);
				if (userTask.addBookmark(settitle, code)) {
					Toast toast = Toast.makeText(this, "成功添加到收藏夹！",
							Toast.LENGTH_SHORT);
					toast.show();
				} else {
					Toast toast = Toast.makeText(this, "出错，未能添加到收藏夹！",
							Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	/*
	 * 加入最近列表
	 */
	public void recentlyList() {
		// A blank title is only logged; with a title, the category is saved through UserTask with
		// its code.
		if ((this.settitle == null) || (this.settitle.trim().length() == 0)) {
			Log.d("test","ConvertCalcActivity::recentlyList::addRecently::EMPERTY");

		} else {
			UserTask userTask = new UserTask(this);
			if (userTask.addRecently(this.settitle, this.code)) {
				Log.d("test","ConvertCalcActivity::recentlyList::addRecently::SUCCESS");
			} else {
				Log.d("test","ConvertCalcActivity::recentlyList::addRecently::FAIL");
			}

		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/*
	 * 输入变化时重新计算
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit recomputes against the current list order, which earlier taps may have
			// changed.
			setData(titles, symbols, values);
		}
	};

}
