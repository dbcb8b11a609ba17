/*
 * Lets the user write a comment on a game and posts it to the game-center comment endpoint.
 * onCreate reads the game ID from the launching intent and the saved token from shared
 * preferences, then raises the soft keyboard. The title bar's right button calls postComment(0).
 * The shared isCancle flag links the request callbacks, the cancel broadcast receiver and
 * onFinish, and decides whether onFinish still shows a result toast. The receiver is registered in
 * onResume and removed in onPause, so a cancel is heard only while the screen is in front.
 */
package com.jalradex.wxdq.gamecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalradex.wxdq.R;
import com.jalradex.wxdq.gamecenter.netUtils.AsyncHttpClient;
import com.jalradex.wxdq.gamecenter.netUtils.LoadCacheResponseLoginouthandler;
import com.jalradex.wxdq.gamecenter.netUtils.LoadDatahandler;
import com.jalradex.wxdq.gamecenter.utils.AbstractActivity;
import com.jalradex.wxdq.gamecenter.utils.AppUtils;
import com.jalradex.wxdq.gamecenter.utils.LogUtill;
import com.jalradex.wxdq.gamecenter.widgets.GameCenterLoadingDialog;
import com.jalradex.wxdq.util.StaticMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏评论
 * */

public class GameCenterAnnouncementCommentActivity extends AbstractActivity {

	private EditText mEdit = null;
	private String gameID = null;
	private AsyncHttpClient client = null;
	private SharedPreferences userInfo;
	private String tempToken = null;
	/**
	 * Set true when a request starts, when it fails or when the user cancels. It is set false
	 * after a reply is parsed. onFinish shows a result only while it is false, then resets it.
	 */
	private boolean isCancle = false;
	private GameCenterLoadingDialog loadingDialog = null;
	private DataReceiver dataReceiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_center_annoucement_layout);
		setTitleAndRightBtn("游戏评论", R.drawable.game_center_home_left_btn,
				R.drawable.game_center_comment_btn_xml);
		findViewById();
		this.initView();
		showCommentBar();
	}

	@Override
	protected void findViewById() {
		mEdit = findViewById(R.id.game_center_sdk_status_edit_text);
	}

	@Override
	protected void initView() {
		loadingDialog = new GameCenterLoadingDialog(this, "正在加载数据");
		gameID = this.getIntent().getStringExtra("GAMEID");
		if (userInfo == null) {
			userInfo = StaticMethod.getSharedPreferences(this);
		}
		// 读取已保存的游戏中心token
		tempToken = userInfo.getString("gameCenterToken", "");
	}

	/**
	 * postComment:提交评论.
	 * 
	 * @param type
	 *            作为act参数提交
	 */
	private void postComment(final int type) {
		// Trimmed, so a comment of only spaces counts as blank and gets the empty-comment toast
		// instead of being sent.
		String content = mEdit.getText().toString().trim();
		if (!AppUtils.isBlank(content)) {
			// A new client is made for each post and kept in the field because cancleNet cancels
			// through it.
			client = new AsyncHttpClient(10000, 10000);
			final Map<String, Object> params = new HashMap<String, Object>();
			params.put("token", tempToken);
			params.put("game_id", gameID);
			// act carries the type argument. rightBtnAction passes 0, the only value for which a
			// successful reply shows the thank-you toast and closes the screen.
			params.put("act", type);
			params.put("content", content);// 不能为空
			client.post(this, "https://games.example/games/comment", null,
					params, "html/text",
					new LoadCacheResponseLoginouthandler(this,
							new LoadDatahandler() {
								private String msg = null;
								private int status = -1;

								@Override
								public void onStart() {
									super.onStart();
									// Marked true at start, so onFinish stays silent if no reply
									// is parsed.
									isCancle = true;
									loadingDialog.show();
								}

								@Override
								public void onSuccess(String data) {
									super.onSuccess(data);
									// If parsing fails, msg holds the exception text and status
									// keeps -1 unless it was already read, so onFinish shows that
									// text.
									try {
										JSONObject json = new JSONObject(data);
										status = json.getInt("status");
										msg = json.getString("msg");
									} catch (JSONException e) {
										e.printStackTrace();
										msg = e.getMessage();
									}
									isCancle = false;
									LogUtill.e("GameCenter_detail_Activity拉倒的数据"
											+ data);
								}

								@Override
								public void onFailure(String error,
										String message) {
									super.onFailure(error, message);
									isCancle = true;// 错误已提示,onFinish不再提示
									loadingDialog.dismiss();
									LogUtill.e("错误数据--->" + message);
									AppUtils.showShortToast(
											GameCenterAnnouncementCommentActivity.this,
											message);
								}

								@Override
								public void onFinish() {
									super.onFinish();
									LogUtill.e("加载完成了--->");
									loadingDialog.dismiss();
									if (!isCancle) {
										// Any status other than 1, including -1 after a failed
										// parse, shows msg. "" + msg prints "null" if msg was
										// never set.
										if (status != 1) {
											AppUtils.showShortToast(
													GameCenterAnnouncementCommentActivity.this,
													"" + msg);
										} else {
											// With status 1 and a type other than 0, nothing is
											// shown and the screen stays open.
											if (type == 0) {
												AppUtils.showShortToast(
														GameCenterAnnouncementCommentActivity.this,
														"评论成功,谢谢您!");
												hideCommentBar();
												finish();
											}
										}
									}
									isCancle = false;
								}

							}));
		} else {
			AppUtils.showShortToast(
					GameCenterAnnouncementCommentActivity.this, "评论不能为空");
		}
	}

	/**
	 * cancleNet:取消连接.
	 * 
	 */
	private void cancleNet() {
		// Needs an earlier postComment call, since client is only created there.
		client.cancelRequests(this, isCancle);
	}

	@Override
	protected void onResume() {
		// 注册取消网络连接广播
		dataReceiver = new DataReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("CANCLECONN");
		// A fresh receiver is made on every resume and removed in onPause, so each resume/pause
		// pair registers exactly one.
		registerReceiver(dataReceiver, filter);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 注销取消网络连接广播
		unregisterReceiver(dataReceiver);
	}

	@Override
	protected void initDatas() {

	}

	/**
	 * showCommentBar:显示评论bar.
	 */
	private void showCommentBar() {
		mEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * hideCommentBar:隐藏bar.
	 */
	private void hideCommentBar() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mEdit.clearFocus();
		if (imm != null) {
			imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
		}
	}

	@Override
	protected void rightBtnAction() {
		postComment(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back hides the keyboard and finishes directly, returning false. Other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideCommentBar();
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private class DataReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("CANCLECONN")) {
				// Needs a CLICK string extra. Only the value "取消" sets isCancle and cancels the
				// request, so onFinish shows no toast.
				if (intent.getStringExtra("CLICK").equals("取消")) {
					isCancle = true;
					cancleNet();
				}
			}
		}

	}

}
