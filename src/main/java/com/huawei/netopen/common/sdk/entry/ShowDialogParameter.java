/*
 * Holds the title, message and yes/no button labels for a prompt dialog as plain mutable fields;
 * each getter returns what its setter last stored, or null before that.
 */
package com.huawei.netopen.common.sdk.entry;

/**
 * @描 述:提示信息对话框参数
 */
public class ShowDialogParameter {
	private String title;
	private String msg;
	private String strYes;
	private String strNo;

	public String getMsg() {
		return msg;
	}

	public String getStrNo() {
		return strNo;
	}

	public String getStrYes() {
		return strYes;
	}

	public String getTitle() {
		return title;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStrNo(String strNo) {
		this.strNo = strNo;
	}

	public void setStrYes(String strYes) {
		this.strYes = strYes;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
