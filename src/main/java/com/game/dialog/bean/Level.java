package com.game.dialog.bean;

import java.util.ArrayList;

/**
 * One level: a zero-based id and its blocks.
 */
public class Level {

	int id = 0;
	ArrayList<Object> objects = new ArrayList<Object>();

	public int getId() {
		return id;
	}
	public ArrayList<Object> getObjects() {
		return objects;
	}
}
