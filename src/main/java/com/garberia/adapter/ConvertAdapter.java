/*
 * Fills list rows with one conversion result each, drawn from three parallel string lists that
 * share an index: a title on the left, the result value, and a unit symbol. The row count comes
 * from the titles list alone, so the result and symbol lists must hold at least as many entries,
 * or getView fails on a missing index.
 */
package com.garberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ConvertAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	
	private ArrayList<String> titlesAd;
	private ArrayList<String> symbolsAd;
	private ArrayList<String> convertResult;
	
	 public ConvertAdapter(Context context, ArrayList<String> titlesAd,ArrayList<String> symbolsAd,ArrayList<String> convertResult) {
		 this.context = context;
		 this.titlesAd = titlesAd;
		 this.symbolsAd = symbolsAd;
		 this.convertResult = convertResult;
	 } 
@Override
	public int getCount() {
		return titlesAd.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item object; rows are bound straight from the lists by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("position:"+position);
		mInflater = LayoutInflater.from(context);
		LinearLayout view;
		// A recycled row is reused as is, which is enough because all three texts are overwritten
		// below for the new position.
		if (convertView == null) {
			view = (LinearLayout) mInflater.inflate(com.garberia.R.layout.row_convert, null);
		} else {
			view = (LinearLayout) convertView;
		}
		 TextView cc_left = (TextView) view.findViewById(com.garberia.R.id.cc_left);
		 TextView tv_cc_result = (TextView) view.findViewById(com.garberia.R.id.tv_cc_result);
		 TextView tv_cc_unit = (TextView) view.findViewById(com.garberia.R.id.tv_cc_unit);
		
		cc_left.setText(titlesAd.get(position));
		tv_cc_result.setText(convertResult.get(position));
		tv_cc_unit.setText(symbolsAd.get(position));
		
		
		return view;
	}
}
