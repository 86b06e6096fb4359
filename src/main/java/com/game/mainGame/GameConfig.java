/*
 * Holds the puzzle's shared state in one process-wide instance, built on the first getInstance
 * call. The state covers field sizes derived from the screen width, the game font, the pack names,
 * the chosen pack, part and level, and the current play's moves and seconds. Dialogs set the pack,
 * part and level as the player chooses them. GameActivity zeroes moves and time on each start
 * while its timer writes seconds, and loadNextLevel steps through the current pack. Only the
 * application context is kept, so the instance outlives the Activity that created it.
 */
package com.game.mainGame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.game.dialog.CongratsDialog;
import com.game.dialog.bean.Level;
import com.game.dialog.bean.LevelPack;
import com.game.dialog.levelpacks.bean.LevelPackName;
import com.game.dialog.levelpacks.bean.LevelPackPart;
import com.valtevex.abcboard.MainActivity;
import com.valtevex.abcboard.ResourceManager;

import java.util.ArrayList;

/**
 * Process-wide state of the puzzle: the play field's sizes, the game font, the chosen pack, part
 * and level, and the moves and seconds of the current play.
 */
public class GameConfig {

	private static GameConfig gameConfig = null;
	private Context context = null;
	private Typeface gameFont = null;
	private int screenwidth = 0;
	private int blockSize = 0;
	private int halfBlockSize = 0;
	private int moves = 0;
	private long time = 0;
	private boolean tutorial = false;
	private ArrayList<LevelPackName> levelPacksNames = new ArrayList<LevelPackName>();
	private LevelPackName currLevelPackName = null;
	private LevelPackPart currLevelPackPart = null;
	private LevelPack currLevelPack = null;
	private Level level = null;

	private GameConfig(Context context) {
		// Keeping the application context means the static instance does not hold on to an
		// Activity.
		this.context = context.getApplicationContext();
		// The width is read once, so a later screen change does not resize the field.
		screenwidth = MainActivity.getScreenWidthInPixels(context);
		// The play field is 6 x 6 cells across the screen width.
		blockSize = screenwidth / 6;
		// Integer division: a 1080-pixel width gives blockSize 180 and halfBlockSize 90, while a
		// 1000-pixel width gives 166 and 83, which leaves 4 pixels outside the 6-cell field.
		halfBlockSize = blockSize / 2;
		gameFont = Typeface.createFromAsset(context.getAssets(), "alice.ttf");
	}

	public static GameConfig getInstance(Context context) {
		if (gameConfig == null)
			gameConfig = new GameConfig(context);
		return gameConfig;
	}

	public Typeface getGameFont() {
		return gameFont;
	}

	public Bitmap getBitmap(int resId) {
		return ResourceManager.getInstance(context).getBitmap(resId);
	}

	public int getScreenwidth() {
		return screenwidth;
	}

	public int getBlockSize() {
		return blockSize;
	}

	public int getMaxGameCellHeight() {
		// The field is six rows of blockSize, so with a 166-pixel block it is 996 pixels high.
		return blockSize * 6;
	}

	public int getHalfBlockSize() {
		return halfBlockSize;
	}

	/**
	 * Only the half size changes; blockSize keeps its value.
	 */
	public void setHalfBlockSize(int halfBlockSize) {
		this.halfBlockSize = halfBlockSize;
	}

	public int getMoves() {
		return moves;
	}

	public void setMoves(int moves) {
		this.moves = moves;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Whole seconds, as GameActivity's counter writes them.
	 */
	public void setTime(long time) {
		this.time = time;
	}

	public boolean isTutorial() {
		return tutorial;
	}

	public void setTutorial(boolean tutorial) {
		this.tutorial = tutorial;
	}

	public ArrayList<LevelPackName> getLevelPacksNames() {
		return levelPacksNames;
	}

	public void setLevelPacksNames(ArrayList<LevelPackName> levelPacksNames) {
		// Replaces the list reference; NewGameDialog reads the list only when it is built.
		this.levelPacksNames = levelPacksNames;
	}

	public LevelPackName getCurrLevelPackName() {
		return currLevelPackName;
	}

	public void setCurrLevelPackName(LevelPackName currLevelPackName) {
		this.currLevelPackName = currLevelPackName;
	}

	public LevelPackPart getCurrLevelPackPart() {
		return currLevelPackPart;
	}

	public void setCurrLevelPackPart(LevelPackPart currLevelPackPart) {
		this.currLevelPackPart = currLevelPackPart;
	}

	public LevelPack getCurrLevelPack() {
		return currLevelPack;
	}

	public void setCurrLevelPack(LevelPack currLevelPack) {
		this.currLevelPack = currLevelPack;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	/**
	 * Moves on to the current pack's following level, if there is one, and restarts the game
	 * screen on it.
	 */
	public void loadNextLevel(CongratsDialog congratsDialog, GameActivity gameActivity) {
		ArrayList<Level> levels = currLevelPack.getLevels();
		// indexOf compares with Level's equals, which Level does not declare, so the current level
		// must be the same object taken from this pack. If it is absent, indexOf gives -1 and next
		// is 0, the first level. With two levels and the current one at index 1, next is 2, the
		// level is kept and replayed.
		int next = levels.indexOf(level) + 1;
		if (next < levels.size())
			level = levels.get(next);
		// The restart runs whether or not the level changed.
		congratsDialog.startActivity();
	}
}
