/*
 * Callback base with empty hooks; subclasses override only the hooks they need.
 */
package com.jalradex.wxdq.gamecenter.netUtils;

/**
 * 请求回调,在主线程中调用.
 */
public class LoadDatahandler {

	public void onStart() {
	}

	public void onSuccess(String data) {
	}

	public void onFailure(String error, String message) {
	}

	public void onFinish() {
	}
}
