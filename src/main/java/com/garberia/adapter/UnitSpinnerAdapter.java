/*
 * Supplies a Spinner with the unit strings of one question, one row per unit. Each row comes from
 * the row_unit_spinnerlist layout and gets its text by position. The adapter holds the caller's
 * list itself, so the count and the row texts follow any later change to that list.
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

/**
 * 单位下拉框，每行一个单位
 */
public class UnitSpinnerAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> units;

	public UnitSpinnerAdapter(Context context, ArrayList<String> units) {
		this.context = context;
		this.units = units;
	}

	@Override
	public int getCount() {
		return units.size();
	}

	@Override
	public Object getItem(int position) {
		return units.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row only while the list keeps its
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view;
		// A recycled row is reused as it is and only its text is reset, so every row must come
		// from the same layout, whose root is a LinearLayout.
		if (convertView == null) {
			view = (LinearLayout) LayoutInflater.from(context).inflate(
					com.garberia.R.layout.row_unit_spinnerlist, null);
		} else {
			view = (LinearLayout) convertView;
		}
		TextView tv_sp_unit = (TextView) view.findViewById(com.garberia.R.id.tv_sp_unit);
		tv_sp_unit.setText(units.get(position));
		return view;
	}
}
