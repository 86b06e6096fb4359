/*
 * Backs a list of level pack parts, each row showing a part's name on a button background. Rows of
 * paid parts not marked purchased in the gameSettings preferences get a lock background and the
 * unlock listener. All other rows get the normal background and a listener that stores the part in
 * GameConfig, parses its level pack from the part's file on a background task, and then shows
 * SelectLevelDialog with that pack.
 */
package com.game.dialog.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.dialog.SelectLevelDialog;
import com.game.dialog.bean.LevelPack;
import com.game.dialog.common.JsonParser;
import com.game.dialog.common.SoundManager;
import com.game.dialog.levelpacks.bean.LevelPackPart;
import com.game.mainGame.GameConfig;
import com.valtevex.ValteVexABC.R;

import java.util.ArrayList;

public class LevelPacksAdapter extends BaseAdapter {

	Context context = null;
	ArrayList<LevelPackPart> levelPacks = new ArrayList<LevelPackPart>();
	/**
	 * Both bitmaps are decoded once in the constructor and shared by every row's new
	 * BitmapDrawable.
	 */
	Bitmap iceButtonBitmap = null;
	Bitmap lockButtonBitmap = null;

	public LevelPacksAdapter(Context context,
			ArrayList<LevelPackPart> levelPacks) {
		this.context = context;
		this.levelPacks = levelPacks;
		iceButtonBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.buttonred);
		lockButtonBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.lock);
	}

	public int getCount() {
		return levelPacks.size();
	}

	/**
	 * Returns the position, not the LevelPackPart.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	// Paid parts are unlocked when a purchase flag is stored under their file name
	public void showIfLock(LevelPackPart levelPackPartItem, View inView) {
		// Only an isPaid value of exactly 1 counts as paid; any other value is handled like a free
		// part.
		if (levelPackPartItem.getIsPaid() == 1) {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("gameSettings", 0);
			// The flag is a boolean keyed by the part's file name; an absent key reads as false,
			// so a paid part never bought shows locked.
			boolean isLevelPackPartPurchased = sharedPreferences.getBoolean(levelPackPartItem.getFilename(), false);
			if(isLevelPackPartPurchased){
				// Tag, listener and background are set in every branch, so a recycled row never
				// keeps a previous part's settings.
				inView.setTag(levelPackPartItem);
				inView.setOnClickListener(levelPartClickListener);
				inView.setBackgroundDrawable(new BitmapDrawable(iceButtonBitmap));
			}
			if(!isLevelPackPartPurchased){
				inView.setTag(levelPackPartItem);
				inView.setOnClickListener(showUnlockDialogClickListener);
				inView.setBackgroundDrawable(new BitmapDrawable(lockButtonBitmap));
			}
		} else {
			inView.setTag(levelPackPartItem);
			inView.setOnClickListener(levelPartClickListener);
			inView.setBackgroundDrawable(new BitmapDrawable(iceButtonBitmap));
		}
	}

	public View getView(int position, View inView, ViewGroup parent) {
		View outView = inView;
		// The cast requires an Activity context.
		LayoutInflater inflater = ((Activity) this.context)
				.getLayoutInflater();
		if (outView == null)
			outView = inflater.inflate(R.layout.selectlevelpackadapter, null,
					true);

		TextView viewLevelPacksId = (TextView) outView
				.findViewById(R.id.levelPackNameText);
		viewLevelPacksId.setTypeface(GameConfig.getInstance(context)
				.getGameFont());
		viewLevelPacksId.setPadding(0, 0, 0, 0);
		LevelPackPart levelPackPartItem = levelPacks.get(position);
		if (levelPackPartItem != null) {
			
			viewLevelPacksId.setText(levelPackPartItem.getName());
			
		}
		// Tag, listener and background go on the whole row, not on the text view.
		showIfLock(levelPackPartItem,outView);
		return outView;
	}

	View.OnClickListener levelPartClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			SoundManager.getInstance(context).playTickSound(R.raw.buzzer);
			// Stored in GameConfig before parsing starts, so the current part is already set when
			// the level dialog is shown.
			LevelPackPart levelPackPart = (LevelPackPart) v.getTag();
			GameConfig.getInstance(context).setCurrLevelPackPart(levelPackPart);
			// Each click builds a new task, since an AsyncTask instance can run only once.
			new AsyncDownloader(levelPackPart).execute();
		}
	};
	
	View.OnClickListener showUnlockDialogClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			LevelPackPart levelPackPart = (LevelPackPart) v.getTag();
		}
	};

	/**
	 * Runs in AsyncTask order: onPreExecute shows a progress dialog on the UI thread,
	 * doInBackground parses the pack off it, and onPostExecute closes the progress dialog and
	 * passes the pack to SelectLevelDialog back on the UI thread.
	 */
	class AsyncDownloader extends AsyncTask {
		ProgressDialog progressBar = null;
		LevelPack levelPack = null;
		LevelPackPart levelPackPart = null;

		public AsyncDownloader(LevelPackPart levelPackPart) {
			this.levelPackPart = levelPackPart;
		}

		@Override
		protected Object doInBackground(Object... params) {
			JsonParser parser = new JsonParser();
			levelPack = parser.parseLevelPack(context,
					this.levelPackPart.getFilename());
			// The parsed pack is kept in the field rather than returned, and onPostExecute reads
			// it from there.
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			progressBar.cancel();
			SelectLevelDialog.getInstance(context).setLevelPack(levelPack);
			SelectLevelDialog.getInstance(context).show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown with an empty title and message, as a plain busy indicator.
			progressBar = ProgressDialog.show(context, "", "");
		}
	}

	/**
	 * Each bitmap is recycled at most once; nulled fields make repeated calls do nothing.
	 */
	public void recycleBitmap() {
		if (iceButtonBitmap != null && !iceButtonBitmap.isRecycled()) {
			iceButtonBitmap.recycle();
			iceButtonBitmap = null;
		}

		if (lockButtonBitmap != null && !lockButtonBitmap.isRecycled()) {
			lockButtonBitmap.recycle();
			lockButtonBitmap = null;
		}
	}

}
