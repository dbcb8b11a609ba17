/*
 * Reads the downloaded-games table into entity objects. The constructor opens a writable
 * connection through the helper, and the helper creates both tables on first use. Because of that,
 * isFirstCache finds the table whenever it is called after construction.
 */
package com.jalradex.wxdq.gamecenter.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalradex.wxdq.gamecenter.entity.GameCenterDownEntity;

import java.util.ArrayList;

/**
 * 已下载游戏的缓存
 */
public class Game_Center_Downs_Cache {

	private final SQLiteDatabase db;

	public Game_Center_Downs_Cache(Context context) {
		db = new GameCenterDatabase(context).getWritableDatabase();
	}

	/**
	 * isFirstCache:缓存表存在时大于0.
	 */
	public int isFirstCache() {
		// Counts the sqlite_master rows of type table that carry the downloads table's name, so
		// the result is 0 or 1.
		return (int) DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' AND name=?",
				new String[] { GameCenterDatabase.DOWNS_TABLE });
	}

	public ArrayList<GameCenterDownEntity> queryAllApk() {
		ArrayList<GameCenterDownEntity> list = new ArrayList<GameCenterDownEntity>();
		Cursor cursor = db.query(GameCenterDatabase.DOWNS_TABLE, new String[] { "gameID",
				"fileName", "gameName", "packName" }, null, null, null, null, null);
		// Column indexes 0 to 3 follow the projection order above, which matches the order of the
		// entity constructor's parameters. An empty table yields an empty list.
		while (cursor.moveToNext()) {
			list.add(new GameCenterDownEntity(cursor.getString(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3)));
		}
		// The cursor is closed only after every row has been copied into the list.
		cursor.close();
		return list;
	}
}
