/*
 * Home screen of the medical calculator: it lists departments from MediCalc_Section_Second, offers
 * four module buttons, and has a search box over the MediCalc table. Before opening another screen
 * it writes a DBAttribute (database name, table, columns, code pattern) into the application-wide
 * Config, and the next activity reads it in its onCreate. So setDBAttribute or setItemDBAttribute
 * must run before startActivity. Typing swaps the body for a search list whose rows map by
 * position to parallel name and code lists. Each resume clears the shared calculation maps in
 * Config and rebuilds the department list.
 */
package com.garberia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.adapter.MedicalNameListAdapter;
import com.garberia.adapter.MedicalSectionListAdapter;
import com.garberia.bean.DBAttribute;
import com.garberia.dao.DBHelper;
import com.garberia.more.AdvertisementActivity;
import com.garberia.util.Config;
import com.garberia.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedicalCalculatorActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/********************************** fields *********************************/
	private EditText et_home_search;

	private LinearLayout ly_home_search;

	private ImageButton ibtn_home_search_del;

	private LinearLayout ly_home_body;

	private Button btn_home_1;
	private Button btn_home_2;
	private Button btn_home_3;
	private Button btn_home_4;

	private ListView ksList;

	private ListView lv_home_search;

	/**
	 * Last text read from the search box; afterTextChanged and showSearchList both refresh it
	 * before using it.
	 */
	private String etString = "";

	/**
	 * Department titles in query order; onItemClick maps a tapped row of ksList to its title by
	 * position.
	 */
	private List<String> titles1;

	/**
	 * Parallel lists filled by showSearchList: index i in each holds the Chinese name, English
	 * name and code of the same search row, so all three are rebuilt together.
	 */
	private List<String> s_titles;

	private List<String> s_name_ens;

	private List<String> s_codes;
	
	private Config config;
	
	private Cursor cursor;

	private DBHelper dbHelper;
	/**
	 * Column the search filters on ("enname" or "name"), and the LIKE pattern built around the
	 * typed text.
	 */
	private String likekey = "";
	private String likevalue = "";
	/**
	 * Column list handed to the shared DBAttribute; set by setItemDBAttribute or by case 0 of
	 * setDBAttribute.
	 */
	private String[] key;
	/**
	 * Overwritten by both setDBAttribute and showSearchList, and each of them assigns it before
	 * reading it.
	 */
	private String tableName = "MediCalc_Category_First";
	private String dbName = "MediCalc.db";

	private String[] keys = new String[] { BaseColumns._ID,
			"title" };
	/**
	 * One DBAttribute instance reused for every navigation; each setter call changes only some
	 * fields, so values from an earlier call stay in place unless overwritten.
	 */
	private DBAttribute db; 
	
	ArrayList<HashMap<String, Object>> mArrayList = null;

	/***************************** methods *******************************/

	@Override
	public void onPause() {
		super.onPause();
		Log.d("test", "MedicalCalculatorActivity::onPause:MobclickAgent.onPause");
		MobclickAgent.onPause(MedicalCalculatorActivity.this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title bar to be installed.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.medicalmain);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		FootBar.setTitleBar(this);

		et_home_search = (EditText) findViewById(R.id.et_home_search);
		ly_home_search = (LinearLayout) findViewById(R.id.ly_home_search);
		ibtn_home_search_del = (ImageButton) findViewById(R.id.ibtn_home_search_del);
		ly_home_body = (LinearLayout) findViewById(R.id.ly_home_body);
		btn_home_1 = (Button) findViewById(R.id.btn_home_1);
		btn_home_2 = (Button) findViewById(R.id.btn_home_2);
		btn_home_3 = (Button) findViewById(R.id.btn_home_3);
		btn_home_4 = (Button) findViewById(R.id.btn_home_4);
		ksList = (ListView) findViewById(R.id.lv_home_ks);
		lv_home_search = (ListView) findViewById(R.id.lv_home_search);

		btn_home_1.setOnClickListener(this);
		btn_home_2.setOnClickListener(this);
		btn_home_3.setOnClickListener(this);
		btn_home_4.setOnClickListener(this);
		ksList.setOnItemClickListener(this);
		lv_home_search.setOnItemClickListener(this);
		et_home_search.addTextChangedListener(textWatcher);
		ibtn_home_search_del.setOnClickListener(this);
		
		// The application object is the Config that carries database settings and calculation maps
		// between activities.
		config = (Config)getApplicationContext();
		db = new DBAttribute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("test", "MedicalCalculatorActivity::onResume::MobclickAgent.onResume");
		MobclickAgent.onResume(MedicalCalculatorActivity.this);
		// 清理config中的数据：从搜索列表打开的下一个计算不带上一个的值
		config.setAnswerMap(null);
		config.setResultMap(null);
		config.setUnitMap(null);
		showTitle();
		showList();
		
	}

	/**
	 * 显示Title
	 */
	private void showTitle() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("医学计算器");
		Button title_right_info = (Button) findViewById(R.id.btn_title_right_info);
		Button title_right_adv = (Button) findViewById(R.id.btn_title_right_adv);
		title_right_info.setVisibility(View.GONE);
		title_right_adv.setVisibility(View.VISIBLE);
		// 广告页跳转
		title_right_adv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentAdv = new Intent(MedicalCalculatorActivity.this,
						AdvertisementActivity.class);
				startActivity(intentAdv);
			}
		});
	}

	/**
	 * 显示科室列表
	 */
	private void showList() {
		// Opens a new helper on each call; both the helper and the cursor are closed at the end of
		// the method.
		dbHelper = new DBHelper(this, "MediCalc.db");
		keys = new String[] { BaseColumns._ID, "title" };
		cursor = dbHelper.find("MediCalc_Section_Second", keys);
		titles1 = new ArrayList<String>();
		cursor.moveToFirst();
		// The do-while reads the first row before testing moveToNext, so every row from the first
		// onward is collected.
		do {
			titles1.add(cursor.getString(cursor.getColumnIndexOrThrow("title")));
		} while (cursor.moveToNext());
		Log.d("test", "MedicalCalculatorActivity::showList::titles1:"+titles1.toString());
		ksList.setAdapter(new MedicalSectionListAdapter(MedicalCalculatorActivity.this, titles1));
		new Utility().setListViewHeightBasedOnChildren(ksList);
		if (null != dbHelper) {
			dbHelper.close();
			cursor.close();
		}

	}
	
	/**
	 * 显示搜索列表
	 */
	private void showSearchList(){
		etString = et_home_search.getText().toString();
		// getBytes uses the default charset, so ASCII text gives one byte per character while a
		// Chinese character takes several. For example, "apgar" gives 5 bytes and 5 chars, hence
		// enname; two Chinese characters in UTF-8 give 6 bytes and 2 chars, hence name.
		byte[] bytes = etString.getBytes();
		int byteCount = bytes.length;
		int charCount = etString.length();
		// 字节数与字符数相同时视为英文输入，按英文名搜索
		if(byteCount == charCount){
			Log.d("test", "MedicalCalculatorActivity::showSearchList::输入的是英文字符:"+etString);
			likekey = "enname";
		}else{
			Log.d("test", "MedicalCalculatorActivity::showSearchList::输入的是中文字符:"+etString);
			likekey = "name";
		}
		tableName = "MediCalc";
		dbName = "MediCalc.db";
		keys = new String[] {
	            "_id",
	            "can",
	            "code",
	            "name",
	            "pinyin",
	            "enname"
	    };
		// Wrapping the text in % matches it anywhere in the column; for example, "ap" becomes
		// "%ap%".
		likevalue = "%"+etString+"%";
		dbHelper = new DBHelper(this, dbName);
		cursor = dbHelper.find(tableName,keys,likekey,likevalue);
		s_titles = new ArrayList<String>();
		s_name_ens = new ArrayList<String>();
		s_codes = new ArrayList<String>();
		// An empty result is handled here: the three lists stay empty and the adapter shows no
		// rows.
		if (cursor.moveToFirst()){      //If the resultset is not empty
            do {
            	s_titles.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));// 显示这个字段中文名称
            	s_name_ens.add(cursor.getString(cursor.getColumnIndexOrThrow("enname")));// 显示这个字段英文名称
            	s_codes.add(cursor.getString(cursor.getColumnIndexOrThrow("code")));// 保存这个字段编码
            } while (cursor.moveToNext());
        }
		lv_home_search.setAdapter(new MedicalNameListAdapter(this, s_titles,
				s_name_ens));
		new Utility().setListViewHeightBasedOnChildren(lv_home_search);
		
		if (dbHelper != null) {
			cursor.close();
			dbHelper.close();
		}
	}

	/**
	 * 监听按钮：模块按钮及搜索删除按钮
	 */
	@Override
	public void onClick(View v) {
		// Only the four module buttons and the delete button register this listener; the delete
		// case clears isNotDel so that no screen is opened.
		boolean isNotDel = true;
		int index = 0;
		String titleBtn = "";
		switch (v.getId()) {
		case R.id.btn_home_1:
			index = 0;
			titleBtn = "单位及剂量换算";
			break;
		case R.id.btn_home_2:
			index = 1;
			titleBtn = "医学计算";
			break;
		case R.id.btn_home_3:
			index = 2;
			titleBtn = "临床评分";
			break;
		case R.id.btn_home_4:
			index = 3;
			titleBtn = "循证医学工具";
			break;
		case R.id.ibtn_home_search_del:
			// Setting empty text also fires afterTextChanged, which applies the same visibility
			// changes.
			et_home_search.setText("");
			ibtn_home_search_del.setVisibility(View.GONE);
			ly_home_search.setVisibility(View.GONE);
			ly_home_body.setVisibility(View.VISIBLE);
			isNotDel = false;
			break;
		}
		// 判断是否点击了删除按钮，如果是则此处不执行跳转动作
		if (isNotDel) {

			// Has to run before startActivity, because the target activity reads Config.getDb() in
			// its onCreate.
			setDBAttribute(index);// 设置数据库属性
			Intent intent;
			// Index 0 (unit conversion) goes to ConvertListActivity; indexes 1 to 3 share
			// MedicalNameListActivity, which filters by the code pattern just stored.
			if (index == 0) {
				intent = new Intent(this, ConvertListActivity.class);
			} else {
				intent = new Intent(this, MedicalNameListActivity.class);
			}
			intent.putExtra("title", titleBtn);
			// 执行跳转
			startActivity(intent);

		}

	}
	
	/**
	 * 监听ListView的单项点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent;
		String titles = "";
		String code = "";
		switch (parent.getId()) {
		case R.id.lv_home_ks:
		  // LISTVIEW中的getSelectedItem(); 方法只对获得焦点的有效，对触屏的不管用
		   mArrayList = null;
		   // Stores the department's p_id in Config for MedicalSectionListActivity; position 0
		   // becomes p_id 1.
		   setItemDBAttribute(position);
		   titles = titles1.get(position);
		   intent = new Intent(this, MedicalSectionListActivity.class);
		   intent.putExtra("title", titles);
		   startActivity(intent);
			
			break;
		case R.id.lv_home_search:
			
			// position indexes the parallel lists from the latest showSearchList, which also built
			// the adapter being tapped.
			code = s_codes.get(position);
			titles = s_titles.get(position);
			// Codes whose first character is "0" open the conversion calculator; any other first
			// character, such as the C, S or E prefixes used in setDBAttribute, opens
			// ShowCXActivity.
			String sub_code = code.substring(0, 1);
			if(sub_code.equals("0")){
				intent = new Intent(this, ConvertCalcActivity.class);
				intent.putExtra("code", code);
				intent.putExtra("title", titles);
				intent.putExtra("backtext", "");
			}else{
				intent = new Intent(this, ShowCXActivity.class);
				intent.putExtra("code", code);
				intent.putExtra("title", titles);
				intent.putExtra("backtext", "");
			}
			
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Converts the zero-based list position into a one-based p_id: tapping the third department
	 * (position 2) stores codelike "3". It also replaces the database name, table and columns,
	 * which MedicalSectionListActivity reads back.
	 */
	private void setItemDBAttribute(int itemID){
		
		itemID++;
		String p_idlike = ""+itemID;

		key = new String[]{
				BaseColumns._ID, "p_id", 
				"calc_code",
				};

		db.setDbName("MediCalc.db");
		db.setTableName("MediCalc_Section_Calc");
		db.setKeys(key);
		db.setCodelike(p_idlike);
		config.setDb(db);
	}

	/**
	 * 设置数据库属性：判断点击的是哪一个模块，来进行分类列表跳转
	 * 
	 * @param index
	 *            点击特定的模块
	 */
	private void setDBAttribute(int index) {

		// Case 0 replaces keys but leaves codelike as it was; cases 1 to 3 set a LIKE prefix on
		// code (C, S or E followed by %) and leave keys untouched.
		switch (index) {
		case 0:
			this.tableName = "Convert_Catalog";
			this.dbName = "convert.db";
			key = new String[] {
					BaseColumns._ID,
					"Code",
					"Name",
                    "Name_EN",
                    "Url"
                
			};
			db.setKeys(key);
			break;
		case 1: // C 计算
			this.tableName = "MediCalc";
			this.dbName = "MediCalc.db";
			db.setCodelike("C%");
			break;
		case 2: // S 评分
			this.tableName = "MediCalc";
			this.dbName = "MediCalc.db";
			db.setCodelike("S%");
			break;
		case 3: // E 循证
			this.tableName = "MediCalc";
			this.dbName = "MediCalc.db";
			db.setCodelike("E%");
			break;
		}

		// These are the fields, which the switch assigns for every index that onClick can pass.
		db.setDbName(dbName);
		db.setTableName(tableName);
		config.setDb(db);

	}
	
	/**
	 * 搜索框设置变化监听器
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		// Runs after every edit: empty text restores the department body, while any other text
		// hides it and re-queries, so each keystroke runs a new database query.
		@Override
		public void afterTextChanged(Editable s) {
			etString = et_home_search.getText().toString();
			if(etString.equals("")){
				ibtn_home_search_del.setVisibility(View.GONE);
				ly_home_search.setVisibility(View.GONE);
				ly_home_body.setVisibility(View.VISIBLE);
			}else{
				ibtn_home_search_del.setVisibility(View.VISIBLE);
				ly_home_search.setVisibility(View.VISIBLE);
				ly_home_body.setVisibility(View.GONE);
				showSearchList();
			}
		}
	};
	
	/**
	 * 按返回键时弹出退出确认对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (returns true), so the activity stays open; only the dialog's confirm
		// button calls finish, and cancel just dismisses the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 创建退出对话框
			AlertDialog.Builder isExit = new AlertDialog.Builder(this);
			isExit.setTitle("提示");
			isExit.setMessage("是否退出[医学计算器]？");
			isExit.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			isExit.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			isExit.create().show();

			return true;
		}
		// Every other key keeps the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
