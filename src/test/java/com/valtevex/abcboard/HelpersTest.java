/*
 * Covers small helpers on a fixed xhdpi screen of 360 by 640 dp. The tests check typed preferences
 * and their defaults, ResourceManager's scaled bitmap cache and its recycling, a numbered page
 * fragment, show and hide on two plain dialogs, and pixel-to-dp and screen-size conversions. The
 * bitmap test relies on the drawable sizes given in its comments: buttonred is 120 x 60,
 * magicpiece 40 x 80, and lock is 120 wide.
 */
package com.valtevex.abcboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;

import com.valtevex.ValteVexABC.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * At xhdpi density 2, the 360 x 640 dp screen is 720 x 1280 pixels, which the last test expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpersTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void preferencesKeepEachTypeAndGiveTheDefaultWhenAbsent() {
		// Absent keys give back the default passed in.
		assertEquals("none", Util.readStringFromPrefernces("name", "none", context));
		assertEquals(5, Util.readIntFromPrefernces("level", 5, context));
		assertTrue(Util.readBooleanFromPrefernces("sound", true, context));
		Util.writeStringToPrefernces("name", "Ann", context);
		Util.writeIntToPrefernces("level", 3, context);
		Util.writeBooleanToPrefernces("sound", false, context);
		assertEquals("Ann", Util.readStringFromPrefernces("name", "none", context));
		assertEquals(3, Util.readIntFromPrefernces("level", 5, context));
		assertFalse(Util.readBooleanFromPrefernces("sound", true, context));
		// "name" holds a string, so reading it as an int throws ClassCastException instead of
		// giving the default.
		try {
			Util.readIntFromPrefernces("name", 0, context);
			fail();
		} catch (ClassCastException expected) {
		}
	}

	@Test
	public void resourceManagerScalesCachesAndRecycles() {
		ResourceManager manager = ResourceManager.getInstance(context);
		// ResourceManager is a singleton whose cache may hold bitmaps from another test, so it is
		// emptied first.
		manager.recycleAllBitmaps();
		// Asking width 60 of a 120 x 60 image keeps the 2:1 ratio, giving height 30.
		Bitmap wide = manager.getBitmap(R.drawable.buttonred, 60); // 120 x 60
		assertEquals(30, wide.getHeight());
		// The cache is keyed by resource id alone, so asking width 90 returns the cached 60-wide
		// bitmap.
		assertSame(wide, manager.getBitmap(R.drawable.buttonred, 90));
		// Scales by height: 40 tall from 40 x 80 gives width 20.
		Bitmap tall = manager.getBitmapForHeight(R.drawable.magicpiece, 40); // 40 x 80
		assertEquals(20, tall.getWidth());
		// With no size asked, the bitmap comes back at its decoded width, 120 here.
		Bitmap plain = manager.getBitmap(R.drawable.lock);
		assertEquals(120, plain.getWidth());
		assertSame(plain, manager.getBitmap(R.drawable.lock));

		// Dropping one id recycles its bitmap, and the next request decodes a new one.
		manager.recycleBitmapFomrHashMap(R.drawable.lock);
		assertTrue(plain.isRecycled());
		assertNotSame(plain, manager.getBitmap(R.drawable.lock));
		// Any bitmap can be put under an id, here the magicpiece one under lock.
		manager.addBitmapToHashMap(R.drawable.lock, tall);
		assertSame(tall, manager.getBitmap(R.drawable.lock));

		// Every cached bitmap is recycled; afterwards buttonred is decoded again, and width 120
		// gives height 60.
		manager.recycleAllBitmaps();
		assertTrue(wide.isRecycled());
		assertTrue(tall.isRecycled());
		assertEquals(60, manager.getBitmap(R.drawable.buttonred, 120).getHeight());
		manager.recycleAllBitmaps();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a device's scaling, which hands back an image already at the asked size
	public void resourceManagerKeepsAnImageAskedAtItsOwnSizeUsable() {
		ResourceManager manager = ResourceManager.getInstance(context);
		manager.recycleAllBitmaps();
		// Decoding directly gives the image's own width, so the manager is asked for exactly that
		// size; the bitmap it returns must not be recycled.
		int width = BitmapFactory.decodeResource(context.getResources(), R.drawable.lock).getWidth();
		assertFalse(manager.getBitmap(R.drawable.lock, width).isRecycled());
		int height = BitmapFactory.decodeResource(context.getResources(), R.drawable.magicpiece).getHeight();
		assertFalse(manager.getBitmapForHeight(R.drawable.magicpiece, height).isRecycled());
		manager.recycleAllBitmaps();
	}

	@Test
	public void pageFragmentKeepsItsNumberAndInflatesItsPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenSlidePageFragment page = ScreenSlidePageFragment.create(3);
		// commitNow attaches the fragment at once, so its view exists for the checks.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		assertEquals(3, page.getPageNumber());
		assertTrue(page.getView() instanceof FrameLayout);
	}

	@Test
	public void plainDialogsShowAndHide() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		QuizQuestionsDialog questions = new QuizQuestionsDialog(activity);
		TransparentDialog transparent = new TransparentDialog(activity);
		questions.showDialog();
		transparent.showDialog();
		assertTrue(questions.dialog.isShowing());
		assertTrue(transparent.dialog.isShowing());
		questions.hideDialog();
		transparent.hideDialog();
		assertFalse(questions.dialog.isShowing());
		assertFalse(transparent.dialog.isShowing());
	}

	@Test
	public void pixelsBecomeDpAndTheScreenSizeIsInPixels() {
		// At density 2, 320 px is 160 dp; 321 px also gives 160, so 160.5 is not rounded up.
		assertEquals(160, QuizEndDialog.convertPixelToDp(320, context));
		assertEquals(160, QuizAnswerAnimationDialog.convertPixelToDp(321, context));
		// 360 dp times 2 is 720 px, and 640 dp times 2 is 1280 px.
		assertEquals(720, MainActivity.getScreenWidthInPixels(context));
		assertEquals(1280, MainActivity.getScreenHeightInPixels(context));
	}
}
