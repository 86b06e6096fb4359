package com.game.mainGame;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.widget.TextView;

import com.game.dialog.GamePauseDialog;
import com.game.prototype.database.PuzzleGameDatabaseHelper;
import com.valtevex.ValteVexABC.R;

/**
 * The game screen: GameScene plays GameConfig's level, the moves text shows the moves, and the
 * counter counts the play's seconds.
 */
public class GameActivity extends Activity {

	public TextView noOfMovesText = null;
	private CountDownTimer counter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final GameConfig config = GameConfig.getInstance(this);
		// Every play starts from zero moves and zero seconds.
		config.setMoves(0);
		config.setTime(0);
		setContentView(R.layout.game);
		noOfMovesText = (TextView) findViewById(R.id.movesText);
		noOfMovesText.setText(getString(R.string.Moves) + " :" + config.getMoves());

		// Ticks every second until GameScene cancels it on success.
		counter = new CountDownTimer(Integer.MAX_VALUE, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				config.setTime((Integer.MAX_VALUE - millisUntilFinished) / 1000);
			}

			@Override
			public void onFinish() {
			}
		};
		counter.start();
	}

	public CountDownTimer getCounter() {
		return counter;
	}

	@Override
	public void onBackPressed() {
		GamePauseDialog.getInstance(this).show();
	}

	/**
	 * Closes and drops the database helper and clears the play state before the game is left.
	 */
	public void clearDbConnectionAndConfig() {
		PuzzleGameDatabaseHelper.getInstance(this).closeDatabase();
		PuzzleGameDatabaseHelper.Destroy();
		GameConfig config = GameConfig.getInstance(this);
		config.setMoves(0);
		config.setTime(0);
		config.setLevel(null);
		config.setTutorial(false);
	}

	@Override
	protected void onDestroy() {
		counter.cancel();
		super.onDestroy();
	}
}
