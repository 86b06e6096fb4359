/*
 * Shows a non-cancelable pause dialog with replay, resume and exit buttons plus a banner ad and an
 * interstitial ad, through one lazily built shared instance. The context given to the first
 * getInstance must be an Activity, since it becomes the dialog's owner and the listeners reach the
 * game activity through getOwnerActivity. show() only displays the dialog again. Each attached
 * button dismisses it and calls destroy(), so every later pause builds a new dialog and issues new
 * ad requests.
 */
package com.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.dialog.common.SoundManager;
import com.game.mainGame.GameActivity;
import com.game.mainGame.GameConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtevex.ValteVexABC.R;

public class GamePauseDialog {
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	static GamePauseDialog gamePauseDialogObj = null;
	Context context = null;
	private Dialog gamePauseDialog ;
	Button replayBtn = null;
	Button resumeBtn = null;
	Button exitBtn = null;
	GameActivity gameActivity = null;
	RelativeLayout parentLayout = null;
	TextView levelPauseTextView = null;
	LinearLayout CongrtsAdLinearLayout;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Private so instances come only from getInstance; the cast to Activity throws
	 * ClassCastException for any other kind of context.
	 */
	private GamePauseDialog(Context context)
	{
		this.context = context;

		gamePauseDialog = new Dialog(context,R.style.Transparent1);
		gamePauseDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;  
		gamePauseDialog.setOwnerActivity((Activity) context);
        gamePauseDialog.setContentView(R.layout.gamepause);
        gamePauseDialog.setCancelable(false);
        
        parentLayout = (RelativeLayout) gamePauseDialog.findViewById(R.id.GamePauseLayout);
        // The background is set once here, so every show of this instance reuses it.
        parentLayout.setBackgroundDrawable(new BitmapDrawable(GameConfig.getInstance(context).getBitmap(R.drawable.helpbg)));
        
        levelPauseTextView = (TextView) gamePauseDialog.findViewById(R.id.congrats);
        levelPauseTextView.setTypeface(GameConfig.getInstance(context).getGameFont());
        CongrtsAdLinearLayout = (LinearLayout) gamePauseDialog.findViewById(R.id.CongrtsAdLinearLayout);
        replayBtn = (Button) gamePauseDialog.findViewById(R.id.replaybtn);
        replayBtn.setBackgroundDrawable(new BitmapDrawable(GameConfig.getInstance(context).getBitmap(R.drawable.ice3)));
        replayBtn.setOnClickListener(replayClickListener);
        replayBtn.setTypeface(GameConfig.getInstance(context).getGameFont());
        
        resumeBtn = (Button) gamePauseDialog.findViewById(R.id.resumebtn);
        resumeBtn.setBackgroundDrawable(new BitmapDrawable(GameConfig.getInstance(context).getBitmap(R.drawable.ice3)));
        resumeBtn.setOnClickListener(resumeClickListener);
        resumeBtn.setTypeface(GameConfig.getInstance(context).getGameFont());
        
        exitBtn = (Button) gamePauseDialog.findViewById(R.id.exitbtn);
        exitBtn.setBackgroundDrawable(new BitmapDrawable(GameConfig.getInstance(context).getBitmap(R.drawable.ice3)));
        exitBtn.setOnClickListener(exitClickListener);
        exitBtn.setTypeface(GameConfig.getInstance(context).getGameFont());
        
        
		adView = new AdView(context);

		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		CongrtsAdLinearLayout.addView(adView);

		// Ads load at construction; since each button destroys the instance, a new banner and
		// interstitial are requested for every pause that follows.
		showAdmobAds();
        try
        {
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			interstitialAd.setAdListener(new AdListener() {

			  // Show the interstitial as soon as it has loaded
			  @Override
			  public void onAdLoaded() {
			    // Shown as soon as it loads, whether or not the pause dialog is still visible.
			    showInterstitial();
			  }

			  @Override
			  public void onAdFailedToLoad(int errorCode) {
			    String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));

			  }

			});
			AdRequest interstitialRequest = new AdRequest.Builder()
			.addTestDevice("YOUR_TEST_DEVICE_ID").build();
			interstitialAd.loadAd(interstitialRequest);
        }catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
	/**
	 * Builds one banner request that lists two test devices.
	 */
	void showAdmobAds()
	{
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice("YOUR_SECOND_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);	
	}
	/**
	 * Shows the interstitial only once it has loaded; otherwise it just logs, and nothing retries
	 * the show.
	 */
	public void showInterstitial() {
	    if (interstitialAd.isLoaded()) {
	    	interstitialAd.show();

	    } else {
	        Log.i("LOG_TAG", "Interstitial ad was not ready to be shown.");
	    }
	}
	
	/**
	 * The context matters only on first construction; later calls ignore it.
	 */
	public static GamePauseDialog getInstance(Context context)
	{
		if(gamePauseDialogObj == null)
		{
			gamePauseDialogObj = new GamePauseDialog(context);
		}
		return gamePauseDialogObj;
	}
	
	/**
	 * Takes no game state; the background, buttons and ads are all set up in the constructor.
	 */
	public void show()
	{
		
    	if(gamePauseDialog!=null)
    	{
	    	if(gamePauseDialog.isShowing())
	    	{
	    		gamePauseDialog.dismiss();
	    	}
	    	gamePauseDialog.show();
    	}
	}
	
	 /**
	  * Only drops the shared reference; callers dismiss the dialog themselves.
	  */
	 public static void destroy()
	 {
		 gamePauseDialogObj = null;
	 }
	
	/**
	 * The listener still holds this dialog after destroy(), so getOwnerActivity can finish the
	 * game activity before a new GameActivity starts with the tutorial off.
	 */
	View.OnClickListener replayClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SoundManager.getInstance(context).playTickSound(R.raw.buzzer);
			gamePauseDialog.dismiss();
			GamePauseDialog.destroy();
			gamePauseDialog.getOwnerActivity().finish();
			GameConfig.getInstance(context).setTutorial(false);
			Intent intent = new Intent(context,GameActivity.class);
			 context.startActivity(intent);
		}
	};
	
	/**
	 * Only closes the dialog and drops the instance; no game state changes here.
	 */
	View.OnClickListener resumeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SoundManager.getInstance(context).playTickSound(R.raw.buzzer);
			gamePauseDialog.dismiss();
			GamePauseDialog.destroy();
		}
	};
	
	/**
	 * Clears the game activity's database connection and config, then finishes it. It reaches that
	 * activity through the owner even after destroy(), because this listener keeps its dialog.
	 */
	View.OnClickListener exitClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SoundManager.getInstance(context).playTickSound(R.raw.buzzer);
			gamePauseDialog.dismiss();
			GamePauseDialog.destroy();
				((GameActivity)gamePauseDialog.getOwnerActivity()).clearDbConnectionAndConfig();
				gamePauseDialog.getOwnerActivity().finish();
		}
	};
	
	View.OnClickListener puzzleClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SoundManager.getInstance(context).playTickSound(R.raw.buzzer);
			gamePauseDialog.dismiss();
			NewGameDialog.getInstance(context).getNewGameDialog().dismiss();
			SelectLevelDialog.getInstance(context).getSelectLevelDialog().dismiss();
			LevelPackModeDialog.getInstance(context).getDialog().dismiss();
			LevelPackModeDialog.onDestroy();
			NewGameDialog.getInstance(context).show();
			gamePauseDialog.getOwnerActivity().finish();
			GamePauseDialog.destroy();
		}
	};
	/**
	 * Maps the four listed AdRequest error codes to text; other codes give an empty string.
	 */
	private String getErrorReason(int errorCode) {
		  String errorReason = "";
		  switch(errorCode) {
		    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
		      errorReason = "Internal error";
		      break;
		    case AdRequest.ERROR_CODE_INVALID_REQUEST:
		      errorReason = "Invalid request";
		      break;
		    case AdRequest.ERROR_CODE_NETWORK_ERROR:
		      errorReason = "Network Error";
		      break;
		    case AdRequest.ERROR_CODE_NO_FILL:
		      errorReason = "No fill";
		      break;
		  }
		  return errorReason;
	}
	
}
