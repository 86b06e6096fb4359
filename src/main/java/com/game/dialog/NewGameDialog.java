/*
 * Builds one shared pack-picker dialog from GameConfig's level pack names, which must be loaded
 * before the first getInstance call, with one button per pack tagged with its LevelPackName.
 * Tapping a pack stores it as GameConfig's current pack, dismisses this dialog and hands the
 * pack's parts to LevelPackModeDialog. The tutorial button loads the easy pack's first level and
 * starts GameActivity. Cancelling drops the shared instance and finishes the hosting Activity, so
 * the context given to the first getInstance call must be an Activity.
 */
package com.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.dialog.bean.LevelPack;
import com.game.dialog.common.Constants;
import com.game.dialog.common.JsonParser;
import com.game.dialog.levelpacks.bean.LevelPackName;
import com.game.mainGame.GameActivity;
import com.game.mainGame.GameConfig;
import com.valtevex.ValteVexABC.R;

/**
 * One shared dialog listing GameConfig's level packs and the tutorial; distroy() drops it so the
 * next getInstance call builds a new one.
 */
public class NewGameDialog {

	/**
	 * The shared instance stays bound to the first caller's context until distroy() clears it.
	 */
	private static NewGameDialog newGameDialog = null;
	private Context context = null;
	private Dialog dialog = null;

	private NewGameDialog(final Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.Preview);
		dialog.setContentView(R.layout.new_game);
		// Backing out of the pack list leaves the puzzle.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				// The instance is dropped before finishing, so a later launch builds a dialog on
				// its own Activity instead of reusing one tied to the finished one.
				NewGameDialog.distroy();
				((Activity) context).finish();
			}
		});
		Typeface gameFont = GameConfig.getInstance(context).getGameFont();
		((TextView) dialog.findViewById(R.id.newGameTitle)).setTypeface(gameFont);
		Button tutorialBtn = (Button) dialog.findViewById(R.id.tutorialBtn);
		tutorialBtn.setTypeface(gameFont);
		tutorialBtn.setOnClickListener(tutorialClickListener);

		LinearLayout packList = (LinearLayout) dialog.findViewById(R.id.packList);
		// Buttons follow the list order, and an empty list leaves only the tutorial button. The
		// list is read only here, so names set on GameConfig later appear only after distroy() and
		// a rebuild.
		for (LevelPackName levelPackName : GameConfig.getInstance(context).getLevelPacksNames()) {
			Button packBtn = new Button(context);
			packBtn.setText(levelPackName.getName());
			packBtn.setTypeface(gameFont);
			// The tag carries the pack to packClickListener, which reads it back with a cast.
			packBtn.setTag(levelPackName);
			packBtn.setOnClickListener(packClickListener);
			packList.addView(packBtn);
		}
	}

	/**
	 * An existing dialog is returned as it is, so a call with another context still gets the first
	 * context's dialog.
	 */
	public static NewGameDialog getInstance(Context context) {
		if (newGameDialog == null) {
			newGameDialog = new NewGameDialog(context);
		}
		return newGameDialog;
	}

	public static void distroy() {
		newGameDialog = null;
	}

	public Dialog getNewGameDialog() {
		return dialog;
	}

	public void show() {
		dialog.show();
	}

	View.OnClickListener packClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			LevelPackName levelPackName = (LevelPackName) v.getTag();
			GameConfig.getInstance(context).setCurrLevelPackName(levelPackName);
			// Dismiss rather than cancel keeps the cancel listener from running, so the instance
			// and the Activity survive and backing out of the parts dialog can show this list
			// again.
			dialog.dismiss();
			LevelPackModeDialog.getInstance(context).showLevelPackModeDialog(levelPackName.getLevelPackParts());
		}
	};

	/**
	 * Plays the first level of the easy pack with the tutorial's hints; the pack list stays for
	 * when the tutorial ends.
	 */
	View.OnClickListener tutorialClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The asset must exist and hold at least one level: parseLevel gives null for a
			// missing or unreadable file, and get(0) below needs a non-empty list.
			LevelPack levelPack = new JsonParser().parseLevel(context, Constants.easyLevelPackFileName);
			// The tutorial flag stays set until GameActivity.clearDbConnectionAndConfig resets it.
			GameConfig.getInstance(context).setTutorial(true);
			GameConfig.getInstance(context).setLevel(levelPack.getLevels().get(0));
			context.startActivity(new Intent(context, GameActivity.class));
		}
	};
}
