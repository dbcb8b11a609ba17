/*
 * Immutable record of one downloaded game: its ID, the location of its package file, its display
 * name and its package name. It matches one row of the downloads table.
 */
package com.jalradex.wxdq.gamecenter.entity;

/**
 * 已下载的游戏
 */
public class GameCenterDownEntity {

	private String gameID;
	private String fileName;
	private String gameName;
	private String packName;

	public GameCenterDownEntity(String gameID, String fileName, String gameName, String packName) {
		this.gameID = gameID;
		this.fileName = fileName;
		this.gameName = gameName;
		this.packName = packName;
	}

	public String getGameID() {
		return gameID;
	}

	public String getFileName() {
		return fileName;
	}

	public String getGameName() {
		return gameName;
	}

	public String getPackName() {
		return packName;
	}
}
