/*
 * Shows a list of names, each row with a main name and, when a second list was given, the matching
 * second name from the same index. The two-argument constructor leaves the second list null, which
 * hides that text in every row.
 */
package com.garberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MedicalNameListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<String> titles;
	private List<String> name_en;
	
	
	
	
	 /**
	  * The second list is read at each row position, so it must be at least as long as titles.
	  */
	 public MedicalNameListAdapter(Context context, List<String> titles,List<String> name_en) {
		 
		 this.context = context;
		 
		 this.titles = titles;
		 this.name_en = name_en;
	 }  public MedicalNameListAdapter(Context context, List<String> titles) {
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
			view = (LinearLayout) mInflater.inflate(com.garberia.R.layout.row_showlist, null);
		} else {
			view = (LinearLayout) convertView;
		}
		final TextView row_list_name = (TextView) view.findViewById(com.garberia.R.id.row_list_name);
		TextView row_list_name_en =(TextView) view.findViewById(com.garberia.R.id.row_list_name_en);
		
		// Without a second list, the second text is hidden with GONE rather than left empty, so it
		// takes no space in the row.
		if(name_en==null){
			row_list_name_en.setVisibility(View.GONE);
		}else{
			row_list_name_en.setText(name_en.get(position));
		}
		row_list_name.setText(titles.get(position));

		
		
		
		return view;
	}
	

}
