/*
 * Progress dialog whose negative button broadcasts a fixed action with a CLICK extra, so any
 * receiver registered for that action learns that the user cancelled.
 */
package com.jalradex.wxdq.gamecenter.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 加载对话框,点击取消时发送CANCLECONN广播.
 */
public class GameCenterLoadingDialog extends ProgressDialog {

	public GameCenterLoadingDialog(final Context context, String message) {
		super(context);
		setMessage(message);
		setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent("CANCLECONN");
				intent.putExtra("CLICK", "取消");
				// The button also dismisses the dialog, as dialog buttons do by default.
				context.sendBroadcast(intent);
			}
		});
	}
}
