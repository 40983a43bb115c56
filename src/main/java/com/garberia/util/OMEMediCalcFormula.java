/*
 * Turns a calculator code and its answers into result strings. count picks a branch by code, reads
 * each answer by question index as a double, and appends one formatted string per result. An
 * unknown code returns an empty list. For S1 the answers are option indexes: first options 0,0,0
 * score 4+5+6 = 15, and last options 3,4,5 score 1+1+1 = 3.
 */
package com.garberia.util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * 计算器公式：按 code 由答案（问题序号 -> 输入值，选择题为选项序号）算出各结果，顺序同 XML 中的 result
 */
public class OMEMediCalcFormula {

	public ArrayList<String> count(String code, Map<Integer, String> answerMap) {
		ArrayList<String> results = new ArrayList<String>();
		if (code.equals("C1")) {
			// 体重指数 = 体重(kg) / 身高(m)²
			double height = value(answerMap, 1) / 100;
			// For 70 kg and 175 cm: 1.75² = 3.0625 and 70 / 3.0625 = 22.857…, shown as 22.86.
			results.add(format(value(answerMap, 0) / (height * height)));
		} else if (code.equals("C2")) {
			// 总剂量 = 每千克剂量 × 体重(kg)，单位随所选剂量单位
			results.add(format(value(answerMap, 0) * value(answerMap, 1)));
		} else if (code.equals("S1")) {
			// 第一个选项得分最高：睁眼 4、语言 5、运动 6 分，每下移一项减 1 分
			results.add(format(4 - value(answerMap, 0) + 5 - value(answerMap, 1)
					+ 6 - value(answerMap, 2)));
		} else if (code.equals("E1")) {
			// 绝对危险降低率 = 对照组事件率 - 试验组事件率；需治疗人数 = 100 / ARR，向上取整
			double arr = value(answerMap, 0) - value(answerMap, 1);
			// For rates 20 and 17, ARR = 3.
			results.add(format(arr));
			// 100 / 3 = 33.33…, which ceil raises to 34.
			results.add(format(Math.ceil(100 / arr)));
		}
		return results;
	}

	private double value(Map<Integer, String> answerMap, int questionid) {
		// An unanswered question gives null, which parseDouble rejects with a
		// NullPointerException; text such as "." throws NumberFormatException.
		return Double.parseDouble(answerMap.get(questionid));
	}

	/**
	 * 最多保留两位小数
	 */
	private String format(double value) {
		// For example, 300.0 prints as 300 and 22.857 as 22.86.
		return new DecimalFormat("0.##").format(value);
	}
}
