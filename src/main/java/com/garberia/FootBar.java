/*
 * Builds a bottom navigation bar into the host activity's layout and keeps its highlighted button
 * in step with a menu tag stored on the application object. setTitleBar is the entry point: it
 * hides the soft keyboard, then inflates and attaches the bar (addFootBar), then installs press
 * highlighting (addEffect), then restores the highlight for the stored tag (movePoint). The views
 * and the Config are held in static fields, so each call rebinds them to the newest activity's
 * bar, and addEffect and movePoint read whatever addFootBar last stored there. A button click
 * stores that button's tag (1, 3, 4 or 5) and starts its target screen unless the current screen
 * already is that target.
 */
package com.garberia;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberia.util.Config;

/**
 * 导航栏
 */
public class FootBar extends Activity{

	/**
	 * Application context cast to Config; the menu tag kept there outlives any single activity,
	 * which is how the next screen knows which button to highlight.
	 */
	private static Config mConfig;
	/**
	 * Shared by all click handlers; each click overwrites it before starting the next screen.
	 */
	private static Intent intent ;
	
	public static Button back;
	public static Button index;
	public static Button btn1;
	public static Button btn2;
	public static Button btn3;
	public static Button btn4;
	public static Button btn5;
	public static TextView titleText;
	
	public static FrameLayout fl_menu_01;
	public static FrameLayout fl_menu_02;
	public static FrameLayout fl_menu_03;
	public static FrameLayout fl_menu_04;
	public static FrameLayout fl_menu_05;
	
	public static ImageView iv_menu_01;
	public static ImageView iv_menu_02;
	public static ImageView iv_menu_03;
	public static ImageView iv_menu_04;
	public static ImageView iv_menu_05;
	
