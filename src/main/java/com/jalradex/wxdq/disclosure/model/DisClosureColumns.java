/*
 * Holds a disclosure-column reply: an error message that starts as null and a list of
 * DisClosureAddColumn entries, read and set through plain accessors.
 */
package com.jalradex.wxdq.disclosure.model;

import java.util.List;

/**
 * Title: DisClosureColumns.java
 * Description:
 * 返回的公示类栏目
 */
public class DisClosureColumns {
	
	private String errormsg=null;
	
	private List<DisClosureAddColumn> detail;

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public List<DisClosureAddColumn> getDetail() {
		return detail;
	}

	public void setDetail(List<DisClosureAddColumn> detail) {
		this.detail = detail;
	}

	
}
