/*
 * Shows a dialog that lists level pack parts in a grid, with a banner ad loaded once when the
 * shared instance is built. showLevelPackModeDialog displays it and installs a new
 * LevelPacksAdapter for the given list. The back key cancels the dialog, so the cancel listener
 * recycles the adapter's bitmaps. It then destroys the instance and its banner and reopens the new
 * game dialog.
 */
package com.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.dialog.adapters.LevelPacksAdapter;
import com.game.dialog.levelpacks.bean.LevelPackPart;
import com.game.mainGame.GameConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valtevex.ValteVexABC.R;

import java.util.ArrayList;

/**
 * One shared dialog; onDestroy() destroys its banner and drops it so the next getInstance call
 * builds a new one.
 */
public class LevelPackModeDialog {
    private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static LevelPackModeDialog levelPackModeDialog = null;
	 String currency_name;
	 int point_total;
     TextView pointsTextView;
	private Context context = null;
	Dialog dialog = null;
	GridView levelPacksList = null;
	RelativeLayout parentLayout = null;
	LevelPacksAdapter levelPacksAdapter = null;
	TextView titleTextView = null;
	boolean update_display_ad = false;
	final Handler mHandler = new Handler();
	LinearLayout adLinearLayout = null;
    String displayText ="";   
    boolean update_text = false;
    boolean earnedPoints = false;
    private AdView adView;
	/**
	 * Runs when the dialog is cancelled, as the back key does. It needs showLevelPackModeDialog to
	 * have run first, since only that method sets levelPacksAdapter.
	 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		
		@Override
		public void onCancel(DialogInterface dialog) {
			levelPacksAdapter.recycleBitmap();
		}
	};
	/**
	 * Wraps updateResultsInUi so it can be posted to mHandler, which is bound to the thread that
	 * created this instance.
	 */
	final Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
                updateResultsInUi();
        }
};
	
	private LevelPackModeDialog(Context context)
	{
		this.context = context;
		
		// Views and the banner are created once per instance; the grid stays empty until
		// showLevelPackModeDialog gives it an adapter.
		dialog = new Dialog(context,R.style.Preview);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.setContentView(R.layout.selectmode1);
		dialog.setOnCancelListener(cancelListener);
		dialog.setOnKeyListener(keyListener);
		titleTextView = (TextView) dialog.findViewById(R.id.TitleTextView);
		titleTextView.setTypeface(GameConfig.getInstance(context).getGameFont());
		levelPacksList = (GridView) dialog.findViewById(R.id.LevelPacksList);
		parentLayout = (RelativeLayout) dialog.findViewById(R.id.LevelPackPartLayout);
		adLinearLayout = (LinearLayout) dialog.findViewById(R.id.SelectModeAdLinearLayout);
		adView = new AdView(context);

		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		adLinearLayout.addView(adView);

		showAdmobAds();
		Log.i("dialogcrash", "LevelPackModeDialog called");
	}
	void showAdmobAds()
	{
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);	
	}
	/**
	 * Background and adapter are set after show() on every call; an earlier adapter is replaced
	 * without having its bitmaps recycled here.
	 */
	public void showLevelPackModeDialog(ArrayList<LevelPackPart> levelPackPartsList)
	{
		dialog.show();
		parentLayout.setBackgroundDrawable(new BitmapDrawable(GameConfig.getInstance(context).getBitmap(R.drawable.helpbg)));
		levelPacksAdapter = new LevelPacksAdapter(context, levelPackPartsList);
		levelPacksList.setAdapter(levelPacksAdapter);
	}
	
	// Back key closes this dialog and returns to the new game dialog
	DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
			// Only the key-down of a back press is handled; returning true consumes it, so the
			// dialog's default back handling does not also run.
			if (keyCode == KeyEvent.KEYCODE_BACK && arg2.getAction() == KeyEvent.ACTION_DOWN)
			{
				dialog.cancel();
				// Dropping the instance here means the next getInstance builds a new dialog and
				// banner.
				LevelPackModeDialog.onDestroy();
				NewGameDialog.getInstance(context).show();
				return true;
			}
			return false;
		}
	};
	
	public static LevelPackModeDialog getInstance(Context context)
	{
		if(levelPackModeDialog == null)
		{
			levelPackModeDialog = new LevelPackModeDialog(context);
		}
		return levelPackModeDialog;
	}
	 /**
	  * Destroys the banner before clearing the reference; the null check makes repeated calls
	  * harmless, and the dialog itself is not dismissed.
	  */
	 public static void onDestroy()
	 {
		 if(levelPackModeDialog != null)
			 levelPackModeDialog.adView.destroy();
		 levelPackModeDialog = null;
	 }
	 
	public Dialog getDialog() {
		return dialog;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
  /**
   * Each flag is cleared after its update, so a pending change applies once: a set ad flag empties
   * the ad layout, and a set text flag writes displayText into pointsTextView when that view
   * exists.
   */
  private void updateResultsInUi() 
  {
  if ( update_display_ad )
  {
	  adLinearLayout.removeAllViews(); 
	  update_display_ad = false;   
  } 
	   if(pointsTextView!=null && update_text)
	   {
		   pointsTextView.setText(displayText);
		   update_text = false;
	   }
  }

}
