/*
 * Checks that the bundled C1.xml asset parses: it opens the asset, runs it through
 * SaxMedicalCalculatorParser and logs the calculator name, each question and the result list.
 */
package com.garberia.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.garberia.bean.MedicalCalculator;
import com.garberia.bean.Question;
import com.garberia.parser.SaxMedicalCalculatorParser;

import java.io.InputStream;

/**
 * 测试资源文件的可用性
 * */
public class TestData extends AndroidTestCase {
	private static final String TAG = "TestData";
	private MedicalCalculator medicalCalculator;
	private SaxMedicalCalculatorParser medicalParser;
	
	public void testDataLog() throws Throwable{
		InputStream is = getContext().getAssets().open("C1.xml");
		medicalParser = new SaxMedicalCalculatorParser();
		// The stream is closed in finally so it is released even if parsing throws.
		try {
			medicalCalculator = medicalParser.parse(is);
		} finally {
			is.close();
		}
		Log.v(TAG, "medicalCalculator.getMedicalName():"+medicalCalculator.getMedicalName());
		for (Question question : medicalCalculator.getQuestion()) {
			Log.v(TAG, "question:"+question);

		}
		Log.v(TAG, "medicalCalculator.getResult():"+medicalCalculator.getResult());
	}
}
