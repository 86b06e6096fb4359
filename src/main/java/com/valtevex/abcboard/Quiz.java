/*
 * Runs a timed audio quiz. startQuiz waits one second, resets the counters, fills questions with
 * random quiz-sound indices and asks the first one. askQuestion plays a prompt clip; when it ends,
 * quizTimer restarts, and if it runs out it calls markQuestion(-1). markQuestion counts a correct,
 * wrong or missing answer, and after the result clip ends goToNext either moves on or, at the last
 * index, sets quizOver and shows the end dialog. quizOver blocks any later marking, and cancelQuiz
 * sets it and stops the timers and dialogs.
 */
package com.valtevex.abcboard;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.valtevex.ValteVexABC.R;

import java.util.ArrayList;
import java.util.Random;

public class Quiz {
	
	/**
	 * Counters below are reset to zero in startTimer.onFinish before each run, so one Quiz object
	 * can be started again.
	 */
	int noOfQuestions = 0;
	int currentQuestionIndex = 0;
	int correctAnswers   = 0;
	int wrongAnswers   = 0;
	int noAnswer    = 0;
	/**
	 * Restarted for each question once its prompt finishes, so the totalTimeForQuiz given to the
	 * constructor acts as the answer window for one question.
	 */
	QuizTimer quizTimer = null;
	/**
	 * Holds noOfQuestions indices into Config.quizSounds; the entry at currentQuestionIndex is the
	 * answer markQuestion compares against.
	 */
	ArrayList<Integer> questions = new ArrayList<Integer>();
	
	/*
	 * To maintain which segment was selected last time,
	 * so that the same segment is not selected twice in a row
	 */
	int 	lastSelectedSegment = 1; 
	
