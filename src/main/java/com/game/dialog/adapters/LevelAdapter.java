/*
 * Backs a list of levels: each row shows a level's number and, when the database returns a saved
 * record for it, its best move count and time. Records are looked up by the current pack id from
 * GameConfig plus the current pack part id, or -1 when no part is set. Clicking a row stores the
 * chosen level in GameConfig, dismisses the three selection dialogs and starts GameActivity in
 * place of the splash screen. The context must be an Activity for binding, and a GameSplash for
 * the click path.
 */
package com.game.dialog.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.dialog.LevelPackModeDialog;
import com.game.dialog.NewGameDialog;
import com.game.dialog.SelectLevelDialog;
import com.game.dialog.bean.Level;
import com.game.dialog.bean.LevelPack;
import com.game.dialog.bean.LevelRecord;
import com.game.dialog.common.SoundManager;
import com.game.dialog.common.Util;
import com.game.dialog.levelpacks.bean.LevelPackPart;
import com.game.mainGame.GameActivity;
import com.game.mainGame.GameConfig;
import com.game.prototype.database.PuzzleGameDatabaseHelper;
import com.valtevex.ValteVexABC.GameSplash;
import com.valtevex.ValteVexABC.R;

import java.util.ArrayList;

public class LevelAdapter extends BaseAdapter {

	ArrayList<Level> levels = new ArrayList<Level>();
	Context context = null;
	LevelPack levelPack = null;
	LevelPackPart levelPackPart = null;

	/**
	 * Decoded once in the constructor and wrapped in a new BitmapDrawable for every bound row;
	 * recycleBitmap releases it.
	 */
	Bitmap iceButtonBitmap = null;

	public LevelAdapter(Context context, ArrayList<Level> levels) {
		this.context = context;
		this.levels = levels;
		this.levelPack = GameConfig.getInstance(context).getCurrLevelPack();
		this.levelPackPart = GameConfig.getInstance(context)
				.getCurrLevelPackPart();
		iceButtonBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.buttonred);
	}

	public int getCount() {
		return levels.size();
	}

	/**
	 * Returns the index itself rather than the Level, so a caller that needs the Level must read
	 * it from levels.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View inView, ViewGroup parent) {
		View outView = inView;
		// The cast requires an Activity context; any other Context throws ClassCastException here.
		LayoutInflater inflater = ((Activity) this.context)
				.getLayoutInflater();
		// Inflates only when no recycled view is offered; a reused row is rebound by the steps
		// below.
		if (outView == null)
			outView = inflater.inflate(R.layout.selectleveladapter, null, true);

		TextView viewLevelId = (TextView) outView
				.findViewById(R.id.levelIdText);
		viewLevelId.setTypeface(GameConfig.getInstance(context).getGameFont());
		viewLevelId.setBackgroundDrawable(new BitmapDrawable(iceButtonBitmap));
		// Padding values are in pixels.
		viewLevelId.setPadding(39, 10, 0, 0);
		Level level = levels.get(position);
		if (level != null) {
			Log.i("levelId", "position " + position + " level not null "+ levels.size());
			LevelRecord record = null;
			// With no pack part selected, -1 is passed as the part id; otherwise the part's own id
			// narrows the lookup.
			if (this.levelPackPart == null) {
				record = PuzzleGameDatabaseHelper.getInstance(context)
						.retreiveLevelData(
								GameConfig.getInstance(context)
										.getCurrLevelPackName().getId(), -1,
										level.getId());
			} else {
				record = PuzzleGameDatabaseHelper.getInstance(context)
						.retreiveLevelData(
								GameConfig
										.getInstance(context)
										.getCurrLevelPackName().getId(),
										levelPackPart.getId(), level.getId());
			}
			// Level ids are zero-based and shown plus one, so id 0 appears as puzzle 1; with no
			// record only that number is shown.
			if (record != null)
				viewLevelId.setText(context.getString(R.string.Puzzle) + " "
						+ (level.getId() + 1)+ " \n"
					    + context.getString(R.string.BestMoves) + " "
					    + record.getNoOfMoves() + " \n"
					    + context.getString(R.string.BestTime) + new Util(context).ConvertToTimeStr(record.getTime())
					    );
			else
				viewLevelId.setText(context.getString(R.string.Puzzle) + " "
						+ (level.getId() + 1) + "  ");
			// The Level rides on the tag so the one shared listener can tell which row was tapped.
			viewLevelId.setTag(level);
			viewLevelId.setOnClickListener(this.levelClickListener);
		} else {
			// In this case a recycled row keeps the text, tag and listener from its previous
			// binding.
			Log.i("levelId", "position " + position + " level null");
		}
		return outView;
	}

	/**
	 * The level and tutorial flag are written to GameConfig before GameActivity is started, and
	 * each dialog is dismissed through its instance before its static teardown call.
	 */
	View.OnClickListener levelClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			Level level = (Level) v.getTag();
			if (level != null) {
				SoundManager.getInstance(context).playTickSound(R.raw.buzzer);
				GameConfig.getInstance(context).setLevel(level);
				GameConfig.getInstance(context).setTutorial(false);
			
				NewGameDialog.getInstance(context).getNewGameDialog()
						.dismiss();
				NewGameDialog.distroy();

				SelectLevelDialog.getInstance(context)
						.getSelectLevelDialog().dismiss();
				SelectLevelDialog.onDestroy();

				LevelPackModeDialog.getInstance(context).getDialog()
						.dismiss();
				LevelPackModeDialog.onDestroy();

				Intent intent = new Intent(context, GameActivity.class);
				context.startActivity(intent);
				((GameSplash) context).finish();
			}
		}
	};

	/**
	 * The field is nulled after recycling, so a repeated call does nothing.
	 */
	public void recycleBitmap() {
		if (iceButtonBitmap != null && !iceButtonBitmap.isRecycled()) {
			iceButtonBitmap.recycle();
			iceButtonBitmap = null;
		}

	}

}
