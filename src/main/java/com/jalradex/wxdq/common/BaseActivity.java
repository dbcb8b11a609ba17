/*
 * Builds a screen with a shared title bar stacked above the content that subclasses add through
 * setInitSecondLayout. onCreate must run first, because it creates the vertical container that the
 * content is inflated into. The left title button closes the screen, and the right one stays
 * hidden.
 */
package com.jalradex.wxdq.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalradex.wxdq.R;

/**
 * 带标题栏的界面:标题栏下显示setInitSecondLayout给出的布局.
 */
public class BaseActivity extends Activity {

	private LinearLayout mainLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// The title bar is inflated before any content, so it stays at the top of the vertical
		// container.
		getLayoutInflater().inflate(R.layout.title_bar, mainLayout);
		setContentView(mainLayout);
		findViewById(R.id.title_right_btn).setVisibility(View.GONE);
		findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setInitSecondLayout(int layoutResID) {
		getLayoutInflater().inflate(layoutResID, mainLayout);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		((TextView) findViewById(R.id.title_text)).setText(title);
	}
}
