/*
 * Query conditions for the media library: a resource type, one keyword or a keyword array, a sort
 * field and order, and a values array. The two arrays are copied on the way in and on the way out.
 */
package com.huawei.netopen.homenetwork.common.entity;

//网关内置媒资库条件查询
public class QueryEntity {

	private String type; // 资源类别

	private String keyword; // 查询关键字

	private String[] keywords; // 查询关键字数组

	private String sortField; // 排序字段

	private String sortOrder; // 排序方式

	private String[] values; // 查询结果返回存在值指示

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Stores a copy; a null argument throws NullPointerException because clone is called on it.
	 */
	public void setKeywords(String[] keywords) {
		//数组是引用，需要克隆
		this.keywords = keywords.clone();
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Same copy-on-set rule as setKeywords, and the same NullPointerException on null.
	 */
	public void setValues(String[] values) {
		//数组是引用，需要克隆
		this.values = values.clone();
	}

	/**
	 * Returns null when unset, otherwise a new copy on each call.
	 */
	public String[] getKeywords() {
		//数组是引用，需要克隆
		return this.keywords == null ? null : keywords.clone();
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns null when unset, otherwise a new copy on each call.
	 */
	public String[] getValues() {
		//数组是引用，需要克隆
		return this.values == null ? null : values.clone();
	}

	public String getSortField() {
		return sortField;
	}

	public String getType() {
		return type;
	}
}
