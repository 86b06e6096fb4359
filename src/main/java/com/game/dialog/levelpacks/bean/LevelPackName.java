package com.game.dialog.levelpacks.bean;

import java.util.ArrayList;

/**
 * One level pack of levelpacks1.tol, filled by Gson. Its id keys the stored level records.
 */
public class LevelPackName {

	int id = 0;
	String name = "";
	ArrayList<LevelPackPart> levelPackParts = new ArrayList<LevelPackPart>();

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public ArrayList<LevelPackPart> getLevelPackParts() {
		return levelPackParts;
	}
}
