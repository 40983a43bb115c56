/*
 * Draws a short menu list in which each row shows a title from the given list and an icon picked
 * by row position, with positions 0 to 5 mapping to drawables more_01 to more_06.
 */
package com.garberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MoreAdapter extends BaseAdapter {

	
	
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Order must line up with the icon switch in getView, since both are indexed by position.
	 */
	private List<String> titles;
	 public MoreAdapter(Context context, List<String> titles) {
		 this.context = context;
		 this.titles = titles;
	 }  
@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		mInflater = LayoutInflater.from(context);
		LinearLayout view;
		if (convertView == null) {
			view = (LinearLayout) mInflater.inflate(com.garberia.R.layout.row_more, null);
		} else {
			view = (LinearLayout) convertView;
		}
		ImageView iv = (ImageView) view.findViewById(com.garberia.R.id.img_answer_left);
		TextView row_list_name = (TextView) view.findViewById(com.garberia.R.id.row_list_name);
		// Position n uses the drawable numbered n+1, e.g. position 2 gets more_03. From position 6
		// on, no case matches and the icon keeps whatever background the layout or a recycled row
		// already had.
		switch(position){
		case 0:
			iv.setBackgroundResource(com.garberia.R.drawable.more_01);
			break;
		case 1:
			iv.setBackgroundResource(com.garberia.R.drawable.more_02);
			break;
		case 2:
			iv.setBackgroundResource(com.garberia.R.drawable.more_03);
			break;
		case 3:
			iv.setBackgroundResource(com.garberia.R.drawable.more_04);
			break;
		case 4:
			iv.setBackgroundResource(com.garberia.R.drawable.more_05);
			break;
		case 5:
			iv.setBackgroundResource(com.garberia.R.drawable.more_06);
			break;
		
		
		}
		
		row_list_name.setText(titles.get(position));
		return view;
	}
}
