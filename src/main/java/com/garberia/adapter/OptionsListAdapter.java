/*
 * Lists the answer options of one question and marks the one already chosen with a check. The
 * choice is looked up in the shared answer map under this adapter's question id, where it is
 * stored as the option's index in text form.
 */
package com.garberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class OptionsListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<String> options;
	private Map<Integer, String> answerMap;//答案的映射
	private int questionid ;
	
	 public OptionsListAdapter(Context context, ArrayList<String> options,Map<Integer, String> answerMap,int questionid) {
		
		 this.context = context;
		 this.options = options;
		 this.answerMap = answerMap;
		 this.questionid = questionid;
	 }
@Override
	public int getCount() {
		return options.size();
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
			view = (LinearLayout) mInflater.inflate(com.garberia.R.layout.row_optionlist, null);
		} else {
			view = (LinearLayout) convertView;
		}
		
		CheckedTextView row_list = (CheckedTextView) view.findViewById(android.R.id.text1);
		
		TextView tv_optionsitem = (TextView) view.findViewById(com.garberia.R.id.tv_optionsitem);
		// The check is cleared first because a recycled row may still be checked from the position
		// it showed before.
		row_list.setChecked(false);
		if(answerMap.get(questionid)!=null){
			// Example: answerMap {7: "2"} with questionid 7 checks only the row at position 2; a
			// value that is not an integer makes parseInt throw.
			if(Integer.parseInt(answerMap.get(questionid)) == position){
				row_list.setChecked(true);
			}
		}
		tv_optionsitem.setText(options.get(position));
		
		return view;
	}
}
