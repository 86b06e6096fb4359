/*
 * Holds app-wide constants: integer codes for the selectable modes, quiz size and timing values,
 * and a few string constants.
 */
package com.valtevex.abcboard;

public class Constants {
	
	public interface SELECTED_MODE{
		int learnABC 		= 1;
		int Quiz 			= 2;
		int spelling		= 3;
		int things			= 4;
		int music			= 5;
		int pager			= 6;
		
	}
	public interface QUIZ{
		
		int NoOfQuestions 		     = 5;
		int timeForEachQuestion 	 = 4000; 	// 1000 is considered as 1 second, so for 4 second do 4000
		/**
		 * 5 questions times 4000 ms gives 20000 ms.
		 */
		int totalTimeForQuiz         = NoOfQuestions * timeForEachQuestion ;
		String noOfQuestionUserPref	=	"noOfQuestionUserPref"		;
	
	}
	public static String  DO_NOT_SHOW_HELP_ON_BOOK			="DO_NOT_SHOW_HELP_ON_BOOK"	;
	public static String  FLURRY_ID							= "YOUR_FLURRY_API_KEY";
}
