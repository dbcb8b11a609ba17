/*
 * Shows the game downloads recorded in a local cache in a grid, or an empty-state image when there
 * are none. onResume reloads the list each time the screen returns, so downloads recorded
 * meanwhile appear. Tapping an item that has a status entry either launches the installed app or
 * opens its saved APK file. In both cases the game's status is written as "已安装".
 */
package com.jalradex.wxdq.gamecenter.activity;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalradex.wxdq.R;
import com.jalradex.wxdq.gamecenter.adapter.GameCenter_ad_gridViewAdapter;
import com.jalradex.wxdq.gamecenter.cache.Game_Center_DownStus_CACHE;
import com.jalradex.wxdq.gamecenter.cache.Game_Center_Downs_Cache;
import com.jalradex.wxdq.gamecenter.entity.GameCenterDownEntity;
import com.jalradex.wxdq.gamecenter.utils.AbstractActivity;
import com.jalradex.wxdq.gamecenter.utils.ApkSearchUtils;
import com.jalradex.wxdq.gamecenter.utils.AppUtils;

import java.util.ArrayList;

/**
 * 我的游戏:已下载的游戏列表
 * 
 */

public class GameCenter_ad_Activity extends AbstractActivity {

	private GridView mGridView = null;
	private ImageView imageView = null;
	private ArrayList<GameCenterDownEntity> list = null;
	private Game_Center_DownStus_CACHE gameStusCache = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_center_ad_layout);
		this.setTitleAndRightBtn("我的游戏", R.drawable.game_center_home_left_btn, 0);
		gameStusCache = new Game_Center_DownStus_CACHE(this);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		mGridView = findViewById(R.id.game_center_ad_gridview);
		imageView = findViewById(R.id.game_center_ad_imageview);
	}

	@Override
	protected void initView() {

	}

	/**
	 * bindDatas:绑定适配器.
	 * 
	 * @param list
	 */

	private void bindDatas(ArrayList<GameCenterDownEntity> list) {
		if (list != null && list.size() > 0) {
			imageView.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			GameCenter_ad_gridViewAdapter adapter = new GameCenter_ad_gridViewAdapter(
					this, list);
			mGridView.setAdapter(adapter);
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Reads from the field list, which initDatas set to the same list the adapter
					// shows, so positions line up.
					String gameID = GameCenter_ad_Activity.this.list.get(position).getGameID();
					String fileName = GameCenter_ad_Activity.this.list.get(position).getFileName();
					String gameName = GameCenter_ad_Activity.this.list.get(position).getGameName();
					String packName = GameCenter_ad_Activity.this.list.get(position).getPackName();
					PackageManager pm = getPackageManager();
					ApkSearchUtils down = new ApkSearchUtils(
							GameCenter_ad_Activity.this);
					// Only games with an entry in the status cache react to a tap. getApkStus
					// returning 0 is treated as installed, and any other value opens the APK file
					// named by fileName.
					if (gameStusCache.isCache(gameID) > 0) {
						if (down.getApkStus(pm, packName) == 0) {
							AppUtils.startAppByPackageName(
									GameCenter_ad_Activity.this, packName);
							gameStusCache.inisterDatas(gameName, gameID,
									gameName, "已安装");

						} else {
							Uri uri = Uri.parse(fileName);
							AppUtils.showAPK(GameCenter_ad_Activity.this, uri);
							gameStusCache.inisterDatas(gameName, gameID,
									gameName, "已安装");
						}
					}
				}
			});

		} else {
			imageView.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initDatas() {
		Game_Center_Downs_Cache cache = new Game_Center_Downs_Cache(this);
		// When the cache reports no entries, bindDatas is not called, so the grid and image keep
		// their previous visibility.
		if (cache.isFirstCache() > 0) {
			list = cache.queryAllApk();
			bindDatas(list);
		}
	}

	@Override
	protected void onResume() {
		this.initDatas();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void rightBtnAction() {

	}

}
