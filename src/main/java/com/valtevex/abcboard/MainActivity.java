/*
 * Runs an alphabet board: 26 letter cells in four rows of seven, with the last two cells of the
 * fourth row holding an on/off control and a menu control, plus a banner ad. onCreate measures the
 * screen, and once the first layout pass finishes, the populate methods inflate the cells and
 * record each letter image and picture in two parallel lists whose positions match each cell's
 * item_index tag. A tap on a letter cell animates that letter. Depending on the mode stored in the
 * Config singleton, the tap then plays a sound looked up by the cell's character_name tag or hands
 * the index to Quiz. The menu dialog sets that mode, and the on/off cell plays a sample and
 * animates all 26 letters for 2.5 seconds through SplashCounter. onPause and onDestroy cancel the
 * quiz and release the player, the timer, the sound pool and the ad.
 */
package com.valtevex.abcboard;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtevex.ValteVexABC.R;

import java.util.ArrayList;

/**
 * Single activity holding the board's view references, layout sizes and playback state; every
 * listener below is a field of this class and shares that state.
 */
public class MainActivity extends Activity {

	LinearLayout topLayout;
	LinearLayout row1Layout,row2Layout,row3Layout,row4Layout,row5Layout,row6Layout;
	int ledWidth = 25;
	int rowLength = 0;
	int rowHeight=0;
	/**
	 * Screen height is split evenly among this many rows to give rowHeight; a 1920 px screen gives
	 * 384 px per row.
	 */
	int noOfRows=5;
	/**
	 * Seven cells share the full screen width, so each cell is screenWidth / 7 wide, rounded down;
	 * 1080 px gives 154 px.
	 */
	int noOfCharsInRow = 7;
	/**
	 * Percent of rowHeight used for letter images. imagRatio on the next line does the same for
	 * pictures and also sets the letter slot's layout height. At 50 percent of a 384 px row, both
	 * come to 192 px.
	 */
	int alphabetRatio=50;
	int imagRatio=50;
	int layoutWidth = 0;
	int layoutWidthForNumbers = 0;
	int noOfCharsInRowForNumbers=12;
	Button menubtn;
	int on_of_state=0;
	int screenHeight = 0;
	int screenWidth = 0;
	int buttonWidth = 0;
	LinearLayout boardLayout;
	Bitmap redLed;
	RelativeLayout parentLayout;
	AnimationDrawable logoAnimation4,frameAnimation;	
	Animation animglow,animRotate;
	/**
	 * Letter images in cell order. animate and stopAnimation walk positions 0 to 25, and
	 * animateForIndex is passed a cell's item_index tag, so the populate methods must add cells in
	 * index order.
	 */
	ArrayList<ImageView> imagesToAnimateArr = new ArrayList<ImageView>();
	/**
	 * Pictures kept parallel to imagesToAnimateArr: position i holds the picture of the same cell,
	 * which animate rotates and stopAnimation clears.
	 */
	ArrayList<ImageView> thingsToAnimateArr = new ArrayList<ImageView>();
	/**
	 * Timer that ends the whole-board animation; animate replaces it on each run and onDestroy
	 * cancels it.
	 */
	SplashCounter countDownTimer;
	SoundPool soundPool;
	/**
	 * Id returned by SoundPool.load for the sample played by the on/off cell.
	 */
	int soundID;
	/**
	 * Player for the sound most recently started by playSound; each call overwrites this field.
	 */
	MediaPlayer mp=null;
	/**
	 * Quiz built in onCreate; the listeners start it, cancel it and feed it answers according to
	 * the selected mode.
	 */
	Quiz quiz = null;
	/**
	 * Menu dialog created once in onCreate and reused; showMenuDialog resizes its views and
	 * rebinds its buttons before each show.
	 */
	Dialog dialog = null;
	private AdView mAdView;
	ProgressDialog progressDialog = null;
	AdRequest adRequest;
	private InterstitialAd mInterstitial;
	
