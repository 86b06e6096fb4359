/*
 * Builds a results dialog for a finished quiz that the back key cannot dismiss. The constructor
 * fills the score views from QuizResult and computes a percentage rating, which picks the animated
 * result image. It also starts loading a banner ad and an interstitial ad. After the first layout
 * pass the dialog panel is resized to half the screen width. The caller shows it with showDialog,
 * and each of the three buttons runs its own action and then cancels the dialog.
 */
package com.valtevex.abcboard;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtevex.ValteVexABC.R;

public class QuizEndDialog {

	Dialog dialog = null;
	QuizResult quizResult;
	Quiz quiz;
	TextView correctAnswersValText , wrongAnswersValText , noAnswersValText , totalAnswersValText ,ratingValText , resultValueText;
	Button continueBtn  , nextQuizBtn , changeModeBtn;
	int screenWidth = 0;
	RelativeLayout quizEndLayout ;
	ImageView resultImage = null;
	 private AdView mAdView;
	private InterstitialAd mInterstitial;
	
	/**
	 * default constructor for creating quiz end dialog
	 */
	public QuizEndDialog(Context ctx, QuizResult quizResult, Quiz quiz) {
		this.quizResult = quizResult;
		this.quiz = quiz;
		// The context must be a MainActivity, or this cast throws; the ad listeners, screen
		// metrics and the menu dialog all go through activity.
		activity = (MainActivity) ctx;

		dialog = new Dialog(ctx, R.style.Transparent1);
		dialog.setContentView(R.layout.quiz_end);
		// With cancel turned off, the back key does not close the dialog, so the buttons are the
		// only way out.
		dialog.setCancelable(false);

		TextView CorrectAnswersText = (TextView) dialog
				.findViewById(R.id.CorrectAnswersText);
		TextView WrongAnswersText = (TextView) dialog
				.findViewById(R.id.WrongAnswersText);
		TextView noAnswersText = (TextView) dialog
				.findViewById(R.id.noAnswersText);
		TextView totalQuestionsText = (TextView) dialog
				.findViewById(R.id.totalQuestionsText);
		TextView resultText = (TextView) dialog.findViewById(R.id.resultText);
		TextView ratingText = (TextView) dialog.findViewById(R.id.ratingText);
		TextView titleText = (TextView) dialog.findViewById(R.id.titleText);
		quizEndLayout = (RelativeLayout) dialog.findViewById(R.id.quizEndLayout);
		 mAdView = (AdView) dialog.findViewById(R.id.adView);
		 // Banner ad events go to ToastAdListener, whose callbacks are all empty, so ad loads and
		 // failures change nothing here.
		 mAdView.setAdListener(new ToastAdListener(activity));
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
	        
		correctAnswersValText = (TextView) dialog
				.findViewById(R.id.CorrectAnswersValueText);
		wrongAnswersValText = (TextView) dialog
				.findViewById(R.id.WrongAnswersValueText);
		noAnswersValText = (TextView) dialog
				.findViewById(R.id.noAnswersValueText);
		totalAnswersValText = (TextView) dialog
				.findViewById(R.id.totalQuestionsValueText);
		ratingValText = (TextView) dialog.findViewById(R.id.ratingValueText);
		resultValueText = (TextView) dialog.findViewById(R.id.resultValueText);

		continueBtn = (Button) dialog.findViewById(R.id.continueBtn);
		nextQuizBtn = (Button) dialog.findViewById(R.id.nextQuizBtn);
		changeModeBtn = (Button) dialog.findViewById(R.id.changeModeBtn);

		// btn listeners
		continueBtn.setOnClickListener(continueClickListener);
		changeModeBtn.setOnClickListener(changeModeClickListener);
		nextQuizBtn.setOnClickListener(nextQuizClickListener);

		// setting values for the result text views
		correctAnswersValText.setText(quizResult.getCorrectAnswers() + "");
		wrongAnswersValText.setText(quizResult.getWrongAnswers() + "");
		noAnswersValText.setText(quizResult.getNoAnswer() + "");
		totalAnswersValText.setText(quizResult.getNoOfQuestions() + "");
		resultValueText.setText(quizResult.getCorrectAnswers() + " / "
				+ quizResult.getNoOfQuestions());
		resultImage = (ImageView) dialog.findViewById(R.id.resultImage);
		// rating calculation
		int rating = (int) (((float) quizResult.getCorrectAnswers() / quizResult
				.getNoOfQuestions()) * 100);
		ratingValText.setText(rating + "");
		
       // Only an exact 100 or 80 shows the happy image, and only an exact 60 shows the animation
       // icon; any other value, such as 33 or 70, shows the sad image.
       if(rating == 100)
    	   animateImageView(1);
       else if(rating == 80)
    	   animateImageView(1);
      else if(rating == 60)
    	  animateImageView(2);
      else if(rating == 40)
    	  animateImageView(0);
      else if(rating == 20)
    	  animateImageView(0);
      else 
    	  animateImageView(0);
      
		nextQuizBtn.setOnClickListener(nextQuizClickListener);

		ViewTreeObserver vto = quizEndLayout.getViewTreeObserver();
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		 activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		// The width is stored in a field before the listener is added, because the listener reads
		// it later during layout.
		this.screenWidth = displaymetrics.widthPixels;
		// This runs once the dialog has been laid out; the listener removes itself first so the
		// resize happens only once, then sets the panel width to half the screen, e.g. 1080 px
		// gives 540.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					quizEndLayout.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) quizEndLayout
							.getLayoutParams();
					int width = (int) (screenWidth * .5f );
					lp.width = width;
					quizEndLayout.setLayoutParams(lp);
					
				}
			});
		
		 mInterstitial = new InterstitialAd(activity);
	        mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        mInterstitial.loadAd(new AdRequest.Builder().build());
	        // The overridden onAdLoaded shows the interstitial on top of this dialog as soon as it
	        // has loaded; a failed load is only logged.
	        mInterstitial.setAdListener(new ToastAdListener(activity){
	        	 @Override
	        	    public void onAdLoaded() {
	        	        super.onAdLoaded();
	        	        Log.i("Interestrial", "inloaded");
	        	        if (mInterstitial.isLoaded()) {
	        	        	mInterstitial.show();
	        	        	Log.i("Interestrial", "show ready");
	        	        }else 
	        	        Log.i("Interestrial", "not ready");
	        	    }

	        	    @Override
	        	    public void onAdFailedToLoad(int reason) {
	        	        super.onAdFailedToLoad(reason);
	        	        Log.i("Interestrial", "in failed to load");
	        	        
	        	    }
	        });
	}

	
	
	
	/**
	 * Sets the image by type (1 is happy, 2 is the animation icon, any other value is sad), then
	 * plays the rotate animation. Because fill-after is off, the view returns to its resting state
	 * when the animation ends.
	 */
	public void animateImageView(int type){
		
		Animation animationRotate = AnimationUtils.loadAnimation(activity,R.anim.rotate );
		animationRotate.setFillAfter(false);
		if(type == 1)
			resultImage.setImageResource(R.drawable.happy);
		else if(type ==2 ) 
			resultImage.setImageResource(R.drawable.animationicon);
		else 
			resultImage.setImageResource( R.drawable.sad);
		
		resultImage.startAnimation(animationRotate);
	}
	/**
	 * Converts by pixel * 160 / densityDpi, truncated to an int, e.g. 320 px at 320 dpi gives 160.
	 */
	public static int convertPixelToDp (int pixel , Context ctx ) {

	    return (int) (pixel * 160f / ctx.getResources().getDisplayMetrics().densityDpi) ;

	}
	public void showDialog() {
		dialog.show();
	}

	public void hideDialog() {
		dialog.cancel();
	}

	MainActivity activity;
	/**
	 * Starts a new quiz through the shared Quiz object, then closes this dialog.
	 */
	View.OnClickListener nextQuizClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			quiz.startQuiz();
			dialog.cancel();
		}
	};

	/**
	 * Opens the menu dialog on MainActivity so another mode can be chosen, then closes this
	 * dialog.
	 */
	View.OnClickListener changeModeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			activity.showMenuDialog();
			dialog.cancel();
		}
	};

	View.OnClickListener continueClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Continue only sets the selected mode to learnABC and closes the dialog. It starts no
			// quiz.
			Config.getInstance().setSelectedMode(Constants.SELECTED_MODE.learnABC);
			dialog.cancel();
		}
	};
}
