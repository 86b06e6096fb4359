package com.valtevex.ValteVexABC;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.game.dialog.NewGameDialog;
import com.game.dialog.common.Constants;
import com.game.dialog.common.JsonParser;

/**
 * The puzzle's launcher: reads the level pack names and shows the pack list.
 */
public class GameSplash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		new JsonParser().parseLevelPackName(this, Constants.levelpackHirearchy);
		NewGameDialog.getInstance(this).show();
	}
}
