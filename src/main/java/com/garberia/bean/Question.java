/*
 * Describes one question by its title, the hint shown in its input field, and either the units a
 * numeric answer may take or the options a choice offers. The fields are plain values behind
 * accessors, and toString joins all four.
 */
package com.garberia.bean;

import java.util.ArrayList;

/**
 * 问题：标题、输入提示、单位（数值题）或选项（选择题）
 */
public class Question {
	private String questiontitle;
	private String placeholder;
	private ArrayList<String> unit;
	private ArrayList<String> options;

	public String getQuestiontitle() {
		return questiontitle;
	}
	public void setQuestiontitle(String questiontitle) {
		this.questiontitle = questiontitle;
	}
	public String getPlaceholder() {
		return placeholder;
	}
	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}
	public ArrayList<String> getUnit() {
		return unit;
	}
	public void setUnit(ArrayList<String> unit) {
		this.unit = unit;
	}
	public ArrayList<String> getOptions() {
		return options;
	}
	public void setOptions(ArrayList<String> options) {
		this.options = options;
	}

	@Override
	public String toString() {
		return "Question [questiontitle=" + questiontitle + ", placeholder="
				+ placeholder + ", unit=" + unit + ", options=" + options + "]";
	}
}
