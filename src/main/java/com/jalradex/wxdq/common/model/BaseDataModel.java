/*
 * Server reply that pairs an error message with a payload of type T; the payload is exposed only
 * through getters.
 */
package com.jalradex.wxdq.common.model;

/**
 * 服务器返回的通用结构:错误信息和数据.
 */
public class BaseDataModel<T> {

	private String errormsg;

	private T detail;

	public String getErrormsg() {
		return errormsg;
	}

	public T getDetail() {
		return detail;
	}
}
