/*
 * Keeps a game's saved level results and referral transaction records in a local SQLite database
 * through a single shared helper. The first getInstance(Context) call builds the helper, which
 * opens the database for writing at once and creates both tables on first run. Afterwards
 * getInstance() returns that same object, or null if none was built yet or Destroy cleared it.
 * Level rows are added with the moves and time held by GameConfig, and read back either one level
 * at a time or as a map for a pack part. Transactions are inserted, have their status updated by
 * recipient, and are read back all together.
 */
package com.game.prototype.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.game.dialog.bean.LevelRecord;
import com.game.dialog.bean.ReferalReponse;
import com.game.mainGame.GameConfig;
import com.valtevex.ValteVexABC.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class PuzzleGameDatabaseHelper {

	/**
	 * Shared instance; set only by getInstance(Context) and cleared by Destroy.
	 */
	public static PuzzleGameDatabaseHelper databaseHelper = null;
	private Context context = null;
	/**
	 * Opened writable in the constructor and used by every data method; after closeDatabase, the
	 * methods that check isOpen skip their work.
	 */
	private SQLiteDatabase database = null;
	OpenHelper openHelper = null;
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which only logs.
	 */
	private static final int DATABASE_VERSION = 1;
	private final String DATABASE_NAME = "PuzzleGameDatabase.db";
	private final String FT_DATABASE_TAG = "PuzzleGameDatabase";
	/**
	 * Used only by deleteLevelData, which compiles a new statement into it and closes it on each
	 * call.
	 */
	private SQLiteStatement sqlStatement = null;
	public final String CONSTRAINT_FAILED_MESSAGE = "error code 19: constraint failed";
	private PuzzleGameDatabaseHelper(Context context) {
		this.context = context;
		openHelper = new OpenHelper(this.context);
		// Opening for writing here creates the database file and runs onCreate on first use, so
		// the tables exist before any method below runs.
		database = openHelper.getWritableDatabase();

	}

	/**
	 * Builds the helper only when none exists, using the application context from MyApplication;
	 * later calls return the same object.
	 */
	public static PuzzleGameDatabaseHelper getInstance(Context mcontext) {
		if (databaseHelper == null) {
			databaseHelper = new PuzzleGameDatabaseHelper(MyApplication.getContext());
		}
		return databaseHelper;
	}

	/**
	 * Returns null until getInstance(Context) has run, and again after Destroy.
	 */
	public static PuzzleGameDatabaseHelper getInstance() {

		return databaseHelper;
	}

	private class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The methods below find LevelPackInfo rows by the LevelPackId, LevelPackPartId and
			// LevelId columns together.
			db.execSQL("CREATE TABLE LevelPackInfo( "
					+ "PrimaryKey TEXT PRIMARY KEY,"
					+ "LevelPackId INTEGER,"
					+ "LevelPackPartId INTEGER,"
					+ "LevelId INTEGER," 
					+ "Moves INTEGER,"
					+ "Time  LONG)");
			
			// TransactionStatus rows are matched by RecipientsID when updated; transactionstatus
			// holds the integer state set by updateTransactionStatus.
			db.execSQL("CREATE TABLE TransactionStatus( "
					+ "PrimaryKey TEXT PRIMARY KEY,"
					+ "statusCode INTEGER,"
					+ "Description STRING,"
					
					+ "RecipientsID STRING," 
					+ "NumberOfCoinsAwardedToSender INTEGER,"
					+ "SocialNetworkType STRING," 
					+ "transactionstatus  INTEGER)");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only logs; the existing tables and rows are kept unchanged.
			Log.w(FT_DATABASE_TAG, "Upgrading database from old version "
					+ oldVersion + " to new " + newVersion + ".");

		}

	}

	

	public void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	/**
	 * Drops the shared reference without closing the database, so closeDatabase is a separate
	 * step; the next getInstance(Context) opens a new helper.
	 */
	public static void Destroy() {
		databaseHelper = null;
	}
	
	public long addTransaction(ReferalReponse referalReponse){
		String query = "";
		long result = -1;
		SQLiteStatement compiledStatement = null;

		try {

			// Numeric fields are written straight into the SQL text, and the three text fields
			// become ? placeholders bound in order below. Example: status code 200, 5 coins and
			// status 1 give values (200,?,?,5,?,1).
			query = "insert into TransactionStatus(" 
					+ "statusCode, "
					+ "Description, "
					+ "RecipientsID, "
					+ "NumberOfCoinsAwardedToSender, "
					+ "SocialNetworkType, "
					+ "transactionstatus"
					+ ") "

					+ "values (" 
					+ referalReponse.getStatusCode() + "," 
					+ "?," 
					+ "?," 
					+ referalReponse.getNumberOfCoinsAwardedToSender()+","
					+ "?," 
					+ referalReponse.getTransactionstatus()+
					")";

			Log.i("query", " "+query);

			compiledStatement = database.compileStatement(query);
			// Text values are bound so quotes in them cannot alter the statement
			compiledStatement.bindString(1, String.valueOf(referalReponse.getDescription()));
			compiledStatement.bindString(2, String.valueOf(referalReponse.getRecipientsID()));
			compiledStatement.bindString(3, String.valueOf(referalReponse.getSocialNetworkType()));
			// Returns the new row's ID; any exception, including one from a closed database,
			// leaves result at -1.
			result = compiledStatement.executeInsert();

		} catch (Exception e) {
			e.printStackTrace();
			result = -1;

		}

		finally {
			// Closed on both the success and the failure path.
			if (compiledStatement != null) {
				compiledStatement.close();
			}

		}
		return result;
	}
	
	
	/**
	 * Sets the status on every row with the given recipient id and returns true if at least one
	 * row changed; false when none matched, the database is closed, or the update throws.
	 */
	public boolean updateTransactionStatus(int transactionstatus, String recipientsID){
		if (database != null && database.isOpen()) {

			try {

				ContentValues values = new ContentValues();
				
				values.put("transactionstatus", transactionstatus);
				
				// A null id matches no row, as "RecipientsID = null" never holds
				String whereClause = recipientsID == null ? "RecipientsID = null" : "RecipientsID = ?";
				String[] whereArgs = recipientsID == null ? null : new String[] { recipientsID };
				int recordsAffected = database.update(
						"TransactionStatus", values, whereClause, whereArgs);

				if (recordsAffected == 0)
					return false;

			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}

		} else {
			return false;
		}
		return true;
	}
	
	public LevelRecord retreiveLevelData(int levelPackId, int levelPackPartId, int levelId){
		LevelRecord levelRecord = null;
		Cursor levelDataCursor = null;
		if (database != null && database.isOpen()) {

			try {
				// The ints are concatenated into the query; for example, pack 2, part 1, level 5
				// gives LevelPackId = 2 AND LevelPackPartId = 1 AND LevelId = 5.
				levelDataCursor = database.rawQuery("select * from LevelPackInfo where "
						+ "LevelPackId = "+levelPackId+" AND "+"LevelPackPartId = "+levelPackPartId+" AND "+"LevelId = "+levelId, null);
				if (levelDataCursor != null
						&& levelDataCursor.getCount() >= 1) {
					// Only the first matching row is read if several exist.
					if (levelDataCursor.moveToFirst()) {

						int timeIdx = levelDataCursor.getColumnIndex("Time");
						int movesIdx = levelDataCursor.getColumnIndex("Moves");

						levelRecord = new LevelRecord();

						levelRecord.setNoOfMoves(levelDataCursor.getInt(movesIdx));

						levelRecord.setTime(levelDataCursor.getLong(timeIdx));

					}

				}
			} catch (SQLException e) {
				e.printStackTrace();

			} finally {
				if (levelDataCursor != null && !levelDataCursor.isClosed()) {
					levelDataCursor.close();
				}

			}
			
		}
		// Null when no row matched, the database is closed, or the query threw.
		return levelRecord;
	}

	/**
	 * Returns a map from LevelId to its moves and time for one pack part; it is empty when nothing
	 * matched or the database is closed, and null only on SQLException.
	 */
	public HashMap<Integer, LevelRecord> retreiveLevelsData(int levelPackId, int levelPackPartId ) {
		HashMap<Integer, LevelRecord> levelRecordList = new HashMap<Integer, LevelRecord>();
		Cursor levelDataCursor = null;
		if (database != null && database.isOpen()) {

			try {
				levelDataCursor = database.rawQuery("select * from LevelPackInfo where "
						+ "LevelPackId = "+levelPackId+" AND "+"LevelPackPartId = "+levelPackPartId, null);
				if (levelDataCursor != null
						&& levelDataCursor.getCount() >= 1) {
					if (levelDataCursor.moveToFirst()) {
						do{
							int timeIdx = levelDataCursor.getColumnIndex("Time");
							int movesIdx = levelDataCursor.getColumnIndex("Moves");
							LevelRecord levelRecord = new LevelRecord();
							levelRecord.setNoOfMoves(levelDataCursor.getInt(movesIdx));
							levelRecord.setTime(levelDataCursor.getLong(timeIdx));
							
							int LevelIdIdx = levelDataCursor.getColumnIndex("LevelId");
							levelRecord.setLevelID(levelDataCursor.getInt(LevelIdIdx));
							
							// Keyed by LevelId, so a later row with the same LevelId replaces an
							// earlier one.
							levelRecordList.put(levelRecord.getLevelID(), levelRecord);
						}while(levelDataCursor.moveToNext());
					}

				}
			} catch (SQLException e) {
				e.printStackTrace();
				return null;

			} finally {
				if (levelDataCursor != null && !levelDataCursor.isClosed()) {
					levelDataCursor.close();
				}

			}
			
		}
		return levelRecordList;
	}
	
	/**
	 * Reads every TransactionStatus row whatever its transactionstatus value, and returns null
	 * rather than an empty list when the table is empty, the database is closed, or the query
	 * throws.
	 */
	public ArrayList<ReferalReponse> retreivePendingTransactions(){
		ArrayList<ReferalReponse> referalReponsesList = new ArrayList<ReferalReponse>();
		Cursor referalReponseCursor = null;
		if (database != null && database.isOpen()) {

			try {
				referalReponseCursor = database
						.rawQuery("select * from " + "TransactionStatus",
								null);
				if (referalReponseCursor != null
						&& referalReponseCursor.getCount() >= 1) {
					if (referalReponseCursor.moveToFirst()) {
						do {
							ReferalReponse referalReponse = new ReferalReponse();
							int statusCodeIdx = referalReponseCursor
									.getColumnIndex("statusCode");
							referalReponse.setStatusCode(referalReponseCursor
									.getInt(statusCodeIdx));
							
							int DescriptionIdx = referalReponseCursor
									.getColumnIndex("Description");
							referalReponse.setDescription(referalReponseCursor
									.getString(DescriptionIdx));
							
							int RecipientsIDIdx = referalReponseCursor
									.getColumnIndex("RecipientsID");
							referalReponse.setRecipientsID(referalReponseCursor
									.getString(RecipientsIDIdx));
							
							int NumberOfCoinsAwardedToSenderIdx = referalReponseCursor
									.getColumnIndex("NumberOfCoinsAwardedToSender");
							referalReponse.setNumberOfCoinsAwardedToSender(referalReponseCursor
									.getInt(NumberOfCoinsAwardedToSenderIdx));
							
							int SocialNetworkTypeIdx = referalReponseCursor
									.getColumnIndex("SocialNetworkType");
							referalReponse.setSocialNetworkType(referalReponseCursor
									.getString(SocialNetworkTypeIdx));
							
							int transactionstatusIDIdx = referalReponseCursor
									.getColumnIndex("transactionstatus");
							referalReponse.setTransactionstatus(referalReponseCursor
									.getInt(transactionstatusIDIdx));

							referalReponsesList.add(referalReponse);

						} while (referalReponseCursor.moveToNext());
					} else {
						return null;
					}

				} else {
					return null;
				}
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			} finally {
				// The finally block also runs on the early null returns, so the cursor is closed
				// on those paths too.
				if (referalReponseCursor != null
						&& !referalReponseCursor.isClosed()) {
					referalReponseCursor.close();
				}
			}

		} else {
			return null;
		}
		return referalReponsesList;
	}
	
	/**
	 * Returns false only when the delete throws; a closed database or no matching row still gives
	 * true.
	 */
	public boolean deleteLevelData(int levelPackId, int levelPackPartId, int levelId ) {
		if (database != null && database.isOpen()) {
			
		try{
			sqlStatement = database
					.compileStatement("delete  from LevelPackInfo where LevelPackId = "+levelPackId+" AND "+"LevelPackPartId = "+levelPackPartId+" AND "+"LevelId = "+levelId);
			sqlStatement.execute();
			sqlStatement.close();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}

		} 
		return true;
	}
	
	/**
	 * True when at least one row matches all three ids; false on no match, a closed database, or
	 * SQLException.
	 */
	public boolean checkLevelData(int levelPackId, int levelPackPartId, int levelId ) {
		boolean levelPresent = false;
		Cursor levelDataCursor = null;
		if (database != null && database.isOpen()) {

			try {
				levelDataCursor = database.rawQuery("select * from LevelPackInfo where "
						+ "LevelPackId = "+levelPackId+" AND "+"LevelPackPartId = "+levelPackPartId+" AND "+"LevelId = "+levelId, null);
				if (levelDataCursor != null
						&& levelDataCursor.getCount() >= 1) {
					levelPresent = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();

			} finally {
				if (levelDataCursor != null && !levelDataCursor.isClosed()) {
					levelDataCursor.close();
				}

			}
			
		}
		return levelPresent;
	}
	
	/**
	 * Moves and time are not parameters: they are read from GameConfig at call time, so its
	 * current values are what get stored for this level.
	 */
	public long addLevelInfo(int levelPackId, int levelPackPartId, int levelId) {
		String query = "";
		long result = -1;
		SQLiteStatement compiledStatement = null;

		try {

			query = "insert into LevelPackInfo(" 
					+ "LevelPackId, "
					+ "LevelPackPartId, "
					+ "LevelId, "
					+ "Moves, "
					+ "Time"
					+ ") "

					+ "values (" 
					+ levelPackId + ", " 
					+ levelPackPartId + ", " 
					+ levelId + ", " 
					+ GameConfig.getInstance(context).getMoves()+", "
					+ GameConfig.getInstance(context).getTime()+")";

			Log.i("query", " "+query);

			compiledStatement = database.compileStatement(query);
			// Returns the new row id, or -1 if building or running the insert throws.
			result = compiledStatement.executeInsert();

		} catch (Exception e) {
			e.printStackTrace();
			result = -1;

		}

		finally {
			if (compiledStatement != null) {
				compiledStatement.close();
			}

		}
		return result;
	}
}
