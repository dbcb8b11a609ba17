/*
 * Adapts the list of downloaded games to grid cells that show each game's name.
 */
package com.jalradex.wxdq.gamecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalradex.wxdq.gamecenter.entity.GameCenterDownEntity;

import java.util.List;

/**
 * 我的游戏:每个格子显示游戏名.
 */
public class GameCenter_ad_gridViewAdapter extends ArrayAdapter<GameCenterDownEntity> {

	/**
	 * Uses the platform's one-line list item layout, whose root is a single TextView; that is why
	 * getView can cast the view the superclass returns.
	 */
	public GameCenter_ad_gridViewAdapter(Context context, List<GameCenterDownEntity> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView handles recycling of convertView. The text is then replaced with the game
		// name instead of the entity's toString.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getGameName());
		return view;
	}
}