	/**
	 * Time of the last quiz tap that was accepted, in milliseconds; 0 means no tap has been
	 * accepted yet.
	 */
	long lastClickTime = 0;
	
	
	@Override
	  protected void onCreate(Bundle savedInstanceState) {

		   super.onCreate(savedInstanceState);
		   // Must run before setContentView, because Android rejects window feature requests once
		   // content has been set.
		   requestWindowFeature(Window.FEATURE_NO_TITLE);
		 
	       setContentView(R.layout.activity_main);
	       topLayout = (LinearLayout) findViewById(R.id.topLayout);
	       boardLayout = (LinearLayout) findViewById(R.id.boardLayout);
	       	      
	       dialog = new Dialog(MainActivity.this,R.style.Transparent4);
	       dialog.setContentView(R.layout.menu);
	       
	        // Up to ten streams may play at once, all routed to the music stream; the last
	        // argument is the quality value, left at 0.
	        soundPool =new SoundPool(10, AudioManager.STREAM_MUSIC, 0); 
	         // initializing
	         soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
	            @Override
	            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
	            }
	        });
	        
	       // Banner ad: ToastAdListener receives its events, and a default-built request starts
	       // the first load.
	       mAdView = (AdView) findViewById(R.id.adView);
	       mAdView.setAdListener(new ToastAdListener(this));
	       mAdView.loadAd(new AdRequest.Builder().build());
	       
	         // load your soundFile
	        soundID = soundPool.load(this, R.raw.music, 1);
			// setFillAfter keeps each picture at the rotation's end state until stopAnimation
			// clears it.
			animRotate = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotateb);
	        animRotate.setFillAfter(true);
	       row1Layout = (LinearLayout) findViewById(R.id.row1Layout);
	       row2Layout = (LinearLayout) findViewById(R.id.row2Layout);
	       row3Layout = (LinearLayout) findViewById(R.id.row3Layout);
	       row4Layout= (LinearLayout) findViewById(R.id.row4Layout);
	       row5Layout= (LinearLayout) findViewById(R.id.row5Layout);
	       row6Layout= (LinearLayout) findViewById(R.id.row6Layout);

	       parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
	       redLed = BitmapFactory.decodeResource(getResources(),R.drawable.redof);			

	       // The observer is fetched now; the listener registered below builds the rows after the
	       // first layout pass.
	       final ViewTreeObserver observer= parentLayout.getViewTreeObserver();
	        
	        DisplayMetrics displaymetrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		    screenHeight = displaymetrics.heightPixels;
		    screenWidth = displaymetrics.widthPixels;
		    
		    // rowLength works out to the full screen width, so buttonWidth below is 0. At 1080 x
		    // 1920: rowHeight is 1920 / 5 = 384, layoutWidth is 1080 / 7 = 154, and
		    // layoutWidthForNumbers is 1080 / 12 = 90.
		    rowLength= (screenWidth*100)/100;
		    rowHeight= screenHeight/noOfRows;
		    layoutWidth= rowLength/noOfCharsInRow;
		    layoutWidthForNumbers= rowLength/noOfCharsInRowForNumbers;
		    buttonWidth =screenWidth-rowLength;
		    parentLayout.invalidate();
		    // The quiz receives this activity, the question count from Constants and 5000 as its
		    // last argument. It is built before any mode can be chosen from the menu, so the
		    // listeners can call it.
		    quiz = new Quiz(this, Constants.QUIZ.NoOfQuestions,5 * 1000);
		    // The hardware volume keys then adjust the music stream, which the SoundPool above
		    // plays on.
		    setVolumeControlStream(AudioManager.STREAM_MUSIC);
		    
		    // Runs once, after the first layout pass of the parent layout.
		    observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// Removing the listener first keeps later layout passes from adding a second
					// set of cells and list entries.
					parentLayout.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);	
					
					// The lists are emptied so that positions start at 0 and match the item_index
					// tags assigned by the populate methods.
					imagesToAnimateArr.clear();
					thingsToAnimateArr.clear();

				       // Rows are filled in order one to four, so list positions line up with the
				       // tags each row assigns: 0 to 6, 7 to 13, 14 to 20, then 21 to 26.
				       populateRow1();
				       populateRow2();
				       populateRow3();
				       populateRow4();
				}
		    	
		    });
		    
	   }
      
      /**
       * Plays one raw resource through a new MediaPlayer; playback begins in the prepared
       * callback, and completeLis releases the player when it ends. Overlapping taps each get
       * their own player, and only the newest stays in mp for onPause to stop.
       */
      public void playSound(int id){
  				mp=MediaPlayer.create(this, id);
  				mp.setOnCompletionListener(completeLis);
  				mp.setOnPreparedListener(new OnPreparedListener() {
  					
  					@Override
  					public void onPrepared(MediaPlayer mp) {
  						mp.start();
  					}
  				});
    	  
      }
      
      
      /**
       * Shared by every player that playSound creates. It releases the player that finished
       * through the callback argument, not through the mp field.
       */
      MediaPlayer.OnCompletionListener completeLis = new OnCompletionListener() {
	    	
	    	@Override
	    	public void onCompletion(MediaPlayer mp) {
	    		if(mp!=null)
	    			mp.release();
	    			
	    	}
	    };
      
	  @Override
	  protected void onResume() {
		    super.onResume();
		    
			  // Logs the screen size measured in onCreate under the tag screenres.
			  Log.i("screenres", screenHeight + " "+ screenWidth );

	    }
	  
	  
	  /**
	   * Sizes the menu to half the screen in each direction, wires its buttons, then shows it. At
	   * 1080 x 1920 the dialog area is 540 x 960.
	   */
	  public void showMenuDialog() {
		 
		  int dialogWidth= screenWidth*50/100;
		  int dialogHeight = screenHeight*50/100;
		 
		  
		  Typeface alicefont = Typeface.createFromAsset(this.getAssets(),"alice.ttf");
		  
		  // These views are looked up in the menu layout set on the dialog in onCreate, not in the
		  // activity's own layout.
		  ImageView textView = (ImageView)dialog.findViewById(R.id.textView);
		  
		  RelativeLayout centerLayout = (RelativeLayout)dialog.findViewById(R.id.centerLayout);
		  
		  
		  RelativeLayout.LayoutParams textparams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
		  
		  // The title image is half the dialog width, with a width-to-height ratio of 2.15. At
		  // 540: 270 wide, and 270 / 2.15 = 125.58, truncated to 125 high.
		  textparams.width=dialogWidth/2;
		  textparams.height=(int) (textparams.width/2.15);
		  textView.setLayoutParams(textparams);
		  textView.bringToFront();
		  
		  RelativeLayout.LayoutParams centerparams = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
		  // A negative top margin raises the centre panel by half the title height, and its height
		  // grows by the same amount. Matching top padding means the title overlaps the panel's
		  // top edge while the content starts below it. For a 125 px title: margin -62, padding
		  // 62, height 62 + 960 = 1022.
		  centerparams.height=textparams.height/2 + dialogHeight;
		  centerparams.width=dialogWidth;
		  centerparams.topMargin=(textparams.height/2)*(-1);
		  
		  centerLayout.setPadding(0, textparams.height/2, 0, 0);
		  
		  
		  // Each mode button is 0.3611111 of the dialog height, and 1.03 times that wide; 960
		  // gives 346 high and 356 wide after truncation. This local buttonWidth shadows the field
		  // of the same name.
		  int buttonHeight= (int) (dialogHeight*0.3611111f);
		  float buttonWidth=buttonHeight*1.03f;
		  centerLayout.setLayoutParams(centerparams);
		  
	      Button thingsBtn = (Button) dialog.findViewById(R.id.thingsbtn);
	      Button pagerBtn = (Button) dialog.findViewById(R.id.pagerbtn);
	      // Each tag becomes the selected mode in Config. itemClickListener reads learnABC via
	      // alphabetsMap, Quiz as quiz answers, spelling via spell, things via sounds and music
	      // via animalSound.
	      pagerBtn.setTag(Constants.SELECTED_MODE.pager);
	      thingsBtn.setTag(Constants.SELECTED_MODE.things);
	      Button learnAbcBtn = (Button) dialog.findViewById(R.id.learnabcbtn);
	      learnAbcBtn.setTag(Constants.SELECTED_MODE.learnABC);
	      Button quizBtn = (Button) dialog.findViewById(R.id.quizbtn);
	      Button spellingBtn = (Button) dialog.findViewById(R.id.spellingbtn);
	      Button musicBtn = (Button) dialog.findViewById(R.id.musicbtn);
	     
	      quizBtn.setTag(Constants.SELECTED_MODE.Quiz);
	      spellingBtn.setTag(Constants.SELECTED_MODE.spelling);

	      // The layout params of thingsBtn, with the new size, are applied to all six buttons, so
	      // they come out the same size.
	      LinearLayout.LayoutParams bparams=(LinearLayout.LayoutParams) thingsBtn.getLayoutParams();
	      
	      bparams.height=buttonHeight;
	      bparams.width=(int)buttonWidth;
	      quizBtn.setLayoutParams(bparams);
	      learnAbcBtn.setLayoutParams(bparams);
	      musicBtn.setLayoutParams(bparams);
	      pagerBtn.setLayoutParams(bparams);
	      thingsBtn.setLayoutParams(bparams);
	      spellingBtn.setLayoutParams(bparams);
	      
	      quizBtn.setOnClickListener(modesBtnClickListener);
	      learnAbcBtn.setOnClickListener(modesBtnClickListener);
	      musicBtn.setTag(Constants.SELECTED_MODE.music);
	      // The pager button goes to pagerBtnClickListener, which never starts a quiz, and it is
	      // hidden before the dialog shows.
	      pagerBtn.setOnClickListener(pagerBtnClickListener);
	      musicBtn.setOnClickListener(modesBtnClickListener);
	      thingsBtn.setOnClickListener(modesBtnClickListener);
	      spellingBtn.setOnClickListener(modesBtnClickListener);
	      pagerBtn.setVisibility(View.GONE);
	      dialog.show();
	      	 
	  }
	  
	  /**
	   * Set on the on/off cell's image in populateRow4. It plays the SoundPool sample at full
	   * volume on both channels, with priority 1, no loop and normal rate, then resets the image's
	   * background and runs the whole-board animation.
	   */
	  OnClickListener onOffClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    soundPool.play(soundID, 1.0f, 1.0f, 1, 0, 1.0f);
				v.setBackgroundResource(R.drawable.animationicon);
				animate();
			}
		};

	  
	  /**
	   * Set on the menu cell's image in populateRow4.
	   */
	  OnClickListener menuClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMenuDialog();
			}
		};
		
		
		/**
		 * Works like modesBtnClickListener but never starts a quiz: a running quiz is cancelled
		 * before the mode changes, then the dialog closes.
		 */
		OnClickListener pagerBtnClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Config.getInstance().getSelectedMode()==Constants.SELECTED_MODE.Quiz && quiz != null){
					quiz.cancelQuiz();
				}
				
				// The tag is the mode constant set in showMenuDialog; the cast throws if the
				// button carries no Integer tag.
				int tag=(Integer)v.getTag();
				Config.getInstance().setSelectedMode(tag);
				dialog.cancel();
			}
		};
		
		
		OnClickListener thingsBtnClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		};
	  
	  
		  /**
		   * Handles every visible mode button. A quiz in progress is cancelled before the new mode
		   * is stored, so switching to another mode leaves no quiz running.
		   */
		  OnClickListener modesBtnClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(Config.getInstance().getSelectedMode()==Constants.SELECTED_MODE.Quiz && quiz != null){
					quiz.cancelQuiz();
				}
				
				int tag=(Integer)v.getTag();
				// The stored mode is what itemClickListener reads on each later tap.
				Config.getInstance().setSelectedMode(tag);
				// Choosing the quiz again starts a fresh quiz after the cancel above.
				if(tag==Constants.SELECTED_MODE.Quiz){
						quiz.startQuiz();
				}
				dialog.dismiss();
				dialog.cancel();
			}
		};

		  /**
		   * Handles taps on the 26 letter cells. The letter animates once in every mode. The
		   * selected mode then picks which Config map turns the character_name tag into a raw
		   * sound id, and a name missing from that map plays nothing. A tap on the c cell carries
		   * index 2 and name c, so in learnABC mode it plays the id stored under c in
		   * alphabetsMap.
		   */
		  OnClickListener itemClickListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// item_index also serves as a position in imagesToAnimateArr, so it stays
					// within 0 to 25 here; the on/off and menu cells have no itemClickListener on
					// their cell views.
					int animateIndex= (Integer) v.getTag(R.string.item_index);					
					animateForIndex(animateIndex);			
							
					String selectedCharacter= (String) v.getTag(R.string.character_name);
					
					// Modes are checked one at a time; a mode matching none of them, such as
					// pager, leaves the tap with only its animation.
					if(Config.getInstance().getSelectedMode()==Constants.SELECTED_MODE.learnABC){
						
						if(Config.getInstance().alphabetsMap.containsKey(selectedCharacter)){
							
							int soundid=Config.getInstance().alphabetsMap.get(selectedCharacter);
							playSound(soundid);
						
						}
					}
					else if(Config.getInstance().getSelectedMode()==Constants.SELECTED_MODE.things){
						
						if(Config.getInstance().sounds.containsKey(selectedCharacter)){
							
							int soundid=Config.getInstance().sounds.get(selectedCharacter);
							playSound(soundid);
							
						}
					}
					else if(Config.getInstance().getSelectedMode()==Constants.SELECTED_MODE.spelling){
						
						if(Config.getInstance().spell.containsKey(selectedCharacter)){
							
							int soundid=Config.getInstance().spell.get(selectedCharacter);
							playSound(soundid);
						
						}
					}
					else if(Config.getInstance().getSelectedMode()==Constants.SELECTED_MODE.music){
						
						if(Config.getInstance().animalSound.containsKey(selectedCharacter)){
							
							int soundid=Config.getInstance().animalSound.get(selectedCharacter);
							playSound(soundid);
						
						}
						
					} 
					else if(Config.getInstance().getSelectedMode()==Constants.SELECTED_MODE.Quiz){
						
						  // ignore taps that follow the previous one within 250 ms
						  long clickTime = System.currentTimeMillis(); 
						    // Only accepted taps update lastClickTime, so the gap is measured from
						    // the last counted tap. For taps at 1000, 1200 and 1400 ms: the first
						    // is marked, 1200 is 200 ms later and ignored, and 1400 is 400 ms
						    // after the accepted tap and marked.
						    if(lastClickTime == 0 || clickTime - lastClickTime > 250) {
							// The quiz receives the same index used for the animation, 0 for a
							// through 25 for z.
							quiz.markQuestion(animateIndex);
							lastClickTime = System.currentTimeMillis();
						    }
					}
				}
			};
	   
	   
	   /**
	    * Stops what runs in the foreground: a quiz is cancelled when Quiz is the selected mode,
	    * and the current player is stopped and released.
	    */
	   @Override
    protected void onPause() {
         super.onPause();
          

 		if(Config.getInstance().getSelectedMode()==Constants.SELECTED_MODE.Quiz){
			quiz.cancelQuiz();
		}
         
          // mp may already have been released by completeLis once its sound ended, and stop may
          // then throw; the catch only prints the exception, so onPause still completes.
          try {
	        	  if(mp!=null)
	        	  {
	        		  mp.stop();
	        		  mp.release();
	        	  }
          	} catch (Exception e) {
          		e.printStackTrace();
          	}
         
    }
	   
	   
	   
		  /**
		   * Builds the first row: seven cells for a to g, each inflated from the character layout
		   * at layoutWidth wide. Each cell gets a picture, a letter slot sized from the letter's
		   * bitmap, a letter animation as background, item_index 0 to 6 and character_name a to g.
		   * Both of its images are appended to the animation lists.
		   */
		  public void populateRow1(){
			  
			  LayoutInflater layoutInflater = getLayoutInflater();
		         
		         
		         int[] characterImages=new int[]{
		        		 R.drawable.airplane,
		        		 R.drawable.bell,
		        		 R.drawable.cat,
		        		 R.drawable.dog,
		        		 R.drawable.ele,
		        		 R.drawable.frog,
		        		 R.drawable.goat
		        		 };
		         
		         int[] alphabeImages=new int[]{

		        		 R.drawable.a,
		        		 R.drawable.b,
		        		 R.drawable.c,
		        		 R.drawable.d,
		        		 R.drawable.e,
		        		 R.drawable.f,
		        		 R.drawable.g
		        		 };
		        
		         for(int i=0;i<7;i++){
		        	 
		        		 
		     			// Inflated without attaching; the cell is added to row1Layout at the end
		     			// of the loop, after its tags and listener are set.
		     			View view = layoutInflater.inflate(R.layout.character, row1Layout, false);
		     			
		     			LayoutParams params = view.getLayoutParams();  
		     			params.width=layoutWidth;
		     			view.setLayoutParams(params);
		     			
		     			RelativeLayout pic=(RelativeLayout) view.findViewById(R.id.characterPicLayout);
		    			RelativeLayout whiteLayout=(RelativeLayout) view.findViewById(R.id.whiteLayout);
		    			RelativeLayout alphabetLayout=(RelativeLayout) view.findViewById(R.id.alphabetLayout);
		    			// The order matters: the second call brings the letter layer in front of
		    			// the picture layer that the first call raised.
		    			pic.bringToFront();
		    			alphabetLayout.bringToFront();
		    			
		         		ImageView imageView=(ImageView) view.findViewById(R.id.characterPicImage);
		         		ImageView alphabetImage=(ImageView) view.findViewById(R.id.alphabetImage);
		         		
		         		TextView textnumbers1 = (TextView) view.findViewById(R.id.textView1a);
						
		         	// Picture height is imagRatio percent of the row height, and ResourceManager
		         	// is asked for the bitmap at that height.
		         	Bitmap bitmap=ResourceManager.getInstance(MainActivity.this).getBitmapForHeight(characterImages[i], rowHeight*imagRatio/100);
						imageView.setImageBitmap(bitmap);
		     			
		     		// The letter bitmap is decoded only to read its proportions. The slot height
		     		// matches the picture, and the width keeps the bitmap's aspect ratio: a 200 x
		     		// 300 bitmap at 192 px high gives 200 * 192 / 300 = 128 px wide. It is then
		     		// recycled, since the slot shows an animation background instead.
		     		Bitmap alphabetBitmap = BitmapFactory.decodeResource(getResources(),alphabeImages[i]);		
		     		ViewGroup.LayoutParams alphabetParams = alphabetImage.getLayoutParams();
		     		alphabetParams.height = rowHeight*imagRatio/100 ;
		     		alphabetParams.width = (alphabetBitmap.getWidth() * alphabetParams.height / alphabetBitmap.getHeight());
					alphabetImage.setLayoutParams(alphabetParams);
						
					if(alphabetBitmap!=null && !alphabetBitmap.isRecycled())
							alphabetBitmap.recycle();
					
		     		 // Each branch swaps the bitmap for the letter's animation background and tags
		     		 // the cell; item_index equals the cell's position in the animation lists, and
		     		 // character_name is the key into Config's sound maps.
		     		 if(i==0){
				  			 alphabetImage.setImageBitmap(null);
				  			alphabetImage.setBackgroundResource(R.drawable.a_animation);
				  			view.setTag(R.string.item_index,0);
				  			view.setTag(R.string.character_name,"a");
				  			alphabetImage.setTag("A");
				  			imageView.setTag("afor");
		     		 }
		     		 if(i==1){
				  			 alphabetImage.setImageBitmap(null);
				  			
				  			alphabetImage.setBackgroundResource(R.drawable.b_animation);
				  			alphabetImage.setTag("B");
				  			imageView.setTag("bfor");
				  			view.setTag(R.string.item_index,1);
				  			view.setTag(R.string.character_name,"b");
		     		 }
		     		 if(i==2){				  		
				  			alphabetImage.setImageBitmap(null);
				  			alphabetImage.setBackgroundResource(R.drawable.c_animation);
				  			alphabetImage.setTag("C");
				  			imageView.setTag("cfor");
				  			view.setTag(R.string.item_index,2);
				  			view.setTag(R.string.character_name,"c");
		     		 }
		     		 if(i==3){
				  			 alphabetImage.setImageBitmap(null);
				  			alphabetImage.setBackgroundResource(R.drawable.d_animation);
				  			alphabetImage.setTag("D");
				  			imageView.setTag("dfor");
				  			view.setTag(R.string.item_index,3);
				  			view.setTag(R.string.character_name,"d");
		     		 }
		     		 if(i==4){		
				  			 alphabetImage.setImageBitmap(null);
				  			 alphabetImage.setBackgroundResource(R.drawable.e_animation);
				  			alphabetImage.setTag("E");
				  			imageView.setTag("efor");
				  			view.setTag(R.string.item_index,4);
				  			view.setTag(R.string.character_name,"e");
		     		 }
		     		 if(i==5){				  		
				  			alphabetImage.setImageBitmap(null);
				  			alphabetImage.setBackgroundResource(R.drawable.f_animation);
				  			alphabetImage.setTag("F");
				  			imageView.setTag("ffor");
				  			view.setTag(R.string.item_index,5);
				  			view.setTag(R.string.character_name,"f");
		     		 }
		     		 if(i==6){		
				  			alphabetImage.setImageBitmap(null);
				  			alphabetImage.setBackgroundResource(R.drawable.g_animation);
				  			
				  			alphabetImage.setTag("G");
				  			imageView.setTag("gfor");
				  			view.setTag(R.string.item_index,6);
				  			view.setTag(R.string.character_name,"g");
		     		 }
						 
		     			// Added in the same order as the tags above, which keeps both lists
		     			// aligned with item_index.
		     			imagesToAnimateArr.add(alphabetImage);
		     			thingsToAnimateArr.add(imageView);
		     			
		     			view.setOnClickListener(itemClickListener);
		     			
		     			row1Layout.addView(view);
		         		 
		         }
		         row1Layout.invalidate();
		         
		  }
	  	  
		  /**
		   * Same construction as populateRow1 for h to n, with item_index 7 to 13, so list
		   * positions continue where row one stopped.
		   */
		  public void populateRow2(){
			  
			  LayoutInflater layoutInflater = getLayoutInflater();
		         
		         
		         int[] characterImages=new int[]{
		        		 R.drawable.horse,
		        		 R.drawable.icecream,
		        		 R.drawable.jar,
		        		 R.drawable.king,
		        		 R.drawable.lion,
		        		 R.drawable.monkey,
		        		 R.drawable.nest
		        		 };
		         
		         int[] alphabeImages=new int[]{

		        		 R.drawable.h,
		        		 R.drawable.i,
		        		 R.drawable.j,
		        		 R.drawable.k,
		        		 R.drawable.l,
		        		 R.drawable.m,
		        		 R.drawable.n
		        		 };
			  
		         for(int i=0;i<7;i++){
		        	 
		        		 
		     			View view = layoutInflater.inflate(R.layout.character, row1Layout, false);
		     			LayoutParams params = view.getLayoutParams();  
		     			params.width=layoutWidth;
		     			view.setLayoutParams(params);
		     			
		     			RelativeLayout pic=(RelativeLayout) view.findViewById(R.id.characterPicLayout);
		    			RelativeLayout whiteLayout=(RelativeLayout) view.findViewById(R.id.whiteLayout);
		    			RelativeLayout alphabetLayout=(RelativeLayout) view.findViewById(R.id.alphabetLayout);
		    			pic.bringToFront();
		    			alphabetLayout.bringToFront();
		    			
		    			ImageView imageView=(ImageView) view.findViewById(R.id.characterPicImage);
		    			ImageView alphabetImage=(ImageView) view.findViewById(R.id.alphabetImage);
		         		
		         		TextView textnumbers1 = (TextView) view.findViewById(R.id.textView1a);
		         		 
		         		Bitmap bitmap=ResourceManager.getInstance(MainActivity.this).getBitmapForHeight(characterImages[i], rowHeight*imagRatio/100);
						imageView.setImageBitmap(bitmap);
			     			
			     			
			     		// This bitmap is replaced in every branch below, where each of the seven
			     		// indices clears it and sets the animation background.
			     		alphabetImage.setImageBitmap(ResourceManager.getInstance(MainActivity.this).getBitmapForHeight(alphabeImages[i], rowHeight*alphabetRatio/100));
			     			
			     			Bitmap alphabetBitmap = BitmapFactory.decodeResource(getResources(),alphabeImages[i]);		
				     		ViewGroup.LayoutParams alphabetParams = alphabetImage.getLayoutParams();
				     		alphabetParams.height = rowHeight*imagRatio/100 ;

				     		alphabetParams.width = (alphabetBitmap.getWidth() * alphabetParams.height / alphabetBitmap.getHeight());
							alphabetImage.setLayoutParams(alphabetParams);
								
							if(alphabetBitmap!=null && !alphabetBitmap.isRecycled())
									alphabetBitmap.recycle();

			     			
			     			 if(i==0){
					  			 alphabetImage.setImageBitmap(null);
					  			alphabetImage.setBackgroundResource(R.drawable.h_animation);
					  			
					  			alphabetImage.setTag("H");
					  			imageView.setTag("hfor");
					  			view.setTag(R.string.item_index,7);
					  			view.setTag(R.string.character_name,"h");
			     		 }
			     		 if(i==1){
					  			 alphabetImage.setImageBitmap(null);
					  			 alphabetImage.setBackgroundResource(R.drawable.i_animation);
					  		
					  			alphabetImage.setTag("I");
					  			imageView.setTag("ifor");
					  			view.setTag(R.string.item_index,8);
					  			view.setTag(R.string.character_name,"i");
			     		 }
			     		 if(i==2){				  		
					  			alphabetImage.setImageBitmap(null);
					  			alphabetImage.setBackgroundResource(R.drawable.j_animation);
					  			
					  			alphabetImage.setTag("J");
					  			imageView.setTag("jfor");
					  			view.setTag(R.string.item_index,9);
					  			view.setTag(R.string.character_name,"j");
			     		 }
			     		 if(i==3){
					  			 alphabetImage.setImageBitmap(null);
					  			alphabetImage.setBackgroundResource(R.drawable.k_animation);
					  			
					  			alphabetImage.setTag("K");
					  			imageView.setTag("kfor");
					  			view.setTag(R.string.item_index,10);
					  			view.setTag(R.string.character_name,"k");
			     		 }
			     		 if(i==4){		
					  			alphabetImage.setImageBitmap(null);
					  			alphabetImage.setBackgroundResource(R.drawable.l_animation);
					  			
					  			alphabetImage.setTag("L");
					  			imageView.setTag("lfor");
					  			view.setTag(R.string.item_index,11);
					  			view.setTag(R.string.character_name,"l");
			     		 }
			     		 if(i==5){				  		
					  			alphabetImage.setImageBitmap(null);
					  			alphabetImage.setBackgroundResource(R.drawable.m_animation);
					  			
					  			alphabetImage.setTag("M");
					  			imageView.setTag("mfor");
					  			view.setTag(R.string.character_name,"m");
					  			view.setTag(R.string.item_index,12);
			     		 }
			     		 if(i==6){		
					  			alphabetImage.setImageBitmap(null);
					  			alphabetImage.setBackgroundResource(R.drawable.n_animation);
					  			
					  			alphabetImage.setTag("N");
					  			imageView.setTag("nfor");
					  			view.setTag(R.string.item_index,13);
					  			view.setTag(R.string.character_name,"n");
			     		 }
			     		 
			     		view.setOnClickListener(itemClickListener);
		     			imagesToAnimateArr.add(alphabetImage);
		     			thingsToAnimateArr.add(imageView);
			     		 row2Layout.addView(view);
		         }
		         row2Layout.invalidate();
		         
		  }
	  
		  /**
		   * Same construction as populateRow1 for o to u, with item_index 14 to 20.
		   */
		  public void populateRow3(){
			  
			  LayoutInflater layoutInflater = getLayoutInflater();
		         
		         
		         int[] characterImages=new int[]{
		        		 R.drawable.owl,
		        		 R.drawable.parrot,
		        		 R.drawable.queen,
		        		 R.drawable.rabbit,
		        		 R.drawable.ship,
		        		 R.drawable.train,
		        		 R.drawable.umbrella
		        		 };
		         
		         int[] alphabeImages=new int[]{

		        		 R.drawable.o,
		        		 R.drawable.p,
		        		 R.drawable.q,
		        		 R.drawable.r,
		        		 R.drawable.s,
		        		 R.drawable.t,
		        		 R.drawable.u
		        		 };
			  
		         for(int i=0;i<7;i++){
		        	 
		        		 
		     			View view = layoutInflater.inflate(R.layout.character, row1Layout, false);
		     			LayoutParams params = view.getLayoutParams();  
		     			params.width=layoutWidth;
		     			view.setLayoutParams(params);
		     			
		     			RelativeLayout pic=(RelativeLayout) view.findViewById(R.id.characterPicLayout);
		    			RelativeLayout whiteLayout=(RelativeLayout) view.findViewById(R.id.whiteLayout);
		    			RelativeLayout alphabetLayout=(RelativeLayout) view.findViewById(R.id.alphabetLayout);
		    			pic.bringToFront();
		    			alphabetLayout.bringToFront();
		    			
		         		ImageView imageView=(ImageView) view.findViewById(R.id.characterPicImage);
		         		ImageView alphabetImage=(ImageView) view.findViewById(R.id.alphabetImage);
		         		TextView textnumbers1 = (TextView) view.findViewById(R.id.textView1a);
		         		
		         		Bitmap bitmap=ResourceManager.getInstance(MainActivity.this).getBitmapForHeight(characterImages[i], rowHeight*imagRatio/100);
						imageView.setImageBitmap(bitmap);
			     			
		         		
		         		
		         		alphabetImage.setImageBitmap(ResourceManager.getInstance(MainActivity.this).getBitmapForHeight(alphabeImages[i], rowHeight*alphabetRatio/100));
			     			
			     			Bitmap alphabetBitmap = BitmapFactory.decodeResource(getResources(),alphabeImages[i]);		
				     		ViewGroup.LayoutParams alphabetParams = alphabetImage.getLayoutParams();
				     		alphabetParams.height = rowHeight*imagRatio/100 ;

				     		alphabetParams.width = (alphabetBitmap.getWidth() * alphabetParams.height / alphabetBitmap.getHeight());
							alphabetImage.setLayoutParams(alphabetParams);
								
			     			 if(i==0){
					  			alphabetImage.setImageBitmap(null);
					  			alphabetImage.setBackgroundResource(R.drawable.o_animation);
					  			alphabetImage.setTag("O");
					  			imageView.setTag("ofor");
					  			view.setTag(R.string.item_index,14);
					  			view.setTag(R.string.character_name,"o");
			     		 }
			     		 
			     		 
			     		 if(i==1){
					  			alphabetImage.setImageBitmap(null);
					  			alphabetImage.setBackgroundResource(R.drawable.p_animation);
					  			
					  			alphabetImage.setTag("P");
					  			imageView.setTag("pfor");
					  			view.setTag(R.string.item_index,15);
					  			view.setTag(R.string.character_name,"p");
			     		 }
			     		 if(i==2){				  		
				  			alphabetImage.setImageBitmap(null);
				  			alphabetImage.setBackgroundResource(R.drawable.q_animation);
				  			alphabetImage.setTag("Q");
				  			imageView.setTag("qfor");
				  			view.setTag(R.string.item_index,16);
				  			view.setTag(R.string.character_name,"q");
			     		 }
			     		 
			     		 if(i==3){
				  			alphabetImage.setImageBitmap(null);
				  			alphabetImage.setBackgroundResource(R.drawable.r_animation);
				  			
				  			alphabetImage.setTag("R");
				  			imageView.setTag("rfor");
				  			view.setTag(R.string.item_index,17);
				  			view.setTag(R.string.character_name,"r");
			     		 }
			     		 if(i==4){		
					  			alphabetImage.setImageBitmap(null);
					  			alphabetImage.setBackgroundResource(R.drawable.s_animation);
					  			
					  			alphabetImage.setTag("S");
					  			imageView.setTag("sfor");
					  			view.setTag(R.string.item_index,18);
					  			view.setTag(R.string.character_name,"s");
			     		 }
			     		 if(i==5){				  		
				  			alphabetImage.setImageBitmap(null);
				  			alphabetImage.setBackgroundResource(R.drawable.t_animation);
				  			alphabetImage.setTag("T");
				  			imageView.setTag("tfor");
				  			view.setTag(R.string.item_index,19);
				  			view.setTag(R.string.character_name,"t");
			     		 }
			     		 if(i==6){		
				  			alphabetImage.setImageBitmap(null);
				  			alphabetImage.setBackgroundResource(R.drawable.u_animation);
				  			
				  			alphabetImage.setTag("U");
				  			imageView.setTag("ufor");
				  			view.setTag(R.string.item_index,20);
				  			view.setTag(R.string.character_name,"u");

			     		 }
			     		 
			     		imagesToAnimateArr.add(alphabetImage);
			     		thingsToAnimateArr.add(imageView);
			     		view.setOnClickListener(itemClickListener);
		     			
			     		 row3Layout.addView(view);
		         }
		         row3Layout.invalidate();
		         
		  }
	  
		  
		  /**
		   * Builds the last row: cells 0 to 4 for v to z with item_index 21 to 25, then two
		   * control cells. Cell 5 becomes the on/off control with item_index 26, and cell 6
		   * becomes the menu control with item_index 27. Both hide their picture and respond
		   * through their letter image's click listener.
		   */
		  public void populateRow4(){
			  
			  LayoutInflater layoutInflater = getLayoutInflater();
		         
		         
		         // The last two entries fill the seven slots for the control cells, whose pictures
		         // are hidden below.
		         int[] characterImages=new int[]{
		        		 R.drawable.van,
		        		 R.drawable.watermelon,
		        		 R.drawable.xylophone,
		        		 R.drawable.yoyo,
		        		 R.drawable.zebra,
		        		 R.drawable.ic_launcher,
		        		 R.drawable.ic_launcher
		        		 };
		         
		         int[] alphabeImages=new int[]{

		        		 R.drawable.v,
		        		 R.drawable.w,
		        		 R.drawable.x,
		        		 R.drawable.y,
		        		 R.drawable.z,
		        		 R.drawable.ic_launcher,
		        		 R.drawable.ic_launcher
		        		 };
			  
			  
		         for(int i=0;i<7;i++){
		        	 
		        		 
		     			View view = layoutInflater.inflate(R.layout.character, row1Layout, false);
		     			LayoutParams params = view.getLayoutParams();  
		     			params.width=layoutWidth;
		     			view.setLayoutParams(params);
		     			
		     			RelativeLayout pic=(RelativeLayout) view.findViewById(R.id.characterPicLayout);
		    			RelativeLayout whiteLayout=(RelativeLayout) view.findViewById(R.id.whiteLayout);
		    			RelativeLayout alphabetLayout=(RelativeLayout) view.findViewById(R.id.alphabetLayout);
		    			pic.bringToFront();
		    			alphabetLayout.bringToFront();
		    			
		         		ImageView imageView=(ImageView) view.findViewById(R.id.characterPicImage);
		         		ImageView alphabetImage=(ImageView) view.findViewById(R.id.alphabetImage);
		         		TextView textnumbers1 = (TextView) view.findViewById(R.id.textView1a);
		         		
		         		Bitmap bitmap=ResourceManager.getInstance(MainActivity.this).getBitmapForHeight(characterImages[i], rowHeight*imagRatio/100);
		         		imageView.setImageBitmap(bitmap);
			     			
		         		// For the two control cells, this reads the proportions of the launcher
		         		// icon, so their slot width follows that icon.
		         		Bitmap alphabetBitmap = BitmapFactory.decodeResource(getResources(),alphabeImages[i]);		
			     		ViewGroup.LayoutParams alphabetParams = alphabetImage.getLayoutParams();
			     		alphabetParams.height = rowHeight*imagRatio/100 ;
			     		alphabetParams.width = (alphabetBitmap.getWidth() * alphabetParams.height / alphabetBitmap.getHeight());
						alphabetImage.setLayoutParams(alphabetParams);
		         		
		         		// Cells 5 and 6 first get a hidden placeholder bitmap in the else branch;
		         		// the branches below make them visible again, with the bitmap cleared and
		         		// their own background.
		         		if(i<5){
				     		alphabetImage.setImageBitmap(ResourceManager.getInstance(MainActivity.this).getBitmapForHeight(alphabeImages[i], rowHeight*alphabetRatio/100));
				     		
				     		
				     		 if(i==0){
 					  			alphabetImage.setImageBitmap(null);
 					  			alphabetImage.setBackgroundResource(R.drawable.v_animation);
 					  			alphabetImage.setTag("V");
					  			imageView.setTag("vfor");
					  			view.setTag(R.string.item_index,21);
					  			view.setTag(R.string.character_name,"v");
					  			
 			     		 }
 			     		 
 			     		
 			     		 if(i==1){
					  			alphabetImage.setImageBitmap(null);
					  			alphabetImage.setBackgroundResource(R.drawable.w_animation);
					  			
					  			alphabetImage.setTag("W");
					  			imageView.setTag("wfor");
					  			view.setTag(R.string.item_index,22);
					  			view.setTag(R.string.character_name,"w");
 			     		 }
 			     		 if(i==2){				  		
 				  			alphabetImage.setImageBitmap(null);
 				  			alphabetImage.setBackgroundResource(R.drawable.x_animation);
 				  			
 				  			alphabetImage.setTag("X");
 				  			imageView.setTag("xfor");
 				  			view.setTag(R.string.item_index,23);
 				  			view.setTag(R.string.character_name,"x");
 			     		 }
 			     		 
 			     		 if(i==3){
 					  			alphabetImage.setImageBitmap(null);
 					  			alphabetImage.setBackgroundResource(R.drawable.y_animation);
 					  			
 					  			alphabetImage.setTag("Y");
 					  			imageView.setTag("yfor");
 					  			view.setTag(R.string.item_index,24);
 					  			view.setTag(R.string.character_name,"y");
 			     		 }
 			     		 if(i==4){		
 					  			alphabetImage.setImageBitmap(null);
 					  			alphabetImage.setBackgroundResource(R.drawable.z_animation);
 					  			
 					  			alphabetImage.setTag("Z");
 					  			imageView.setTag("zfor");
 					  			view.setTag(R.string.item_index,25);
 					  			view.setTag(R.string.character_name,"z");
 			     		 }
 			     		 
		         		}
		         		else{
		         			alphabetImage.setImageBitmap(ResourceManager.getInstance(MainActivity.this).getBitmapForHeight(alphabeImages[0], rowHeight*alphabetRatio/100));
		         			alphabetImage.setVisibility(View.INVISIBLE);
		         		}
		         		
		         		// On/off cell: the picture is hidden, and the image is still added to the
		         		// lists at position 26, just past the 26 letters that animate and
		         		// stopAnimation walk.
		         		if(i==5){
		         			alphabetImage.setVisibility(View.VISIBLE);
		         			
		         			alphabetImage.setImageBitmap(null);
							alphabetImage.setBackgroundResource(R.drawable.animationicon);
							alphabetImage.setOnClickListener(onOffClickListener);
							imageView.setVisibility(View.GONE);
				     		view.setTag(R.string.item_index,26);
				     		
		         		}
		         		// Menu cell: opens the menu dialog and is kept out of the animation lists
		         		// by the else below.
		         		if(i==6){
		         			alphabetImage.setVisibility(View.VISIBLE);
		         			alphabetImage.setImageBitmap(null);
							alphabetImage.setBackgroundResource(R.drawable.menu3);	
							alphabetImage.setTag("9");
							alphabetImage.setOnClickListener(menuClickListener);
				     		view.setTag(R.string.item_index,27);
				     		imageView.setVisibility(View.GONE);
		         		}
		         		else{
		         			imagesToAnimateArr.add(alphabetImage);
		         			thingsToAnimateArr.add(imageView);
		         		}
		         		
		         		// The on/off and menu cells answer only through their images; their index has no letter.
		         		if(i<5)
		         		view.setOnClickListener(itemClickListener);
		         		
			     		row4Layout.addView(view);
					   	
		         }
		         row4Layout.invalidate();
		         
		  }
		  

		  
		  public void populateRow6(){
			  
			  LayoutInflater layoutInflater = getLayoutInflater();
		         
		         
		         int[] characterImages=new int[]{
		        		 };
		         
		         int[] alphabeImages=new int[]{

		        		 R.drawable.a,
		        		 R.drawable.b,
		        		 R.drawable.c,
		        		 R.drawable.d,
		        		 R.drawable.e,
		        		 R.drawable.f
		        		 };
		        
		         for(int i=0;i<6;i++){
		        	 
		        		 
		     			View view = layoutInflater.inflate(R.layout.character, row1Layout, false);
		     			LayoutParams params = view.getLayoutParams();  
		     			params.width=layoutWidth;
		     			view.setLayoutParams(params);
		     			
		     			RelativeLayout pic=(RelativeLayout) view.findViewById(R.id.characterPicLayout);
		    			RelativeLayout whiteLayout=(RelativeLayout) view.findViewById(R.id.whiteLayout);
		    			RelativeLayout alphabetLayout=(RelativeLayout) view.findViewById(R.id.alphabetLayout);
		    			pic.bringToFront();
		    			alphabetLayout.bringToFront();
		    			
		         		ImageView imageView=(ImageView) view.findViewById(R.id.characterPicImage);
		         		ImageView alphabetImage=(ImageView) view.findViewById(R.id.alphabetImage);
		         		TextView textnumbers1 = (TextView) view.findViewById(R.id.textView1a);
		         		
		         		Bitmap bitmap=ResourceManager.getInstance(this).getBitmapForHeight(characterImages[i], rowHeight*100/100);
		         		imageView.setImageBitmap(bitmap);
			     			
		         		alphabetImage.setImageBitmap(null);
			     		
			     		row6Layout.addView(view);
		         }
		         row6Layout.invalidate();
		         
		  }
		  
		  
		  public void animate(){
			  
			  // The board animation runs for 2.5 s. The tick interval equals the total, so only
			  // onFinish matters, and it calls stopAnimation. A running timer is cancelled first,
			  // so a repeated tap gets its full 2.5 s.
			  if(countDownTimer!=null)
			  countDownTimer.cancel();
			  countDownTimer = new SplashCounter(2500, 2500);
		  	  countDownTimer.start();
		  	  
			  // Each of the 26 letter cells loops its animation and rotates its picture until
			  // stopAnimation runs; position 26, the on/off cell, falls outside the loop bound.
			  for(int i=0;i<26;i++){
				  
			  AnimationDrawable letterAnimation = (AnimationDrawable) imagesToAnimateArr.get(i).getBackground();
			  thingsToAnimateArr.get(i).startAnimation(animRotate);
			  // Looping keeps the letter cycling for the whole 2.5 s. A running animation is
			  // stopped first because start has no effect while it runs, so the stop makes it
			  // restart from the first frame.
			  letterAnimation.setOneShot(false);
                 if(letterAnimation != null &&  letterAnimation.isRunning() ) {
                	 letterAnimation.stop();
                 }
                 
                letterAnimation.start();    
               
			  }
			  
		  }
		  
		  /**
		   * Plays one cell's letter animation a single time from its first frame, for a tap; index
		   * is the cell's item_index, 0 to 25. The background must be an AnimationDrawable, as set
		   * by the populate methods, or the cast throws.
		   */
		  public void animateForIndex(int index){
			  
			  AnimationDrawable letterAnimation = (AnimationDrawable) imagesToAnimateArr.get(index).getBackground();
			  // One-shot, so the letter stops by itself; animate and stopAnimation both set
			  // looping back on.
			  letterAnimation.setOneShot(true);
			  
                 if(letterAnimation != null &&  letterAnimation.isRunning() ) {
                	 letterAnimation.stop();
                 }
                 
                letterAnimation.start();
                
		  }
		  /**
		   * Called by SplashCounter when the 2.5 s run ends. Every letter stops, returns to
		   * looping mode and shows its first frame, and each picture's rotation is cleared,
		   * dropping the end state kept by setFillAfter.
		   */
		  public void stopAnimation(){
			  
			  for(int i=0;i<26;i++){
				  
				  AnimationDrawable letterAnimation = (AnimationDrawable) imagesToAnimateArr.get(i).getBackground();
				  letterAnimation.stop();
				  letterAnimation.setOneShot(false);
				  letterAnimation.selectDrawable(0);
				  
				  thingsToAnimateArr.get(i).clearAnimation();
				  
				  
			  }
			  
			  
		  }

	 /**
	  * Inflates the options menu from the main menu resource; returning true lets it be shown.
	  */
	 @Override
    public boolean onCreateOptionsMenu(Menu menu) {
         // Inflate the menu; this adds items to the action bar if it is present.
         getMenuInflater().inflate(R.menu.main, menu);
         return true;
    }
    
    
    /**
     * Reads the display width from the context's resources at call time, unlike the screenWidth
     * field, which is measured once in onCreate.
     */
    public static int getScreenWidthInPixels(Context context) {

	    return context.getResources().getDisplayMetrics().widthPixels;

	}


	/**
	 * Height counterpart of the width helper above.
	 */
	public static int getScreenHeightInPixels(Context context) {

	    return context.getResources().getDisplayMetrics().heightPixels;

	}
	
	
	/**
	 * Timer whose only work is at the end: onFinish calls stopAnimation on this activity. As an
	 * inner class it holds a reference to the activity, and onDestroy cancels it so onFinish does
	 * not run after the activity is gone.
	 */
	class SplashCounter extends CountDownTimer {

		public SplashCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		   stopAnimation();

		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	};

	/**
	 * Releases what onCreate acquired: the sound pool with its sample, and the banner ad. The
	 * animation timer is cancelled first, so stopAnimation does not fire afterwards.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countDownTimer!=null)
		countDownTimer.cancel();
		soundPool.release();
		mAdView.destroy();
	}
	
	
}
