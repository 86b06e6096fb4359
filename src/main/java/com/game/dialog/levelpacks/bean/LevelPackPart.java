package com.game.dialog.levelpacks.bean;

/**
 * One part of a level pack: isPaid 1 marks a paid part, and filename names the asset holding the
 * part's LevelPack.
 */
public class LevelPackPart {

	int id = 0;
	String name = "";
	int isPaid = 0;
	String filename = "";

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getIsPaid() {
		return isPaid;
	}
	public String getFilename() {
		return filename;
	}
}
