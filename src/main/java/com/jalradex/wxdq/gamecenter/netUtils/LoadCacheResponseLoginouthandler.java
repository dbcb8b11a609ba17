/*
 * Moves request callbacks onto the main looper of the given Context and forwards them to a
 * LoadDatahandler. The client calls sendStartMessage before it runs the request and
 * sendResultMessage once the request is done, so onStart is queued ahead of the result.
 */
package com.jalradex.wxdq.gamecenter.netUtils;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 把请求的开始、结果和结束转到主线程交给LoadDatahandler.
 */
public class LoadCacheResponseLoginouthandler {

	private final Handler handler;
	private final LoadDatahandler dataHandler;

	public LoadCacheResponseLoginouthandler(Context context, LoadDatahandler dataHandler) {
		this.handler = new Handler(context.getMainLooper());
		this.dataHandler = dataHandler;
	}

	void sendStartMessage() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				dataHandler.onStart();
			}
		});
	}

	/**
	 * sendResultMessage:请求结束后交付结果,已取消的请求不再回调.
	 */
	void sendResultMessage(final Future<String> result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A cancelled future delivers nothing, not even onFinish, so a caller that cancels
				// gets no further callbacks.
				if (result.isCancelled()) {
					return;
				}
				try {
					// get() returns at once here, because the future is already done.
					dataHandler.onSuccess(result.get());
				} catch (ExecutionException e) {
					// ExecutionException wraps whatever the request threw, for example the
					// IOException raised for an HTTP status of 400 or more; the wrapped cause is
					// what gets reported.
					dataHandler.onFailure(e.getCause().toString(), e.getCause().getMessage());
				} catch (InterruptedException e) {
					dataHandler.onFailure(e.toString(), e.getMessage());
				}
				// onFinish runs after success and after either kind of failure.
				dataHandler.onFinish();
			}
		});
	}
}
