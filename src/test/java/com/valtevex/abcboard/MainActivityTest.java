package com.valtevex.abcboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the 250 ms tap rule reads the looper's clock.
@Config(instrumentedPackages = "com.valtevex.abcboard")
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void start() {
		Host.setUp();
		com.valtevex.abcboard.Config.getInstance().setSelectedMode(Constants.SELECTED_MODE.learnABC);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle(0);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The board's cell at zero-based row * 7 + column. */
	View cell(int index) {
		int[] rows = { R.id.row1Layout, R.id.row2Layout, R.id.row3Layout, R.id.row4Layout };
		return ((LinearLayout) activity.findViewById(rows[index / 7])).getChildAt(index % 7);
	}

	ImageView letterImage(int index) {
		return (ImageView) cell(index).findViewById(R.id.alphabetImage);
	}

	AnimationDrawable letterAnimation(int index) {
		return (AnimationDrawable) letterImage(index).getBackground();
	}

	void chooseMode(int buttonId) {
		letterImage(27).performClick();
		activity.dialog.findViewById(buttonId).performClick();
	}

	@Test
	public void boardHoldsTheLettersInOrderThenTheOnOffAndMenuCells() {
		for (int row : new int[] { R.id.row1Layout, R.id.row2Layout, R.id.row3Layout, R.id.row4Layout })
			assertEquals(7, ((LinearLayout) activity.findViewById(row)).getChildCount());
		for (int i = 0; i < 26; i++) {
			assertEquals(i, cell(i).getTag(R.string.item_index));
			assertEquals(String.valueOf((char) ('a' + i)), cell(i).getTag(R.string.character_name));
			assertNotNull(letterAnimation(i));
			assertNotNull(((ImageView) cell(i).findViewById(R.id.characterPicImage)).getDrawable());
		}
		assertEquals(26, cell(26).getTag(R.string.item_index));
		assertEquals(27, cell(27).getTag(R.string.item_index));
		assertEquals(27, activity.imagesToAnimateArr.size());
		// beside the on/off and menu images a tap does nothing
		assertFalse(cell(26).performClick());
		assertFalse(cell(27).performClick());
	}

	@Test
	public void learnAbcTapPlaysTheLetterAnimationOnceAndItsSound() {
		cell(10).performClick();
		assertTrue(letterAnimation(10).isRunning());
		assertTrue(letterAnimation(10).isOneShot());
		assertFalse(letterAnimation(11).isRunning());
		assertEquals((int) com.valtevex.abcboard.Config.getInstance().alphabetsMap.get("k"), Host.lastSound());
		idle(20);
		assertTrue(activity.mp.isPlaying());
	}

	@Test
	public void menuModesPlayTheirSoundForTheTappedLetter() {
		com.valtevex.abcboard.Config config = com.valtevex.abcboard.Config.getInstance();
		int[] buttons = { R.id.thingsbtn, R.id.spellingbtn, R.id.musicbtn };
		int[] modes = { 4, 3, 5 };
		HashMap<?, ?>[] maps = { config.sounds, config.spell, config.animalSound };
		for (int i = 0; i < buttons.length; i++) {
			letterImage(27).performClick();
			assertTrue(activity.dialog.isShowing());
			View centerLayout = activity.dialog.findViewById(R.id.centerLayout);
			assertEquals(activity.screenWidth / 2, centerLayout.getLayoutParams().width);
			assertEquals(View.GONE, activity.dialog.findViewById(R.id.pagerbtn).getVisibility());

			activity.dialog.findViewById(buttons[i]).performClick();
			assertEquals(modes[i], config.getSelectedMode());
			assertFalse(activity.dialog.isShowing());
			cell(2).performClick();
			assertEquals(maps[i].get("c"), Host.lastSound());
		}
	}

	@Test
	public void onOffPlaysTheSoundAnimatesTheBoardAndRestoresItAfterTwoAndAHalfSeconds() {
		letterImage(26).performClick();
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.music));
		for (int i = 0; i < 26; i++) {
			assertTrue(letterAnimation(i).isRunning());
			assertNotNull(activity.thingsToAnimateArr.get(i).getAnimation());
		}
		idle(2600);
		for (int i = 0; i < 26; i++) {
			assertFalse(letterAnimation(i).isRunning());
			assertSame(letterAnimation(i).getFrame(0), letterAnimation(i).getCurrent());
			assertNull(activity.thingsToAnimateArr.get(i).getAnimation());
		}
	}

	/** The cell whose letter the last "find" prompt asks for. */
	View askedCell() {
		HashMap<Integer, Integer> prompts = com.valtevex.abcboard.Config.getInstance().getQuizSounds();
		for (int i = 0; i < 26; i++)
			if (prompts.get(i) == Host.lastSound())
				return cell(i);
		throw new AssertionError("no find prompt played");
	}

	View otherCell() {
		return askedCell() == cell(0) ? cell(1) : cell(0);
	}

	String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	int shownImage(Dialog dialog, int id) {
		return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void quizCountsAnswersIgnoresQuickRepeatsAndEndsWithTheResult() {
		chooseMode(R.id.quizbtn);
		idle(1000 + 200);
		askedCell().performClick();
		assertEquals(R.raw.correctanswer, Host.lastSound());
		assertEquals(R.drawable.happy, shownImage(ShadowDialog.getLatestDialog(), R.id.animatedGifImageView));
		idle(300);

		otherCell().performClick();
		assertEquals(R.raw.wronganswer, Host.lastSound());
		assertEquals(R.drawable.sad, shownImage(ShadowDialog.getLatestDialog(), R.id.animatedGifImageView));
		idle(300);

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
		assertEquals("40", text(end, R.id.ratingValueText));
		assertEquals(R.drawable.sad, shownImage(end, R.id.resultImage));

		end.findViewById(R.id.nextQuizBtn).performClick();
		assertFalse(end.isShowing());
		int before = Host.players.size();
		idle(1000 + 50);
		assertEquals(before + 1, Host.players.size());
		askedCell();
	}

	@Test
	public void quizEndDialogChangesModeOrContinuesWithLearnAbc() {
		for (int button : new int[] { R.id.changeModeBtn, R.id.continueBtn }) {
			chooseMode(R.id.quizbtn);
			idle(1000 + 5 * 5200);
			Dialog end = ShadowDialog.getLatestDialog();
			assertEquals("5", text(end, R.id.noAnswersValueText));
			end.findViewById(button).performClick();
			assertFalse(end.isShowing());
			assertEquals(button == R.id.changeModeBtn, activity.dialog.isShowing());
			if (button == R.id.changeModeBtn)
				activity.dialog.dismiss();
		}
		assertEquals(Constants.SELECTED_MODE.learnABC, com.valtevex.abcboard.Config.getInstance().getSelectedMode());
	}

	@Test
	public void leavingTheScreenCancelsTheQuiz() {
		chooseMode(R.id.quizbtn);
		idle(1000 + 200);
		controller.pause();
		assertEquals(Constants.SELECTED_MODE.learnABC, com.valtevex.abcboard.Config.getInstance().getSelectedMode());
		int before = Host.players.size();
		idle(20000);
		assertEquals(before, Host.players.size());
	}
}
