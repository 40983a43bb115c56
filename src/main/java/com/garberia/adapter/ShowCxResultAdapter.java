/*
 * Shows the computed results of a calculation, one row per result entry, each with the result
 * title and a value followed by units. The value comes from OMEMediCalcFormula, run with the
 * calculation code and the answer map. Units are built from the result's own unit and, when the
 * result names a related question, from the unit chosen for that question via unitMap.
 */
package com.garberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberia.bean.Question;
import com.garberia.bean.Resoult;
import com.garberia.util.OMEMediCalcFormula;

import java.util.ArrayList;
import java.util.Map;

public class ShowCxResultAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<Question> questions;
	private ArrayList<Resoult> resoults;
	private Map<Integer, String> answerMap;
	private Map<Integer, String> unitMap;
	private OMEMediCalcFormula medicalcFormula;
	private String code ;
	private String resulttext;
	
	 public ShowCxResultAdapter(Context context, ArrayList<Question> questions, ArrayList<Resoult> resoults ,Map<Integer, String> answerMap,Map<Integer, String> unitMap,String code) {
		 
		 this.context = context;
		 this.questions = questions;
		 this.resoults = resoults;
		 this.answerMap = answerMap;
		 this.unitMap = unitMap;
		 this.code = code;
	 }
	 
	
@Override
	public int getCount() {
		return resoults.size();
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
			view = (LinearLayout) mInflater.inflate(com.garberia.R.layout.row_showcx_result, null);
		} else {
			view = (LinearLayout) convertView;
		}
		
			TextView tv_cx_resulttitle = (TextView) view.findViewById(com.garberia.R.id.tv_cx_resulttitle);
			TextView tv_cx_resultvalue = (TextView) view.findViewById(com.garberia.R.id.tv_cx_resultvalue);
			tv_cx_resulttitle.setText("\t");
			tv_cx_resultvalue.setText("\t");
			tv_cx_resulttitle.setText(resoults.get(position).getResulttitle()+":");
			
			medicalcFormula = new OMEMediCalcFormula();
		
			 // The formula is recomputed for every row drawn. Element n belongs to result n, so it
			 // must yield at least as many values as resoults has entries.
			 resulttext = ""+medicalcFormula.count(code,answerMap).get(position);
			 
			if(resoults.get(position).getRelation() != null){
				// The relation is a question index in text form. unitMap gives the chosen unit
				// index for that question, which then selects its unit string.
				String reunitid = unitMap.get( Integer.parseInt(resoults.get(position).getRelation()));
				String reunit = questions.get( Integer.parseInt(resoults.get(position).getRelation())).getUnit().get(Integer.parseInt(reunitid));
				// The replacing text is used by split as a regular expression, and only the part
				// before its first match is kept, e.g. unit "mg/dL" with replacing "/dL" becomes
				// "mg".
				if(resoults.get(position).getReplacing() != null ){
					String replunit = resoults.get(position).getReplacing();
					String[] reun = reunit.split(replunit);
					reunit = reun[0];
				}
				resulttext = resulttext  +" "+reunit;
			}
			// The final text is the value, then the related unit if any, then the result's own
			// unit, each separated by a space.
			resulttext = resulttext +" "+ resoults.get(position).getResultUnit();
			tv_cx_resultvalue.setText(resulttext);
		
		
		
		 
		
	
		return view;
	}
	
}
