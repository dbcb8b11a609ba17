/*
 * Base for game center screens whose layout contains the title bar. Subclasses supply the view
 * lookup, the setup and data-loading steps, and the right button's action. setTitleAndRightBtn
 * must run after the content view is set, since it looks up the title views.
 */
package com.jalradex.wxdq.gamecenter.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalradex.wxdq.R;

/**
 * 游戏中心界面的基类:布局中包含标题栏title_bar.
 */
public abstract class AbstractActivity extends Activity {

	protected abstract void findViewById();

	protected abstract void initView();

	protected abstract void initDatas();

	/** 标题栏右侧按钮的动作 */
	protected abstract void rightBtnAction();

	/**
	 * setTitleAndRightBtn:设置标题和左右按钮的背景,rightBtn为0时隐藏右侧按钮.
	 */
	protected void setTitleAndRightBtn(String title, int leftBtn, int rightBtn) {
		((TextView) findViewById(R.id.title_text)).setText(title);
		View left = findViewById(R.id.title_left_btn);
		// leftBtn is a drawable resource ID; whatever its background, the left button always
		// closes the screen.
		left.setBackgroundResource(leftBtn);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View right = findViewById(R.id.title_right_btn);
		// A resource ID of zero hides the right button, and in that case no click listener is
		// attached to it.
		if (rightBtn == 0) {
			right.setVisibility(View.GONE);
		} else {
			right.setBackgroundResource(rightBtn);
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rightBtnAction();
				}
			});
		}
	}
}
