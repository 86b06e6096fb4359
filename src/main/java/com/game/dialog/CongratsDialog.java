/*
 * Shows a non-cancelable dialog after a level, with replay, next and home buttons, a banner ad and
 * an interstitial ad, through one lazily built shared instance. getInstance builds the dialog, its
 * views and both ad requests once. show() records the scene, activity and LevelRecord, hides the
 * animated image and displays the dialog. The show listener then reveals the image one second
 * later with a scale-in. The button listeners use the activity stored by show(), so show must run
 * before any click. Replay, home and startActivity dismiss the dialog and call destroy(), so the
 * next getInstance builds a fresh dialog for whatever context it is given.
 */
package com.game.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.dialog.bean.LevelRecord;
import com.game.dialog.common.SoundManager;
import com.game.mainGame.GameActivity;
import com.game.mainGame.GameConfig;
import com.game.mainGame.GameScene;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtevex.ValteVexABC.R;

public class CongratsDialog {
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	 String currency_name;
	 int point_total;
     TextView pointsTextView;
     ProgressDialog progressDialog;
	/**
	 * Shared instance; it keeps the context from its first construction until destroy() clears it.
	 */
	static CongratsDialog congrasDialogObj = null;
	Context context = null;
	private Dialog congrasDialog;
	boolean update_display_ad = false;
	final Handler mHandler = new Handler();
    String displayText ="";   
    boolean update_text = false;
    boolean earnedPoints = false;
	GameScene currGameview = null;
	Button replayBtn = null;
	Button nextBtn = null;
	Button homeBtn = null;
	Button PostonWall = null;
	GameActivity gameActivity = null;
	ImageView animateText = null;
	LevelRecord levelRecord = null;
	String[] permissions = {"offline_access","publish_stream","user_photos","publish_checkins", "photo_upload","friends_hometown","friends_about_me","friends_interests","friends_relationships"};
	RelativeLayout parentLayout = null;
	