	private boolean quizOver = false;
	QuizAnswerAnimationDialog answerAnimationDialog=null;
	
    
	/**
	 * One-second delay before the reset, then prepareQuiz must run before askQuestion so that
	 * questions is filled.
	 */
	CountDownTimer startTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            currentQuestionIndex = 0;
            correctAnswers   = 0;
            wrongAnswers   = 0;
            noAnswer    = 0;
            quizOver = false;
            prepareQuiz();
    		askQuestion();
        }

    };
	
	
	
	/**
	 * Runs when the correct or wrong clip ends, so the quiz only moves on after the result has
	 * been heard.
	 */
	MediaPlayer.OnCompletionListener resultCompletionListener = new MediaPlayer.OnCompletionListener() {

		 
        @Override
        public void onCompletion(MediaPlayer mp) {
      
        	goToNext();
        	answerAnimationDialog.hideDialog();
        	// the result sound has played, so its player is released
        	mp.release();
        }

    };
	
	 MediaPlayer.OnPreparedListener listener = new MediaPlayer.OnPreparedListener()
	 {
		@Override
		public void onPrepared(MediaPlayer mp) 
		{
				 mp.start();
		}
	 };
	 
	 /**
	  * cancel comes before start so only one countdown runs for the new question.
	  */
	 MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

			 
	        @Override
	        public void onCompletion(MediaPlayer mp) {
		      
		        	
		        		quizTimer.cancel();
		            	quizTimer.start();	
		            	dialog.hideDialog();
		            	// when the playing of the sound alphabet ends we release the medaiaPlayer
		            	if(mp!=null)
		            	mp.release();
	        }
	
		};
	
		 SoundPool.OnLoadCompleteListener completeListener = new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				quizTimer.cancel();
            	quizTimer.start();	
            	dialog.hideDialog();
				
			}
			 
		 };
	
	
	Activity activity;
	TransparentDialog dialog;
	
	/**
	 * Creates both the answer timer and the transparent dialog up front; nothing plays until
	 * startQuiz.
	 */
	public Quiz(Activity activity,int noOfQuestions,int totalTimeForQuiz) {
		super();
		this.noOfQuestions = noOfQuestions;
		this.activity = activity;
		quizTimer = new QuizTimer(totalTimeForQuiz, totalTimeForQuiz);
		dialog = new TransparentDialog(activity);
		
	}
	public int getNoOfQuestions() {
		return noOfQuestions;
	}
	public void setNoOfQuestions(int noOfQuestions) {
		this.noOfQuestions = noOfQuestions;
	}
	public int getCurrentQuestionIndex() {
		return currentQuestionIndex;
	}
	public void setCurrentQuestionIndex(int currentQuestionIndex) {
		this.currentQuestionIndex = currentQuestionIndex;
	}
	
	public void startQuiz(){
		
		startTimer.start();
		
	}
	
	
	
	public int getCorrectAnswers() {
		return correctAnswers;
	}
	public void setCorrectAnswers(int correctAnswers) {
		this.correctAnswers = correctAnswers;
	}
	
	public QuizTimer getQuizTimer() {
		return quizTimer;
	}
	public void setQuizTimer(QuizTimer quizTimer) {
		this.quizTimer = quizTimer;
	}
	/**
	 * Clearing first keeps the list at exactly noOfQuestions entries on a restart; the same index
	 * may come up again as long as it is not from the segment just used.
	 */
	public void prepareQuiz(){
		
		questions.clear();
		
		for (int i=0;i<noOfQuestions;i++){
			
			int questionId = randomIndexMachine(); // get a random
			Log.i("questionIds",""+questionId);

			
			questions.add(questionId);
			
		}
	}
	
	/**
	 * answerIndex -1 means the timer ran out; any other value is compared with the stored question
	 * index, so answering 9 on question 9 counts as correct.
	 */
	public void markQuestion(int answerIndex) {
		
		if(!quizOver)
		{
			dialog.showDialog();
			Log.i("Quiz","in mark Question");
			
		// A timeout plays no result clip, so goToNext is called right away instead of from
		// resultCompletionListener.
		if(answerIndex==-1){
			// -1 means no ans is selected
			noAnswer++;
			goToNext();
		}else
		{
		
		
		// Stops the countdown so it cannot call markQuestion(-1) while the result clip plays.
		quizTimer.cancel();
		int correctAnswer = questions.get(currentQuestionIndex);
		
		 if (correctAnswer==answerIndex)
		 {
			 correctAnswers++;
			 playSoundForResult(activity,R.raw.correctanswer);
		 }
		 else
		 {
			 wrongAnswers++;
			 playSoundForResult(activity,R.raw.wronganswer);
		 }
		}
		}
		

	}
	
	public void goToNext() {
		if (!quizOver)
		{
		    // The last index is noOfQuestions-1; with 5 questions the quiz ends after index 4 is
		    // marked.
		    if (currentQuestionIndex==noOfQuestions-1)
		    {
	        	quizOver = true;
		    	Toast.makeText(activity, "Quiz Ended", Toast.LENGTH_SHORT).show();
		    	dialog.hideDialog();
		    	new QuizEndDialog(activity,new QuizResult(noOfQuestions, correctAnswers, wrongAnswers, noAnswer),this).showDialog();
		    	Log.i("Quiz", "quiz ends correct: "+correctAnswers+" wrong:  "+wrongAnswers+" no answer:  "+noAnswer);
		    }else
		    {
		    	nextQuestion();
		    	askQuestion();
		    }
		}
	}
	
    public void nextQuestion()
    {
    	
    	currentQuestionIndex++;
    	
    	
    }
    public void askQuestion()
    {

	    // Shows the dialog only if it is not already up, so it is not shown twice.
	    if(!dialog.dialog.isShowing()){
		
		
		dialog.showDialog();
	    }

    	int questionId = questions.get(currentQuestionIndex);
    	// Turns the stored question index into its prompt clip.
    	int resourceId = Config.getInstance().getQuizSounds().get(questionId);
      
    	playSound(activity,resourceId);
            Log.i("askquestion"," "+ questionId);
	    
    }
    
  
    /**
     * A correct answer builds the animation dialog with id 1 (happy image), and any other clip
     * uses id 0 (sad image).
     */
    public void playSoundForResult(Context context,int resource){
    	
		
    	activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		MediaPlayer mp = MediaPlayer.create(context, resource);
	
		mp.setOnPreparedListener(listener);
		mp.setOnCompletionListener(resultCompletionListener);
		
		if(resource==R.raw.correctanswer)
		 answerAnimationDialog=new QuizAnswerAnimationDialog(activity,1);
		else
		 answerAnimationDialog=new QuizAnswerAnimationDialog(activity,0);
		
		answerAnimationDialog.showDialog();
        
    }
    
    
    /**
     * The prompt's completionListener restarts the answer timer, so the countdown only begins
     * after the question has been heard.
     */
    public void playSound(Context context,int resource){
    	
		
    	activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		MediaPlayer mp = MediaPlayer.create(context, resource);
		mp.setOnPreparedListener(listener);
		
		
		mp.setOnCompletionListener(completionListener);
        
    }
    
    
    /**
     * Setting quizOver first makes any timer or clip callback still pending return without marking
     * an answer or moving on.
     */
    public void cancelQuiz(){

  	this.quizOver=true;
  	 if(this.startTimer!=null)
     this.startTimer.cancel();
  	 if(this.quizTimer!=null)
    this.quizTimer.cancel();
  	 
  	 if(this.dialog!=null)
    this.dialog.hideDialog();
     if( this.answerAnimationDialog!=null)
    this.answerAnimationDialog.hideDialog();
   
   Config.getInstance().setSelectedMode(Constants.SELECTED_MODE.learnABC);
    	
    }
    
    
    
    /**
     * onFinish counts the question as unanswered through markQuestion(-1).
     */
    class QuizTimer extends CountDownTimer{

		public QuizTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The user did not select any answer in the allotted time so
			// we mark this question as not answered
			
			markQuestion(-1);
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
			Log.i("intick","quiz timer");
		}
    	
    	
    }
    
    /**
     * Picks a segment from 1 to 4 that differs from the last one, then an index inside it; for
     * segment 2, max is 12, min is 7, size is 5, so nextInt(5)+7 gives 7 to 11.
     */
    public int randomIndexMachine()
    {
    	
    	int selectedSegment = 0 ;
		// adding to avoid repitition of same segment
		
		Random gen2  = new Random();

    	do
    	 {
    	 // nextInt(4)+1 gives 1 to 4; since lastSelectedSegment starts at 1, the first call always
    	 // picks 2, 3 or 4.
    	 selectedSegment =  gen2.nextInt(4) + 1;
    	 } while(selectedSegment==lastSelectedSegment); // prevent same segment to select successively
		
		int totalSegmentMax		= 6*selectedSegment	;
		int totalSegmentMin 	= totalSegmentMax-5	;
		
		int segmentHeroSize	= totalSegmentMax- totalSegmentMin ;
		
		
		
		
		Random gen = new Random();
		// nextInt(5) gives 0 to 4, added to min; for segment 4 (min 19) the result is 19 to 23.
		int heroId	= gen.nextInt(segmentHeroSize ) +  totalSegmentMin; // a random id inside the selected segment
		Log.i("segmentSize","Selected Segment : "+ selectedSegment  +" Min of Segement "+totalSegmentMin + " Max of Segement "+totalSegmentMax);
		
		lastSelectedSegment=selectedSegment; // remember the segment for the next call
		return  heroId;
		
    }
}
