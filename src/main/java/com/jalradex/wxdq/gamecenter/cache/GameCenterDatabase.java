/*
 * Creates the game center database at version 1 with two tables keyed by game ID, one for
 * downloaded game files and one for each game's status. Both cache classes open the database
 * through this helper.
 */
package com.jalradex.wxdq.gamecenter.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 游戏中心的数据库:已下载的游戏和游戏的状态.
 */
public class GameCenterDatabase extends SQLiteOpenHelper {

	public static final String DOWNS_TABLE = "game_center_downs";
	public static final String DOWN_STUS_TABLE = "game_center_down_stus";

	public GameCenterDatabase(Context context) {
		super(context, "game_center.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because gameID is the PRIMARY KEY, a second row for the same game conflicts with the
		// first; the status cache relies on this with CONFLICT_REPLACE.
		db.execSQL("CREATE TABLE " + DOWNS_TABLE
				+ " (gameID TEXT PRIMARY KEY, fileName TEXT, gameName TEXT, packName TEXT)");
		db.execSQL("CREATE TABLE " + DOWN_STUS_TABLE
				+ " (gameID TEXT PRIMARY KEY, name TEXT, gameName TEXT, status TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
