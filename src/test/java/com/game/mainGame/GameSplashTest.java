/*
 * Plays the puzzle end to end under Robolectric with native graphics. The splash shows the pack
 * dialog, and helpers click a pack, a part and a level, start the GameActivity the intent names
 * and render its GameScene through Host.DeviceSurfaceView. Assertions read pixel colours at cell
 * centres from the last frame and the moves text, and drags are sent as touch-event sequences.
 * Each test starts a new splash, and the After step clears the shared dialogs, the sound manager
 * and the database helper so that the next test builds them afresh.
 */
package com.game.mainGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.dialog.CongratsDialog;
import com.game.dialog.GamePauseDialog;
import com.game.dialog.LevelPackModeDialog;
import com.game.dialog.NewGameDialog;
import com.game.dialog.SelectLevelDialog;
import com.game.dialog.bean.LevelRecord;
import com.game.dialog.common.SoundManager;
import com.game.prototype.database.PuzzleGameDatabaseHelper;
import com.valtevex.ValteVexABC.GameSplash;
import com.valtevex.ValteVexABC.Host;
import com.valtevex.ValteVexABC.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.DeviceSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSplashTest {

	/**
	 * These are the colours of the magic piece and of a locked part's background, compared as
	 * exact ints, so a change to the drawn colours must be matched here.
	 */
	static final int MAGIC = Color.rgb(230, 60, 0), LOCK = Color.rgb(60, 60, 60);

	GameSplash splash;

	@Before
	public void start() {
		Host.setUp();
		splash = Robolectric.buildActivity(GameSplash.class).setup().get();
		// Lets posted work run so the pack dialog is showing before any test reads it.
		idle(0);
	}

	@After
	public void clearSingletons() {
		NewGameDialog.distroy();
		LevelPackModeDialog.onDestroy();
		SelectLevelDialog.onDestroy();
		GamePauseDialog.destroy();
		CongratsDialog.destroy();
		SoundManager.getInstance(splash).onDestroy();
		if (PuzzleGameDatabaseHelper.getInstance() != null) {
			PuzzleGameDatabaseHelper.getInstance().closeDatabase();
			PuzzleGameDatabaseHelper.Destroy();
		}
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until the background work lets the condition hold. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 500 rounds of 10 ms, about five seconds, before the final assert fails the
		// test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(0);
		}
		assertTrue(condition.getAsBoolean());
	}

	static View child(Dialog dialog, int listId, int index) {
		return ((ViewGroup) dialog.findViewById(listId)).getChildAt(index);
	}

	static int color(View view) {
		// Samples pixel (1, 1) of the background bitmap as the view's colour, so the view must
		// have a BitmapDrawable background.
		return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(1, 1);
	}

	Dialog packs() {
		return NewGameDialog.getInstance(splash).getNewGameDialog();
	}

	void choosePack(String name) {
		ViewGroup list = (ViewGroup) packs().findViewById(R.id.packList);
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof TextView && name.equalsIgnoreCase(((TextView) list.getChildAt(i)).getText().toString()))
				list.getChildAt(i).performClick();
		idle(0);
	}

	Dialog parts() {
		return LevelPackModeDialog.getInstance(splash).getDialog();
	}

	Dialog levels() throws InterruptedException {
		// The part is parsed in the background, so the level grid dialog appears only after some
		// rounds of the looper.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.levelGrid) != null);
		idle(0);
		return ShadowDialog.getLatestDialog();
	}

	/** Chooses a pack, a part and a level as a player does, and plays the started game screen. */
	GameActivity play(String pack, int part, int level) throws InterruptedException {
		choosePack(pack);
		child(parts(), R.id.LevelPacksList, part).performClick();
		child(levels(), R.id.levelGrid, level).performClick();
		// Choosing a level finishes the splash.
		assertTrue(splash.isFinishing());
		return started(splash);
	}

	static GameActivity started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		// The game is built from the exact intent that was started, so its extras come along.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		idle(0);
		// The scene draws only once the shadow surface is created, so frames exist only after this
		// step.
		Host.DeviceSurfaceView.create(scene(game));
		return game;
	}

	static GameScene scene(GameActivity game) {
		return (GameScene) game.findViewById(R.id.gameScene);
	}

	static int block() {
		return GameConfig.getInstance(RuntimeEnvironment.getApplication()).getBlockSize();
	}

	/** The colour the last frame shows at the middle of a cell. */
	static int at(GameActivity game, int column, int row) {
		Bitmap frame = Host.DeviceSurfaceView.frame(scene(game));
		// Samples the centre of cell (column, row): with a 180-pixel block, cell (2, 1) is sampled
		// at (450, 270).
		return frame.getPixel(column * block() + block() / 2, row * block() + block() / 2);
	}

	/** The field shows grass there: no block. */
	static boolean grass(GameActivity game, int column, int row) {
		int color = at(game, column, row);
		// Grass means green exceeds both red and blue by more than 40.
		return Color.green(color) > Color.red(color) + 40 && Color.green(color) > Color.blue(color) + 40;
	}

	/** A finger drag from the middle of a cell by (dx, dy) pixels over the given time. */
	static void drag(GameActivity game, int column, int row, int dx, int dy, long millis) {
		GameScene scene = scene(game);
		long down = SystemClock.uptimeMillis();
		// The drag starts at the centre of the cell.
		float x = column * block() + block() / 2f, y = row * block() + block() / 2f;
		scene.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten MOVE events at equal steps of time and distance. With millis 1000 each step is 100
		// ms, and with 30 each is 3 ms, which the tests below treat as a fling.
		for (int step = 1; step <= 10; step++)
			scene.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * step / 10, MotionEvent.ACTION_MOVE,
					x + dx * step / 10f, y + dy * step / 10f, 0));
		scene.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		idle(0);
	}

	static String moves(GameActivity game) {
		return game.noOfMovesText.getText().toString();
	}

	@Test
	public void splashListsThePacksOfTheLevelPackFile() {
		assertTrue(packs().isShowing());
		ViewGroup list = (ViewGroup) packs().findViewById(R.id.packList);
		// The packs are added after any children the layout already holds, so they are read from
		// the end of the list.
		assertEquals("Easy", ((TextView) list.getChildAt(list.getChildCount() - 2)).getText().toString());
		assertEquals("Hard", ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString());
	}

	@Test
	public void packShowsItsPartsLockingTheUnpaidOneAndBackReturnsToThePacks() throws InterruptedException {
		choosePack("Hard");
		assertFalse(packs().isShowing());
		assertTrue(parts().isShowing());
		assertEquals(2, ((ViewGroup) parts().findViewById(R.id.LevelPacksList)).getChildCount());
		View paid = child(parts(), R.id.LevelPacksList, 1);
		// A part that is not bought shows the lock colour.
		assertEquals(LOCK, color(paid));
		int shown = ShadowDialog.getShownDialogs().size();
		paid.performClick();
		idle(0);
		// Clicking a locked part opens no dialog, so the shown count stays the same.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// Back cancels the parts dialog and shows the pack dialog again, which packClickListener
		// had only dismissed.
		parts().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(parts().isShowing());
		assertTrue(packs().isShowing());

		// bought (only this test marks it): the part opens its levels
		splash.getSharedPreferences("gameSettings", 0).edit().putBoolean("HardLevelpack2.tol", true).commit();
		choosePack("Hard");
		View bought = child(parts(), R.id.LevelPacksList, 1);
		assertNotEquals(LOCK, color(bought));
		bought.performClick();
		assertEquals(2, ((ViewGroup) levels().findViewById(R.id.levelGrid)).getChildCount());
	}

	@Test
	public void freePartParsesInTheBackgroundThenListsItsLevelsWithTheirRecords() throws InterruptedException {
		GameConfig config = GameConfig.getInstance(splash);
		// The record added below is expected to show these values: 3 moves and 75 s, which prints
		// as 01:15.
		config.setMoves(3);
		config.setTime(75);
		PuzzleGameDatabaseHelper.getInstance(splash).addLevelInfo(1, 1, 0);

		choosePack("Easy");
		child(parts(), R.id.LevelPacksList, 0).performClick();
		// A progress dialog shows first while the part is parsed.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Dialog levels = levels();
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		assertEquals("Puzzle 1 \nBest moves 3 \nBest time 01:15", ((TextView) child(levels, R.id.levelGrid, 0)).getText().toString());
		// A level with no record shows only its number.
		assertEquals("Puzzle 2  ", ((TextView) child(levels, R.id.levelGrid, 1)).getText().toString());
	}

	@Test
	public void levelStartsTheGameWithItsBlocksMovesAndTimer() throws InterruptedException {
		GameActivity game = play("Easy", 0, 0);
		assertEquals("Moves :0", moves(game));
		// The magic piece fills column 2, rows 0 and 1.
		assertEquals(MAGIC, at(game, 2, 0));
		assertEquals(MAGIC, at(game, 2, 1));
		assertTrue(grass(game, 0, 3));
		assertFalse(grass(game, 1, 3));
		assertFalse(grass(game, 2, 3));
		// Below the six-row field, at a height of seven blocks, the red channel is expected near
		// 80, within 4.
		assertEquals(80, Color.red(Host.DeviceSurfaceView.frame(scene(game)).getPixel(5, block() * 7)), 4); // the road
		idle(3000);
		// 3000 ms of idling gives 3 from the one-second counter, (MAX_VALUE - remaining) / 1000.
		assertEquals(3, GameConfig.getInstance(game).getTime());
	}

	@Test
	public void blocksSlideAlongTheirLineUpToNeighboursAndEdgesThenSettleOnACell() throws InterruptedException {
		// Easy level 2: magic piece (3,0); blocks (2,2)-(3,2), (3,4)-(5,4), (1,4)-(1,5)
		GameActivity game = play("Easy", 0, 1);
		// A drag across the block's line moves nothing, and the count stays 0.
		drag(game, 2, 2, 0, block() * 2, 1000); // a horizontal block does not move down
		assertFalse(grass(game, 2, 2));
		assertTrue(grass(game, 2, 3));
		assertEquals("Moves :0", moves(game));

		// The block starts on columns 3 to 5. Dragged four cells left, it stops on columns 2 to 4
		// next to the vertical block in column 1, so column 5 becomes grass.
		drag(game, 4, 4, -block() * 4, 0, 1000); // stopped by the vertical block in column 1
		assertFalse(grass(game, 2, 4));
		assertTrue(grass(game, 5, 4));
		assertEquals("Moves :1", moves(game));

		// The diagonal drag moves the vertical block only up, from rows 4-5 to rows 0-1 at the top
		// edge.
		drag(game, 1, 4, block(), -block() * 5, 1000); // up to the top edge, not sideways
		assertFalse(grass(game, 1, 0));
		assertTrue(grass(game, 1, 5));
		assertTrue(grass(game, 2, 0));
		assertEquals("Moves :2", moves(game));

		// Half a cell to the right settles one full cell over, from columns 2-3 to columns 3-4.
		drag(game, 2, 2, block() / 2, 0, 1000); // half a cell: settles on the next cell
		assertTrue(grass(game, 2, 2));
		assertFalse(grass(game, 4, 2));
		assertEquals("Moves :3", moves(game));

		// Half a cell in 30 ms carries the block on to columns 0-1.
		drag(game, 3, 2, -block() / 2, 0, 30); // a quick fling runs to the left edge
		assertFalse(grass(game, 0, 2));
		assertTrue(grass(game, 3, 2));
		assertEquals("Moves :4", moves(game));
	}

	/** Solves Easy level 1 with two or three slides of the blocking row, then the magic piece. */
	static void solve(GameActivity game, int slides) {
		// With slides 3, two one-cell drags start from columns 1 and then 2; with slides 2, a
		// single two-cell drag. The last drag moves the magic piece four cells down column 2, so
		// the total moves equal slides.
		for (int i = 0; i < slides - 1; i++)
			drag(game, 1 + i, 3, block() * 2 / (slides - 1), 0, 1000);
		drag(game, 2, 0, 0, block() * 4, 1000);
	}

	static LevelRecord record(Activity context) {
		return PuzzleGameDatabaseHelper.getInstance(context).retreiveLevelData(1, 1, 0);
	}

	static Dialog congrats() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(R.id.nextbtn) != null);
		return dialog;
	}

	@Test
	public void solvingStoresTheBestRecordAndTheCongratulationsLeadOn() throws InterruptedException {
		GameActivity game = play("Easy", 0, 0);
		idle(5000);
		solve(game, 3);
		// Three slides after 5 seconds give the first record: 3 moves, 5 s.
		assertEquals(3, record(game).getNoOfMoves());
		assertEquals(5, record(game).getTime());

		// Traced: 3 moves in 2 s replaces 3/5 because the moves tie and the time is better; 2
		// moves in 9 s wins on fewer moves despite the longer time; 3 moves in 0 s loses to 2/9 on
		// moves.
		long[][] plays = { { 3, 2, 3, 2 }, { 2, 9, 2, 9 }, { 3, 0, 2, 9 } }; // moves, seconds -> kept record
		for (long[] p : plays) {
			congrats().findViewById(R.id.replaybtn).performClick();
			assertTrue(game.isFinishing());
			// Replay finishes this screen and starts a new one on the same level.
			game = started(game);
			idle(p[1] * 1000);
			solve(game, (int) p[0]);
			assertEquals(p[2], record(game).getNoOfMoves());
			assertEquals(p[3], record(game).getTime());
		}

		congrats().findViewById(R.id.nextbtn).performClick();
		assertTrue(game.isFinishing());
		GameActivity next = started(game);
		// Next moves from level id 0 to id 1.
		assertEquals(1, GameConfig.getInstance(next).getLevel().getId());
		assertEquals(MAGIC, at(next, 3, 0));

		// These three drags clear column 3 below the magic piece before the fling.
		drag(next, 1, 4, 0, -block() * 4, 1000);
		drag(next, 2, 2, -block() * 2, 0, 1000);
		drag(next, 4, 4, -block() * 4, 0, 1000);
		drag(next, 3, 0, 0, block() / 2, 30); // a quick fling carries the magic piece down its clear column and out
		congrats().findViewById(R.id.homebtn).performClick();
		assertTrue(next.isFinishing());
		// Home closes and drops the database helper and clears the level, as
		// clearDbConnectionAndConfig does.
		assertNull(PuzzleGameDatabaseHelper.getInstance());
		assertNull(GameConfig.getInstance(next).getLevel());
	}

	@Test
	public void backKeyPausesTheGameWithResumeReplayAndExit() throws InterruptedException {
		GameActivity game = play("Easy", 0, 0);
		game.onBackPressed();
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		// Resume only dismisses the pause dialog and leaves the game running.
		pause.findViewById(R.id.resumebtn).performClick();
		assertFalse(pause.isShowing());
		assertFalse(game.isFinishing());

		game.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.replaybtn).performClick();
		assertTrue(game.isFinishing());
		GameActivity replay = started(game);

		replay.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exitbtn).performClick();
		assertTrue(replay.isFinishing());
		// Exit finishes the game and drops the database helper.
		assertNull(PuzzleGameDatabaseHelper.getInstance());
	}

	@Test
	public void tutorialPlaysTheFirstEasyLevelWithTheHintAndEndsWithoutARecord() {
		packs().findViewById(R.id.tutorialBtn).performClick();
		assertTrue(GameConfig.getInstance(splash).isTutorial());
		assertFalse(splash.isFinishing());
		GameActivity game = started(splash);
		Host.DeviceSurfaceView.create(scene(game)); // a second frame draws the hint
		Bitmap frame = Host.DeviceSurfaceView.frame(scene(game));
		// The hint's colours are expected at two fixed points in column 2.
		assertEquals(Color.rgb(240, 190, 150), frame.getPixel(block() * 2 + 5, 25));
		assertEquals(Color.rgb(255, 255, 0), frame.getPixel(block() * 2 + 5, block() * 3 + 5));

		solve(game, 2);
		// Solving the tutorial with two slides finishes the game screen.
		assertTrue(game.isFinishing());
		// A tutorial solve stores no level data.
		assertTrue(PuzzleGameDatabaseHelper.getInstance(game).retreiveLevelsData(1, 1).isEmpty());
	}
}
