/*
 * Reads and writes one status row per game in the game center database. Each instance opens its
 * own writable connection when it is constructed.
 */
package com.jalradex.wxdq.gamecenter.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * 游戏状态的缓存
 */
public class Game_Center_DownStus_CACHE {

	private final SQLiteDatabase db;

	public Game_Center_DownStus_CACHE(Context context) {
		db = new GameCenterDatabase(context).getWritableDatabase();
	}

	/**
	 * isCache:gameID的状态记录数.
	 */
	public int isCache(String gameID) {
		// gameID is the primary key, so the count is always 0 or 1.
		return (int) DatabaseUtils.queryNumEntries(db, GameCenterDatabase.DOWN_STUS_TABLE,
				"gameID=?", new String[] { gameID });
	}

	/**
	 * inisterDatas:保存gameID的状态.
	 */
	public void inisterDatas(String name, String gameID, String gameName, String status) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("gameID", gameID);
		values.put("gameName", gameName);
		values.put("status", status);
		// CONFLICT_REPLACE turns a save for an existing gameID into an overwrite. For example,
		// saving two statuses for game "1" leaves one row that holds the later status.
		db.insertWithOnConflict(GameCenterDatabase.DOWN_STUS_TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}
}
