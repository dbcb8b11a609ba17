/*
 * Shows the game center in a JavaScript-enabled WebView, loading a URL built from a fixed id, a
 * device tag and a stored token. Link clicks are routed: game links launch or fetch an app,
 * download links open externally, and others load in place.
 */
package com.jalradex.wxdq.gamecenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalradex.wxdq.R;
import com.jalradex.wxdq.common.BaseActivity;
import com.jalradex.wxdq.gamecenter.utils.AppUtils;
import com.jalradex.wxdq.util.StaticMethod;
import com.mobclick.android.MobclickAgent;

import java.net.URLDecoder;

public class GameCenterWeb extends BaseActivity {
	private static final String url = "https://games.example/webapp/androidgame/index.php?";
	private static final String cid = "5";
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.recover_password_layout);
		this.setTitle("游戏中心");
		mWebView = this.findViewById(R.id.recover_password_web);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(url + "cid=" + cid + "&device_token="
				+ AppUtils.getOnlyTag(this)
				+ "&token="
				+ StaticMethod.getSharedPreferences(this).getString(
						"gameCenterToken", ""));
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("wxgame://")) {
					String[] strs = url.split("-");
					String packageName = strs[0].replace("wxgame://", "");
					if (AppUtils.checkApkExist(GameCenterWeb.this, packageName)) {
						AppUtils.startAppByPackageName(GameCenterWeb.this,
								packageName);
					} else {
						// When the package is not installed, the decoded second part is handed to
						// any activity that can view it.
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(URLDecoder.decode(strs[1])));
						startActivity(intent);
					}
				} else if (url.contains("download.php")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(URLDecoder.decode(url)));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				// Returning true means the WebView never navigates on its own; every case above is
				// handled explicitly.
				return true;
			}
		});
	}

	@Override
	public void finish() {
		// Calls to finish first step back through the page history, and the screen closes only
		// when there is none.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.finish();
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
