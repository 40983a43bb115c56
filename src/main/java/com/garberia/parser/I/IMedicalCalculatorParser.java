package com.garberia.parser.I;

import com.garberia.bean.MedicalCalculator;

import java.io.InputStream;

/**
 * xml解析器接口
 */
public interface IMedicalCalculatorParser {
	/**
	 * 解析xml，返回解析结果
	 */
	public MedicalCalculator parse(InputStream is) throws Exception;
	
	
	/**
	 * 把medical对象序列化成xml
	 */
	public String serialize(MedicalCalculator medical) throws Exception;
}
