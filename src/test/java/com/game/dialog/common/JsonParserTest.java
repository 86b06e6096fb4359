/*
 * Checks JsonParser against the app's bundled assets under Robolectric. The pack-name file fills
 * GameConfig, part files parse to a LevelPack, and missing or non-JSON files give null or leave
 * the state unchanged. One test runs the progress variant on a real Activity and idles the main
 * looper to see its progress dialog close. The last test fixes how the two readers treat line
 * breaks and missing files.
 */
package com.game.dialog.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.game.dialog.bean.LevelPack;
import com.game.dialog.levelpacks.bean.LevelPackName;
import com.game.mainGame.GameConfig;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	Context context = RuntimeEnvironment.getApplication();
	JsonParser parser = new JsonParser();

	@Test
	public void packNamesFillGameConfigAndBadFilesLeaveItAlone() {
		// The counts, ids and flags asserted below depend on the shipped level pack file's
		// contents.
		parser.parseLevelPackName(context, Constants.levelpackHirearchy);
		ArrayList<LevelPackName> names = GameConfig.getInstance(context).getLevelPacksNames();
		assertEquals(2, names.size());
		assertEquals(2, names.get(1).getId());
		// The second pack's second part is the paid one.
		assertEquals(1, names.get(1).getLevelPackParts().get(1).getIsPaid());
		assertEquals(Constants.easyLevelPackFileName, names.get(0).getLevelPackParts().get(0).getFilename());

		parser.parseLevelPackName(context, "missing.tol");
		parser.parseLevelPackName(context, "alice.ttf"); // not JSON
		// assertSame rather than assertEquals: a failed parse must keep the very same list, not
		// put an equal one in its place.
		assertSame(names, GameConfig.getInstance(context).getLevelPacksNames());
	}

	@Test
	public void partFilesGiveTheirFirstLevelPackOrNull() {
		// Both entry points parse the same file and must give the same pack.
		for (LevelPack pack : new LevelPack[] { parser.parseLevel(context, Constants.easyLevelPackFileName),
				parser.parseLevelPack(context, Constants.easyLevelPackFileName) }) {
			assertEquals(2, pack.getLevels().size());
			assertEquals(1, pack.getLevels().get(1).getId());
			assertEquals(1, pack.getLevels().get(0).getObjects().get(0).getObjType());
		}
		assertNull(parser.parseLevel(context, "missing.tol"));
		assertNull(parser.parseLevelPack(context, "missing.tol"));
		assertNull(parser.parseLevel(context, "alice.ttf"));
		assertNull(parser.parseLevelPack(context, "alice.ttf"));
	}

	@Test
	public void parseLevelPackWithProgressParsesInTheBackgroundUnderAProgressDialogAndReturnsThisCallsPack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The pack is already there when the call returns, while closing the progress dialog waits
		// for the main looper to run.
		assertEquals(2, parser.parseLevelPackWithProgress(activity, Constants.easyLevelPackFileName).getLevels().size());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!progress.isShowing());
		assertNull(parser.parseLevelPackWithProgress(activity, "missing.tol"));
	}

	@Test
	public void assetReadersJoinLinesKeepTextAndReportMissingFiles() throws Exception {
		String joined = parser.readFileFromAssets(Constants.levelpackHirearchy, context);
		// readFileFromAssets joins lines with no separator, so the line break after the opening
		// bracket disappears; ConvertToJson below keeps it.
		assertTrue(joined.startsWith("[  {\"id\": 1"));
		// A missing file gives an empty string here instead of an exception.
		assertEquals("", parser.readFileFromAssets("missing.tol", context));

		String kept = parser.ConvertToJson(parser.readAssetsLevelPack(context, Constants.levelpackHirearchy));
		assertTrue(kept.startsWith("[\n  {\"id\": 1"));
		assertEquals("a\nb", parser.ConvertToJson(new ByteArrayInputStream("a\nb".getBytes("UTF-8"))));
		// A null stream gives an empty string.
		assertEquals("", parser.ConvertToJson(null));
		try {
			parser.readAssetsLevelPack(context, "missing.tol");
			fail();
		} catch (FileNotFoundException e) {
			// The missing-file exception carries this exact message.
			assertEquals("missing.tol do not exist.", e.getMessage());
		}
	}
}
