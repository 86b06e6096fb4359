package com.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.GridView;

import com.game.dialog.adapters.LevelAdapter;
import com.game.dialog.bean.LevelPack;
import com.game.mainGame.GameConfig;
import com.valtevex.ValteVexABC.R;

/**
 * One shared dialog showing the levels of the chosen part; onDestroy() drops it so the next
 * getInstance call builds a new one.
 */
public class SelectLevelDialog {

	private static SelectLevelDialog selectLevelDialog = null;
	private Context context = null;
	private Dialog dialog = null;
	private GridView levelGrid = null;
	private LevelAdapter levelAdapter = null;

	private SelectLevelDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.Preview);
		dialog.setContentView(R.layout.select_level);
		// Backing out of the level grid returns to the parts, and the next part builds a new one.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				levelAdapter.recycleBitmap();
				SelectLevelDialog.onDestroy();
			}
		});
		levelGrid = (GridView) dialog.findViewById(R.id.levelGrid);
	}

	public static SelectLevelDialog getInstance(Context context) {
		if (selectLevelDialog == null) {
			selectLevelDialog = new SelectLevelDialog(context);
		}
		return selectLevelDialog;
	}

	public static void onDestroy() {
		selectLevelDialog = null;
	}

	public Dialog getSelectLevelDialog() {
		return dialog;
	}

	/**
	 * The pack becomes GameConfig's current one before the adapter, which reads it, is built.
	 */
	public void setLevelPack(LevelPack levelPack) {
		GameConfig.getInstance(context).setCurrLevelPack(levelPack);
		levelAdapter = new LevelAdapter(context, levelPack.getLevels());
		levelGrid.setAdapter(levelAdapter);
	}

	public void show() {
		dialog.show();
	}
}
