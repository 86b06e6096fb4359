package com.game.mainGame;

import android.app.Activity;

/**
 * The Class TutorialActivity.
 */
public class TutorialActivity extends Activity {

}
