/*
 * Holds one saved level result, a time and a move count, with the level, pack and part ids that
 * locate it; LevelAdapter shows the move count and the Util-formatted time as best scores.
 */
package com.game.dialog.bean;

public class LevelRecord {
	
	long time = 0L;
	int noOfMoves = 0;
	
	int levelID = 0;
	int LevelPackId = 0;
	int LevelPackPartId = 0;

	
	
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getNoOfMoves() {
		return noOfMoves;
	}
	public void setNoOfMoves(int noOfMoves) {
		this.noOfMoves = noOfMoves;
	}
	
	public int getLevelID() {
		return levelID;
	}
	public void setLevelID(int levelID) {
		this.levelID = levelID;
	}
	public int getLevelPackId() {
		return LevelPackId;
	}
	public void setLevelPackId(int levelPackId) {
		LevelPackId = levelPackId;
	}
	public int getLevelPackPartId() {
		return LevelPackPartId;
	}
	public void setLevelPackPartId(int levelPackPartId) {
		LevelPackPartId = levelPackPartId;
	}
	
}