	public static int WIDTH = 54;
	public static int left = 0;
	
	
	/**
	 * The order matters: addEffect and movePoint use the views that addFootBar looks up, so they
	 * must run after it.
	 */
	public static void setTitleBar(final Activity activity){
		mConfig= (Config)activity.getApplicationContext();
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏软键盘	
		addFootBar(activity);
		addEffect(activity);
		// A tag of 0 or less means no button is recorded, so no highlight is restored.
		if(mConfig.getMenuTag()>0){
			movePoint();
		}
		
	}
	/**
	 * 加入底部导航栏
	 * @param activity
	 */
	public static void addFootBar(final Activity activity){
		// The bar is only added to screens whose layout contains adLayout; without it nothing is
		// inflated and the static views keep their earlier values.
		RelativeLayout layout=(RelativeLayout)activity.findViewById(R.id.adLayout);
		if(layout!=null){
			// Inflated with no parent, so the size comes only from the params passed to addView
			// below.
			View view=LayoutInflater.from(activity).inflate(R.layout.menu, null);
			int screenWidth=activity.getWindowManager().getDefaultDisplay().getWidth();
			// The height in pixels depends on screen width. For example, a width of 480 or more
			// gives 80, a width of 320 gives 60, and a width of 240 gives 40. The three branches
			// together cover every width.
			if(screenWidth>=480){
				RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 80);
				layout.addView(view,params);
			}else if(screenWidth>240&&screenWidth<480){
				RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 60);
				layout.addView(view, params);
			}else if(screenWidth<=240){
				RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 40);
				layout.addView(view, params);
			}
			// Only slots 1, 3, 4 and 5 are looked up here, and every later method touches only
			// these four.
			btn1=(Button)view.findViewById(R.id.rb_menu_01);
			btn3=(Button)view.findViewById(R.id.rb_menu_03);
			btn4=(Button)view.findViewById(R.id.rb_menu_04);
			btn5=(Button)view.findViewById(R.id.rb_menu_05);
			
			fl_menu_01=(FrameLayout)view.findViewById(R.id.fl_menu_01);
			fl_menu_03=(FrameLayout)view.findViewById(R.id.fl_menu_03);
			fl_menu_04=(FrameLayout)view.findViewById(R.id.fl_menu_04);
			fl_menu_05=(FrameLayout)view.findViewById(R.id.fl_menu_05);
			
			iv_menu_01=(ImageView)view.findViewById(R.id.iv_menu_01);
			iv_menu_03=(ImageView)view.findViewById(R.id.iv_menu_03);
			iv_menu_04=(ImageView)view.findViewById(R.id.iv_menu_04);
			iv_menu_05=(ImageView)view.findViewById(R.id.iv_menu_05);
			
			
			
			btn1.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					
					// getLocalClassName is relative to the app package. "FavoritesActivity" splits
					// to ["FavoritesActivity"], so path[0] is the class name.
					// "more.AdvertisementActivity" gives path[0] = "more", which never matches a
					// target, so the click still navigates.
					String[] path = activity.getLocalClassName().split("\\.");
					if(path!=null&&path.length>=1){
						String	className = path[0];
						Log.v("test", "className:"+className);
						    // A click on the button for the screen already shown does nothing.
						    if(!className.equals("MedicalCalculatorActivity")){
							mConfig.setMenuTag(1);
							intent=new Intent(activity,MedicalCalculatorActivity.class);
							// CLEAR_TOP finishes any screens above an existing calculator instance
							// and returns to it. The other buttons do not set this flag, so they
							// add a new screen on top.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(intent);
						}
					}
					
					
				}
			});
		
			
			//底部第3个功能按钮
			btn3.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					String[] path = activity.getLocalClassName().split("\\.");
					if(path!=null&&path.length>=1){
						String	className = path[0];
						Log.v("test", "className:"+className);
						// Tag 3 is stored before starting, so movePoint on the new screen
						// highlights slot 3.
						if(!className.equals("RecentlyListActivity")){
							mConfig.setMenuTag(3);
							intent=new Intent(activity,RecentlyListActivity.class);
							activity.startActivity(intent);
						}
					}
					
				}
			});
			
			//底部第四个功能按钮
			btn4.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					String[] path = activity.getLocalClassName().split("\\.");
					if(path!=null&&path.length>=1){
						String	className = path[0];
						 Log.v("test", "className:"+className);
						// Tag 4 is recorded for the favourites slot before starting it.
						if(!className.equals("FavoritesActivity")){
							mConfig.setMenuTag(4);
							intent=new Intent(activity,FavoritesActivity.class);
							activity.startActivity(intent);
						}
					}
				}
			});
			//长按
			btn4.setOnLongClickListener(new OnLongClickListener() {
				
				// Returning false leaves the long press unconsumed, so the normal click can still
				// fire.
				public boolean onLongClick(View v) {
					return false;
				}
			});
			
			//底部第5个功能按钮
			btn5.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					String[] path = activity.getLocalClassName().split("\\.");
					if(path!=null&&path.length>=1){
						String	className = path[0];
						Log.v("test", "className:"+className);
						// Tag 5 is recorded for the last slot before starting it.
						if(!className.equals("MoreActivity")){
							mConfig.setMenuTag(5);
							intent=new Intent(activity,MoreActivity.class);
							activity.startActivity(intent);
						}
					}
				}
			});
			
			
		}
	}
	
	//添加悬浮效果
	
	private static void addEffect(final Activity activity) {
		// On press the slot shows its highlighted background and icon. On release it reverts
		// unless the current screen is this button's target, so the active screen's button stays
		// lit.
		btn1.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					fl_menu_01.setBackgroundResource(R.drawable.menu_btn_bg);
					iv_menu_01.setBackgroundResource(R.drawable.menu_btn_11);
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					String[] path = activity.getLocalClassName().split("\\.");
					if(path!=null&&path.length>=1){
						String	className = path[0];
						if(!className.equals("MedicalCalculatorActivity")){
						// Resource 0 removes the frame's background entirely.
						fl_menu_01.setBackgroundResource(0);
						iv_menu_01.setBackgroundResource(R.drawable.menu_btn_01);
						}
					}
				}
				// Returning false lets the click listener set in addFootBar still receive the tap.
				return false;
			}
		});
		
		// Same press and release pattern for slot 3, using icon menu_btn_12 when pressed and
		// menu_btn_02 at rest.
		btn3.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					fl_menu_03.setBackgroundResource(R.drawable.menu_btn_bg);
					iv_menu_03.setBackgroundResource(R.drawable.menu_btn_12);
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					String[] path = activity.getLocalClassName().split("\\.");
					if(path!=null&&path.length>=1){
						String	className = path[0];
						if(!className.equals("RecentlyListActivity")){
						fl_menu_03.setBackgroundResource(0);
						iv_menu_03.setBackgroundResource(R.drawable.menu_btn_02);
						}
					}
				}
				return false;
				}
			
		});
		// Slot 4 pairs icon menu_btn_13 when pressed with menu_btn_03 at rest.
		btn4.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					fl_menu_04.setBackgroundResource(R.drawable.menu_btn_bg);
					iv_menu_04.setBackgroundResource(R.drawable.menu_btn_13);
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					String[] path = activity.getLocalClassName().split("\\.");
					if(path!=null&&path.length>=1){
						String	className = path[0];
					
						if(!className.equals("FavoritesActivity")){
						fl_menu_04.setBackgroundResource(0);
						iv_menu_04.setBackgroundResource(R.drawable.menu_btn_03);
						}
					}
				}
				return false;
			}
		});
		// Slot 5 pairs icon menu_btn_14 when pressed with menu_btn_04 at rest.
		btn5.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					fl_menu_05.setBackgroundResource(R.drawable.menu_btn_bg);
					iv_menu_05.setBackgroundResource(R.drawable.menu_btn_14);
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					String[] path = activity.getLocalClassName().split("\\.");
					if(path!=null&&path.length>=1){
						String	className = path[0];
					
						if(!className.equals("MoreActivity")){
						fl_menu_05.setBackgroundResource(0);
						iv_menu_05.setBackgroundResource(R.drawable.menu_btn_04);
						}
					}
				}
				return false;
			}
		});
	}
	/**
	 * 按菜单标签高亮对应的底部按钮
	 */
	private static void movePoint() {
		// The tag selects the same drawables as the pressed state in addEffect. For example, tag 4
		// sets fl_menu_04 to menu_btn_bg and iv_menu_04 to menu_btn_13.
		int idx = mConfig.getMenuTag();
		Log.v("test", "idx--->"+idx);
		
		 switch(idx){
		 case 1:
			 fl_menu_01.setBackgroundResource(R.drawable.menu_btn_bg);
			 iv_menu_01.setBackgroundResource(R.drawable.menu_btn_11);
			 break; 
		 case 3:
			 fl_menu_03.setBackgroundResource(R.drawable.menu_btn_bg);
			 iv_menu_03.setBackgroundResource(R.drawable.menu_btn_12);
			 break;
		 case 4:
			 fl_menu_04.setBackgroundResource(R.drawable.menu_btn_bg);
			 iv_menu_04.setBackgroundResource(R.drawable.menu_btn_13);
			 break;
		 case 5:
			 fl_menu_05.setBackgroundResource(R.drawable.menu_btn_bg);
			 iv_menu_05.setBackgroundResource(R.drawable.menu_btn_14);
			 break;
		 // Any other tag, 2 included, leaves every slot unhighlighted.
		 default:
		 }
	}
}
