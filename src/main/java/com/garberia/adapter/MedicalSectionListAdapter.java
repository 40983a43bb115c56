/*
 * Draws a list of sections in which each row shows a title and a fixed icon chosen by row
 * position. Titles come from the given list, while icons come from a switch that maps positions 0
 * to 17 onto drawables k01 to k18 in order. The icon therefore belongs to the slot, not to the
 * title text.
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

public class MedicalSectionListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Titles in display order; their order must match the icon order in getView, since the icon is
	 * chosen by position alone.
	 */
	private List<String> titles;
	
	 public MedicalSectionListAdapter(Context context, List<String> titles) {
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
		// A recycled row keeps its earlier icon and text until they are reset below for the new
		// position.
		if (convertView == null) {
			view = (LinearLayout) mInflater.inflate(com.garberia.R.layout.row_sectionlist, null);
		} else {
			view = (LinearLayout) convertView;
		}
		ImageView row_list_left = (ImageView) view.findViewById(com.garberia.R.id.img_section_left);
		TextView row_list_name = (TextView) view.findViewById(com.garberia.R.id.tv_sectionlist_name);
		// Each position n from 0 to 17 gets drawable number n+1, e.g. position 4 gets k05. A
		// position of 18 or more matches no case, so the icon is left as the layout or a recycled
		// row had it.
		switch(position){
		case 0:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k01);
			break;
		case 1:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k02);
			break;
		case 2:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k03);
			break;
		case 3:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k04);
			break;
		case 4:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k05);
			break;
		case 5:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k06);
			break;
		case 6:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k07);
			break;
		case 7:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k08);
			break;
		case 8:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k09);
			break;
		case 9:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k10);
			break;
		case 10:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k11);
			break;
		case 11:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k12);
			break;
		case 12:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k13);
			break;
		case 13:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k14);
			break;
		case 14:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k15);
			break;
		case 15:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k16);
			break;
		case 16:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k17);
			break;
		case 17:
			row_list_left.setBackgroundResource(com.garberia.R.drawable.k18);
			break;
		}
		
		// The title is set for every position, unlike the icon.
		row_list_name.setText(titles.get(position));
		return view;
	}
	

}
