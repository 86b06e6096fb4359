package com.game.dialog.bean;

/**
 * One block of a level, in cells. movementDirection 1 is vertical, objType 1 is the magic piece.
 */
public class Object {

	int x = 0;
	int y = 0;
	int width = 1;
	int height = 1;
	int movementDirection = 0;
	int objType = 0;

	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	public int getMovementDirection() {
		return movementDirection;
	}
	public int getObjType() {
		return objType;
	}
}
