package com.garberia.util;

import android.app.Application;

import com.garberia.bean.DBAttribute;
import com.garberia.bean.MedicalCalculator;

import java.util.HashMap;
import java.util.Map;

/**
 * Application-wide state, one instance per process, so values set here are seen by every activity.
 */
public class Config extends Application {
	
	private DBAttribute db;
	private MedicalCalculator mc;
	private Map<Integer,String> unitMap;//记录修改或输入的答案的单位用于记录数据库      name == id  
	private Map<Integer,String> answerMap;//记录修改或输入的答案的数值      name == id
	private Map<String,String> resultMap;//记录计算后的结果
	
	private int menuTag;//设置菜单弹出方式
	
	
	public DBAttribute getDb() {
		return db;
	}
	public void setDb(DBAttribute db) {
		this.db = db;
	}
	/**
	 * @return the mc
	 */
	public MedicalCalculator getMc() {
		return mc;
	}
	/**
	 * @param mc the mc to set
	 */
	public void setMc(MedicalCalculator mc) {
		this.mc = mc;
	}
	
	
	/**
	 * @return the unitMap
	 */
	public Map<Integer, String> getUnitMap() {
		// Created on first access, so the getter never returns null, even after a setter passed
		// null. The same holds for answerMap and resultMap.
		if (unitMap == null) {
			unitMap = new HashMap<Integer, String>();
		}
		// The live map is returned, so changes made by callers are shared.
		return unitMap;
	}
	/**
	 * @param unitMap the unitMap to set
	 */
	public void setUnitMap(Map<Integer, String> unitMap) {
		this.unitMap = unitMap;
	}
	/**
	 * @return the answerMap
	 */
	public Map<Integer, String> getAnswerMap() {
		if (answerMap == null) {
			answerMap = new HashMap<Integer, String>();
		}
		return answerMap;
	}
	/**
	 * @param answerMap the answerMap to set
	 */
	public void setAnswerMap(Map<Integer, String> answerMap) {
		this.answerMap = answerMap;
	}
	/**
	 * @return the resultMap
	 */
	public Map<String, String> getResultMap() {
		if (resultMap == null) {
			resultMap = new HashMap<String, String>();
		}
		return resultMap;
	}
	/**
	 * @param resultMap the resultMap to set
	 */
	public void setResultMap(Map<String, String> resultMap) {
		this.resultMap = resultMap;
	}
	/**
	 * @return the menuTag
	 */
	public int getMenuTag() {
		// Zero until set.
		return menuTag;
	}
	/**
	 * @param menuTag the menuTag to set
	 */
	public void setMenuTag(int menuTag) {
		this.menuTag = menuTag;
	}
	
}