	LinearLayout CongrtsAdLinearLayout;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Shows the interstitial only if it has finished loading; otherwise it just logs, and nothing
	 * retries the show later.
	 */
	public void showInterstitial() {
	    if (interstitialAd.isLoaded()) {
	    	interstitialAd.show();

	    } else {
	        Log.i("LOG_TAG", "Interstitial ad was not ready to be shown.");
	    }
	}
	TextView congratsTextView = null;
	/**
	 * Runs on every show of the dialog, not just the first, so each call to show() replays the
	 * delayed animation.
	 */
	DialogInterface.OnShowListener listener = new DialogInterface.OnShowListener() {
		
		@Override
		public void onShow(DialogInterface arg0) {
			
			// Start the text animation one second after the dialog appears
			CountDownTimer countTimer = new CountDownTimer(1000L, 1000L) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					
				}
				
				@Override
				public void onFinish() {
					animateText();
				}
			};
			countTimer.start();
		}
	};
	/**
	 * Private so instances come only from getInstance. Each button gets the same ice background
	 * bitmap and game font from GameConfig. Both ads start loading here rather than in show(), so
	 * their requests go out once per instance.
	 */
	private CongratsDialog(Context context)
	{
		this.context = context;

		congrasDialog = new Dialog(context,R.style.Transparent1);
		congrasDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;  
        congrasDialog.setContentView(R.layout.congratulation);
        congrasDialog.setOnShowListener(listener);
        // With cancel disabled the back key cannot close the dialog; only the buttons lead away
        // from it.
        congrasDialog.setCancelable(false);
        
        CongrtsAdLinearLayout = (LinearLayout) congrasDialog.findViewById(R.id.MainGameAdLinearLayout);

        congratsTextView = (TextView) congrasDialog.findViewById(R.id.congrats);
        congratsTextView.setTypeface(GameConfig.getInstance(context).getGameFont());
        
        parentLayout = (RelativeLayout) congrasDialog.findViewById(R.id.congratsParentLayout);
        
        replayBtn = (Button) congrasDialog.findViewById(R.id.replaybtn);
        replayBtn.setBackgroundDrawable(new BitmapDrawable(GameConfig.getInstance(context).getBitmap(R.drawable.ice3)));
        replayBtn.setOnClickListener(replayClickListener);
        replayBtn.setTypeface(GameConfig.getInstance(context).getGameFont());
        
        nextBtn = (Button) congrasDialog.findViewById(R.id.nextbtn);
        nextBtn.setBackgroundDrawable(new BitmapDrawable(GameConfig.getInstance(context).getBitmap(R.drawable.ice3)));
        nextBtn.setOnClickListener(nextClickListener);
        nextBtn.setTypeface(GameConfig.getInstance(context).getGameFont());
        
        homeBtn = (Button) congrasDialog.findViewById(R.id.homebtn);
        homeBtn.setBackgroundDrawable(new BitmapDrawable(GameConfig.getInstance(context).getBitmap(R.drawable.ice3)));
        homeBtn.setOnClickListener(homeClickListener);
        homeBtn.setTypeface(GameConfig.getInstance(context).getGameFont());
        
        animateText = (ImageView) congrasDialog.findViewById(R.id.animationImage);
		adView = new AdView(context);

		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		CongrtsAdLinearLayout.addView(adView);

		showAdmobAds();
        try
        {
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			interstitialAd.setAdListener(new AdListener() {

			  // Show the interstitial as soon as it has loaded
			  @Override
			  public void onAdLoaded() {
			    // Because the show happens on load, the interstitial can appear whether or not
			    // this dialog is on screen at that moment.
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
	 * Sends a single banner request; it is only called from the constructor.
	 */
	void showAdmobAds()
	{
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);	
	}
	/**
	 * The context is used only when no instance exists; later calls return the existing dialog
	 * even if they pass a different context.
	 */
	public static CongratsDialog getInstance(Context context)
	{
		if(congrasDialogObj == null)
		{
			congrasDialogObj = new CongratsDialog(context);
		}
		return congrasDialogObj;
	}
	
	public void show(GameScene currGameview,GameActivity gameActivity,LevelRecord levelRecord)
	{
		this.levelRecord = levelRecord;
		// Hidden before showing so the image stays invisible until the show listener's one-second
		// timer runs animateText.
		animateText.setVisibility(View.GONE);
		this.currGameview = currGameview;
		this.gameActivity = gameActivity;
    	// Dismissing a visible dialog and showing it again makes the show listener fire, so the
    	// animation restarts.
    	if(congrasDialog!=null)
    	{
	    	if(congrasDialog.isShowing())
	    	{
	    		congrasDialog.dismiss();
	    	}
	    	congrasDialog.show();
    	}
    	// Set after show() on every call, each time wrapping the bitmap GameConfig returns in a
    	// new drawable.
    	parentLayout.setBackgroundDrawable(new BitmapDrawable(GameConfig.getInstance(context).getBitmap(R.drawable.helpbg)));
	}
	
	 /**
	  * Only clears the shared reference; it neither dismisses the dialog nor destroys the ads, so
	  * callers dismiss first.
	  */
	 public static void destroy()
	 {
		 congrasDialogObj = null;
	 }
	
	/**
	 * Restarts play: finishes the current game activity, drops this instance, turns the tutorial
	 * off and launches a new GameActivity from the stored context.
	 */
	View.OnClickListener replayClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SoundManager.getInstance(context).playTickSound(R.raw.buzzer);
			gameActivity.finish();
			congrasDialog.dismiss();
			CongratsDialog.destroy();
			GameConfig.getInstance(context).setTutorial(false);
			Intent intent = new Intent(context,GameActivity.class);
			 context.startActivity(intent);
		}
	};
	
	/**
	 * Leaves the dialog open here and hands this instance and the activity to
	 * GameConfig.loadNextLevel.
	 */
	View.OnClickListener nextClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SoundManager.getInstance(context).playTickSound(R.raw.buzzer);
			GameConfig.getInstance(context).loadNextLevel(CongratsDialog.this,gameActivity);
		}
	};
	
	/**
	 * Clears the activity's database connection and config before finishing it; unlike replay, no
	 * new activity is started.
	 */
	View.OnClickListener homeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SoundManager.getInstance(context).playTickSound(R.raw.buzzer);
			gameActivity.clearDbConnectionAndConfig();
			gameActivity.finish();
			congrasDialog.dismiss();
			CongratsDialog.destroy();
		}
	};
	/**
	 * Example: the scale runs from 5.5 times the view's size down to 1, about its center, over 200
	 * ms, and fill-after keeps it at normal size once done.
	 */
	public void animateText()
	{
		Animation scale_down_Anim = new ScaleAnimation(5.5f, 1f, 5.5f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		scale_down_Anim.setFillAfter(true);
		scale_down_Anim.setDuration(200);
		
		animateText.setVisibility(View.VISIBLE);
		animateText.startAnimation(scale_down_Anim);
	}
	
	/**
	 * Same relaunch as the replay button but without the click sound, and the dialog is dismissed
	 * before the activity finishes.
	 */
	public void startActivity()
	{
		congrasDialog.dismiss();
		CongratsDialog.destroy();
		gameActivity.finish();
		GameConfig.getInstance(context).setTutorial(false);
		Intent intent = new Intent(context,GameActivity.class);
		 context.startActivity(intent);
	}
	
	
	/**
	 * Maps the four listed AdRequest error codes to short text; any other code yields an empty
	 * string.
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
