/*
 * Checks a singleton database helper against its level-record and referral-transaction tables
 * under Robolectric. Before each test the helper comes from getInstance(null), and afterwards it
 * is closed and destroyed, so each test gets a new instance. The last test shows that rows written
 * before Destroy are read back by the next instance. Level rows take their move count and time
 * from the GameConfig singleton, so play must come before addLevelInfo. A closed helper is
 * expected to answer with null, empty, false or -1 rather than throw.
 */
package com.game.prototype.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.dialog.bean.LevelRecord;
import com.game.dialog.bean.ReferalReponse;
import com.game.mainGame.GameConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGameDatabaseHelperTest {

	PuzzleGameDatabaseHelper db;

	@Before
	public void open() {
		// The context passed here is null, and the no-argument getInstance must then return this
		// same object, as the first test checks.
		db = PuzzleGameDatabaseHelper.getInstance(null);
	}

	@After
	public void close() {
		// Destroy after closing clears the singleton, so the next test's getInstance(null) builds
		// a new helper instead of handing back this closed one.
		db.closeDatabase();
		PuzzleGameDatabaseHelper.Destroy();
	}

	/**
	 * Sets the moves and seconds that addLevelInfo stores; the row keeps the values set at insert
	 * time, so (1,1,0) still reads 7 and 42 after play(9, 60).
	 */
	void play(int moves, long seconds) {
		GameConfig.getInstance(RuntimeEnvironment.getApplication()).setMoves(moves);
		GameConfig.getInstance(RuntimeEnvironment.getApplication()).setTime(seconds);
	}

	@Test
	public void levelRecordsAreStoredFromGameConfigAndFoundByPackPartAndLevel() {
		assertSame(db, PuzzleGameDatabaseHelper.getInstance());
		// Before any insert, lookups give null, false and an empty map rather than throwing.
		assertNull(db.retreiveLevelData(1, 1, 0));
		assertFalse(db.checkLevelData(1, 1, 0));
		assertTrue(db.retreiveLevelsData(1, 1).isEmpty());

		play(7, 42);
		// A successful insert returns a row id above zero.
		assertTrue(db.addLevelInfo(1, 1, 0) > 0);
		play(9, 60);
		db.addLevelInfo(1, 1, 1);
		// A negative part number is accepted and kept apart from part 1, as the delete below
		// leaves it in place.
		db.addLevelInfo(1, -1, 0);

		LevelRecord record = db.retreiveLevelData(1, 1, 0);
		assertEquals(7, record.getNoOfMoves());
		assertEquals(42, record.getTime());
		assertTrue(db.checkLevelData(1, 1, 0));
		assertFalse(db.checkLevelData(2, 1, 0));
		// The map holds one entry per level id for pack 1, part 1: (1,1,0) and (1,1,1) count,
		// while (1,-1,0) does not.
		HashMap<Integer, LevelRecord> part = db.retreiveLevelsData(1, 1);
		assertEquals(2, part.size());
		assertEquals(9, part.get(1).getNoOfMoves());
		assertEquals(1, part.get(1).getLevelID());

		assertTrue(db.deleteLevelData(1, 1, 0));
		assertNull(db.retreiveLevelData(1, 1, 0));
		assertTrue(db.checkLevelData(1, -1, 0));
		assertTrue(db.deleteLevelData(3, 3, 3)); // nothing to delete is no failure
	}

	@Test
	public void transactionsAreStoredUpdatedByRecipientAndListed() {
		// With no transactions stored the answer is null, not an empty list.
		assertNull(db.retreivePendingTransactions());
		ReferalReponse response = new ReferalReponse();
		response.setStatusCode(200);
		response.setDescription("it's sent");
		response.setRecipientsID("friend-1");
		response.setNumberOfCoinsAwardedToSender(5);
		response.setSocialNetworkType("mail");
		response.setTransactionstatus(0);
		assertTrue(db.addTransaction(response) > 0);
		response.setRecipientsID(null);
		assertTrue(db.addTransaction(response) > 0); // kept as the text "null"

		// Matches rows by recipient id and sets their status to 1, as the stored row shows below;
		// it returns true only when a row matched, and a null recipient does not match the row
		// stored as "null".
		assertTrue(db.updateTransactionStatus(1, "friend-1"));
		assertFalse(db.updateTransactionStatus(1, "nobody"));
		assertFalse(db.updateTransactionStatus(1, null));

		// Rows come back in insertion order, and the updated row is still listed with status 1.
		ArrayList<ReferalReponse> pending = db.retreivePendingTransactions();
		assertEquals(2, pending.size());
		ReferalReponse stored = pending.get(0);
		assertEquals(200, stored.getStatusCode());
		assertEquals("it's sent", stored.getDescription());
		assertEquals("friend-1", stored.getRecipientsID());
		assertEquals(5, stored.getNumberOfCoinsAwardedToSender());
		assertEquals("mail", stored.getSocialNetworkType());
		assertEquals(1, stored.getTransactionstatus());
		assertEquals("null", pending.get(1).getRecipientsID());
		assertEquals(0, pending.get(1).getTransactionstatus());
	}

	@Test
	public void aClosedDatabaseAnswersEmptyAndDestroyDropsTheHelper() {
		play(3, 3);
		db.addLevelInfo(1, 1, 0);
		// From here every call gets its empty answer; a delete still reports true.
		db.closeDatabase();
		assertNull(db.retreiveLevelData(1, 1, 0));
		assertTrue(db.retreiveLevelsData(1, 1).isEmpty());
		assertFalse(db.checkLevelData(1, 1, 0));
		assertTrue(db.deleteLevelData(1, 1, 0));
		assertEquals(-1, db.addLevelInfo(1, 1, 1));
		assertEquals(-1, db.addTransaction(new ReferalReponse()));
		assertFalse(db.updateTransactionStatus(1, ""));
		assertNull(db.retreivePendingTransactions());

		// After Destroy the no-argument getInstance gives null, and getInstance(null) reopens the
		// database with the row written above.
		PuzzleGameDatabaseHelper.Destroy();
		assertNull(PuzzleGameDatabaseHelper.getInstance());
		PuzzleGameDatabaseHelper reopened = PuzzleGameDatabaseHelper.getInstance(null);
		assertEquals(3, reopened.retreiveLevelData(1, 1, 0).getNoOfMoves());
		// Hands the reopened helper to close so the teardown closes and destroys it.
		db = reopened;
	}
}
