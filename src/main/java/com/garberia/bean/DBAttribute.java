/*
 * Carries the parameters of one database query: the database file, the table, the columns to read
 * and a pattern matched against the code column. Each value is stored and read back unchanged
 * through a plain getter and setter.
 */
package com.garberia.bean;

/**
 * 数据库查询属性：库名、表名、字段及编码匹配条件
 */
public class DBAttribute {
	private String dbName;
	private String tableName;
	private String[] keys;
	private String codelike;

	public String getDbName() {
		return dbName;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String[] getKeys() {
		return keys;
	}
	public void setKeys(String[] keys) {
		this.keys = keys;
	}
	public String getCodelike() {
		return codelike;
	}
	public void setCodelike(String codelike) {
		this.codelike = codelike;
	}
}
