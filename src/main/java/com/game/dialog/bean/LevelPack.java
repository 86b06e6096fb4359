package com.game.dialog.bean;

import java.util.ArrayList;

/**
 * The levels of one level pack part, filled by Gson.
 */
public class LevelPack {

	ArrayList<Level> levels = new ArrayList<Level>();

	public ArrayList<Level> getLevels() {
		return levels;
	}
}
