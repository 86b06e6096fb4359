/*
 * Drives the alphabet board activity as a player would, with Host's 100 ms sounds and the main
 * looper's clock. Each test starts from a freshly set-up activity in learn-ABC mode, and startOn
 * rebuilds it under other screen qualifiers. Board cells are clicked with performClick, while
 * dialog buttons go through tap. Tap sends touch events at the button's screen position after
 * scrolling it into view, so a clipped, hidden or too-small button fails. Sounds are identified by
 * the raw resource of the newest media player, so a check on a sound must follow the action that
 * played it.
 */
package com.valtevex.abcboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevex.ValteVexABC.Host;
import com.valtevex.ValteVexABC.R;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the 250 ms tap rule reads the looper's clock.
@Config(instrumentedPackages = "com.valtevex.abcboard")
// Real text measures, so the dialogs' sizes are those of a device.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void start() {
		// Comes before the activity is built, so every MediaPlayer it creates is recorded and
		// lasts 100 ms.
		Host.setUp();
		// The Config singleton outlives activities, so its mode is reset before each build.
		com.valtevex.abcboard.Config.getInstance().setSelectedMode(Constants.SELECTED_MODE.learnABC);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle(0);
	}

	static void idle(long ms) {
		// Advances the looper clock by ms and runs what falls due; idle(0) runs only what is
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The default screen, then a landscape one. */
	static final String[] SCREENS = { "w320dp-h470dp-port", "w800dp-h480dp-land" };

	void startOn(String screen) {
		// The old activity is taken through pause, stop and destroy before the qualifiers change,
		// so only the new one built on the new screen is live.
		controller.pause().stop().destroy();
		RuntimeEnvironment.setQualifiers(screen);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle(0);
	}

	static Rect onScreen(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	/** A finger on the dialog's window at (x, y) on the screen. */
	static void touch(View window, int action, long down, long time, float x, float y) {
		// Event coordinates are relative to the window, so its screen origin is subtracted: x 400
		// on a window whose left is 100 is sent as 300.
		Rect at = onScreen(window);
		MotionEvent event = MotionEvent.obtain(down, time, action, x - at.left, y - at.top, 0);
		window.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * As a player would: swipes a row that scrolls sideways until the button lies wholly inside
	 * the dialog's window, checks that it does and is big enough to tap, then taps its middle.
	 */
	static void tap(Dialog dialog, int id) {
		idle(0);
		View window = dialog.getWindow().getDecorView();
		View button = dialog.findViewById(id);
		// The button's grandparent is taken as its row, and it is swiped only when it is a
		// HorizontalScrollView.
		View row = (View) button.getParent().getParent();
		Rect inside = onScreen(window);
		// At most ten swipes, after which the assertion below reports where the button ended up.
		for (int i = 0; i < 10 && row instanceof HorizontalScrollView && !inside.contains(onScreen(button)); i++) {
			Rect from = onScreen(row);
			// A swipe goes left when the button sticks out past the window's right edge and right
			// otherwise, by a third of the row's width; a 600 px row gives -200 or 200.
			int dx = (onScreen(button).right > inside.right ? -1 : 1) * from.width() / 3;
			long down = SystemClock.uptimeMillis();
			touch(window, MotionEvent.ACTION_DOWN, down, down, from.centerX(), from.centerY());
			// Ten moves 50 ms apart spread the swipe over 500 ms.
			for (int step = 1; step <= 10; step++)
				touch(window, MotionEvent.ACTION_MOVE, down, down + step * 50, from.centerX() + dx * step / 10f, from.centerY());
			// held still before it is lifted, so the row does not fling on
			touch(window, MotionEvent.ACTION_MOVE, down, down + 1000, from.centerX() + dx, from.centerY());
			touch(window, MotionEvent.ACTION_UP, down, down + 1000, from.centerX() + dx, from.centerY());
			idle(0);
		}
		Rect at = onScreen(button);
		// a finger's size at least, wholly inside the window
		int finger = (int) (48 * button.getResources().getDisplayMetrics().density);
		assertTrue(at + " in the dialog " + inside, at.width() >= finger && at.height() >= finger && inside.contains(at));
		long down = SystemClock.uptimeMillis();
		touch(window, MotionEvent.ACTION_DOWN, down, down, at.centerX(), at.centerY());
		// Only 50 ms between down and up, so the touch counts as a tap.
		touch(window, MotionEvent.ACTION_UP, down, down + 50, at.centerX(), at.centerY());
		idle(0);
	}

	/** The board's cell at zero-based row * 7 + column. */
	View cell(int index) {
		// Four rows of seven make 28 cells: the 26 letters, then the on/off and menu cells.
		int[] rows = { R.id.row1Layout, R.id.row2Layout, R.id.row3Layout, R.id.row4Layout };
		// Index 10 lands in the second row, fourth child.
		return ((LinearLayout) activity.findViewById(rows[index / 7])).getChildAt(index % 7);
	}

	ImageView letterImage(int index) {
		return (ImageView) cell(index).findViewById(R.id.alphabetImage);
	}

	AnimationDrawable letterAnimation(int index) {
		return (AnimationDrawable) letterImage(index).getBackground();
	}

	void chooseMode(int buttonId) {
		// Cell 27's image opens the mode dialog.
		letterImage(27).performClick();
		tap(activity.dialog, buttonId);
	}

	@Test
	public void boardHoldsTheLettersInOrderThenTheOnOffAndMenuCells() {
		for (int row : new int[] { R.id.row1Layout, R.id.row2Layout, R.id.row3Layout, R.id.row4Layout })
			assertEquals(7, ((LinearLayout) activity.findViewById(row)).getChildCount());
		for (int i = 0; i < 26; i++) {
			// Letter cells carry their index and their letter, 'a' plus the index.
			assertEquals(i, cell(i).getTag(R.string.item_index));
			assertEquals(String.valueOf((char) ('a' + i)), cell(i).getTag(R.string.character_name));
			assertNotNull(letterAnimation(i));
			assertNotNull(((ImageView) cell(i).findViewById(R.id.characterPicImage)).getDrawable());
		}
		assertEquals(26, cell(26).getTag(R.string.item_index));
		assertEquals(27, cell(27).getTag(R.string.item_index));
		// One more entry than there are letters.
		assertEquals(27, activity.imagesToAnimateArr.size());
		// beside the on/off and menu images a tap does nothing
		assertFalse(cell(26).performClick());
		assertFalse(cell(27).performClick());
	}

	@Test
	public void learnAbcTapPlaysTheLetterAnimationOnceAndItsSound() {
		cell(10).performClick();
		// Tapping cell 10, letter "k", starts its one-shot animation only and plays its
		// alphabetsMap sound.
		assertTrue(letterAnimation(10).isRunning());
		assertTrue(letterAnimation(10).isOneShot());
		assertFalse(letterAnimation(11).isRunning());
		assertEquals((int) com.valtevex.abcboard.Config.getInstance().alphabetsMap.get("k"), Host.lastSound());
		// 20 ms into the 100 ms sound, the player is still playing.
		idle(20);
		assertTrue(activity.mp.isPlaying());
	}

	@Test
	public void everyMenuModeIsTappedInsideTheDialogAndPlaysItsSoundForTheTappedLetter() {
		com.valtevex.abcboard.Config config = com.valtevex.abcboard.Config.getInstance();
		int[] buttons = { R.id.quizbtn, R.id.thingsbtn, R.id.spellingbtn, R.id.musicbtn, R.id.learnabcbtn };
		// The mode number each button must select, in the same order. maps gives the table that
		// holds the sound expected for "c" in that mode, null for the quiz, where a tap answers a
		// question instead.
		int[] modes = { 2, 4, 3, 5, 1 };
		HashMap<?, ?>[] maps = { null, config.sounds, config.spell, config.animalSound, config.alphabetsMap };
		for (String screen : SCREENS) {
			startOn(screen);
			for (int i = 0; i < buttons.length; i++) {
				letterImage(27).performClick();
				assertTrue(activity.dialog.isShowing());
				View centerLayout = activity.dialog.findViewById(R.id.centerLayout);
				// On both screens the dialog's centre layout is half the activity's screenWidth
				// wide, and the pager button is hidden.
				assertEquals(activity.screenWidth / 2, centerLayout.getLayoutParams().width);
				assertEquals(View.GONE, activity.dialog.findViewById(R.id.pagerbtn).getVisibility());

				tap(activity.dialog, buttons[i]);
				assertEquals(modes[i], config.getSelectedMode());
				assertFalse(activity.dialog.isShowing());
				if (maps[i] == null)
					continue;
				// Cell 2 holds "c".
				cell(2).performClick();
				assertEquals(maps[i].get("c"), Host.lastSound());
			}
		}
	}

	@Test
	public void onOffPlaysTheSoundAnimatesTheBoardAndRestoresItAfterTwoAndAHalfSeconds() {
		// Cell 26 is on/off; its sound goes through the SoundPool rather than a MediaPlayer.
		letterImage(26).performClick();
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.music));
		for (int i = 0; i < 26; i++) {
			assertTrue(letterAnimation(i).isRunning());
			assertNotNull(activity.thingsToAnimateArr.get(i).getAnimation());
		}
		// 2600 ms passes the two and a half seconds, after which each letter animation has stopped
		// on frame 0 and view animations are cleared.
		idle(2600);
		for (int i = 0; i < 26; i++) {
			assertFalse(letterAnimation(i).isRunning());
			assertSame(letterAnimation(i).getFrame(0), letterAnimation(i).getCurrent());
			assertNull(activity.thingsToAnimateArr.get(i).getAnimation());
		}
	}

	/** The cell whose letter the last "find" prompt asks for. */
	View askedCell() {
		// getQuizSounds maps each letter index to its prompt resource; the asked letter is the one
		// whose prompt is the newest player's source.
		HashMap<Integer, Integer> prompts = com.valtevex.abcboard.Config.getInstance().getQuizSounds();
		for (int i = 0; i < 26; i++)
			if (prompts.get(i) == Host.lastSound())
				return cell(i);
		throw new AssertionError("no find prompt played");
	}

	View otherCell() {
		// Any cell other than the asked one is a wrong answer.
		return askedCell() == cell(0) ? cell(1) : cell(0);
	}

	String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	int shownImage(Dialog dialog, int id) {
		// The resource the dialog's image drawable was created from.
		return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void quizCountsAnswersIgnoresQuickRepeatsAndEndsWithTheResult() {
		chooseMode(R.id.quizbtn);
		// The first prompt is expected about 1 s after the mode is chosen; 200 ms is margin.
		idle(1000 + 200);
		askedCell().performClick();
		assertEquals(R.raw.correctanswer, Host.lastSound());
		assertEquals(R.drawable.happy, shownImage(ShadowDialog.getLatestDialog(), R.id.animatedGifImageView));
		// The newest player is the correct-answer sound; 300 ms later, past its 100 ms, it is
		// expected to have been released.
		MediaPlayer result = Host.players.get(Host.players.size() - 1);
		idle(300);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(result).getState()); // released once played

		otherCell().performClick();
		assertEquals(R.raw.wronganswer, Host.lastSound());
		assertEquals(R.drawable.sad, shownImage(ShadowDialog.getLatestDialog(), R.id.animatedGifImageView));
		idle(300);

		// Five questions in all: correct, wrong, unanswered, correct with an ignored repeat,
		// unanswered, giving 2, 1 and 2.
		idle(5000 + 200); // no answer in time
		View other = otherCell();
		askedCell().performClick();
		other.performClick(); // within 250 ms of the accepted tap
		idle(300);
		idle(5000 + 200);

		Dialog end = ShadowDialog.getLatestDialog();
		assertTrue(end.isShowing());
		assertEquals("2", text(end, R.id.CorrectAnswersValueText));
		assertEquals("1", text(end, R.id.WrongAnswersValueText));
		assertEquals("2", text(end, R.id.noAnswersValueText));
		assertEquals("5", text(end, R.id.totalQuestionsValueText));
		assertEquals("2 / 5", text(end, R.id.resultValueText));
		// 2 right of 5 gives a rating of 40, and the end image for it is sad.
		assertEquals("40", text(end, R.id.ratingValueText));
		assertEquals(R.drawable.sad, shownImage(end, R.id.resultImage));

		tap(end, R.id.nextQuizBtn);
		assertFalse(end.isShowing());
		int before = Host.players.size();
		// The next quiz's first prompt is the one new player within 1050 ms, and askedCell finds
		// it.
		idle(1000 + 50);
		assertEquals(before + 1, Host.players.size());
		askedCell();
	}

	/** Every text under the view, buttons aside, stands out 4.5 : 1 or better from the background. */
	static void assertReadable(View view, int background) {
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				assertReadable(((ViewGroup) view).getChildAt(i), background);
		else if (view instanceof TextView && !(view instanceof Button)) {
			// Contrast as relative luminance plus 0.05, larger over smaller: black on white gives
			// 1.05 / 0.05 = 21.
			double text = Color.luminance(((TextView) view).getCurrentTextColor()) + 0.05;
			double back = Color.luminance(background) + 0.05;
			assertTrue(((TextView) view).getText() + " hard to read", Math.max(text, back) / Math.min(text, back) >= 4.5);
		}
	}

	@Test
	public void quizEndButtonsAreTappedInsideTheDialogOverReadableTextsAndChangeModeStartTheNextQuizOrContinue() {
		for (String screen : SCREENS) {
			startOn(screen);
			for (int button : new int[] { R.id.changeModeBtn, R.id.nextQuizBtn, R.id.continueBtn }) {
				// Continue is tried right after next quiz, whose new quiz is already running, so
				// quiz mode is not chosen again.
				if (button != R.id.continueBtn)
					chooseMode(R.id.quizbtn);
				// 1 s to the first prompt plus five unanswered questions of about 5.2 s each ends
				// the quiz with all five unanswered.
				idle(1000 + 5 * 5200);
				Dialog end = ShadowDialog.getLatestDialog();
				assertEquals("5", text(end, R.id.noAnswersValueText));
				View layout = end.findViewById(R.id.quizEndLayout);
				assertReadable(layout, ((ColorDrawable) layout.getBackground()).getColor());
				tap(end, button);
				assertFalse(end.isShowing());
				// Only change mode opens the mode dialog; it is dismissed so the next round starts
				// from the board, and the mode stays 2 until continue sets learn-ABC.
				assertEquals(button == R.id.changeModeBtn, activity.dialog.isShowing());
				if (button == R.id.changeModeBtn)
					activity.dialog.dismiss();
				assertEquals(button == R.id.continueBtn ? Constants.SELECTED_MODE.learnABC : 2,
						com.valtevex.abcboard.Config.getInstance().getSelectedMode());
			}
		}
	}

	@Test
	public void leavingTheScreenCancelsTheQuiz() {
		chooseMode(R.id.quizbtn);
		idle(1000 + 200);
		// Pausing is expected to end the quiz: the mode returns to learn-ABC, and for 20 s no new
		// player is created.
		controller.pause();
		assertEquals(Constants.SELECTED_MODE.learnABC, com.valtevex.abcboard.Config.getInstance().getSelectedMode());
		int before = Host.players.size();
		idle(20000);
		assertEquals(before, Host.players.size());
	}
}
