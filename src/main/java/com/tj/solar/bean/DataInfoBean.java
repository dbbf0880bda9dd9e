/*
 * Mutable holder for one data request: who asked (userId), a file name, a wanted count, a field
 * list, a query string (solarQuery) and a status, all kept as strings, plus a date. It has no
 * logic or checks, and every field stays null until its setter is called.
 */
package com.tj.solar.bean;

import java.util.Date;

public class DataInfoBean {

	private String objKey;
	private String fileName;
	private String dataCount;
	private String fields;
	private String solarQuery;
	private String userId;
	private String resultCount;
	private String statusFlag;
	/**
	 * Stored as the same reference, so changing the Date after setDate also changes what getDate
	 * returns.
	 */
	private Date date;

	public String getObjKey() {
		return objKey;
	}

	public void setObjKey(String objKey) {
		this.objKey = objKey;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDataCount() {
		return dataCount;
	}

	public void setDataCount(String dataCount) {
		this.dataCount = dataCount;
	}

	public String getFields() {
		return fields;
	}

	public void setFields(String fields) {
		this.fields = fields;
	}

	public String getSolarQuery() {
		return solarQuery;
	}

	public void setSolarQuery(String solarQuery) {
		this.solarQuery = solarQuery;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setResultCount(String resultCount) {
		this.resultCount = resultCount;
	}

	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
