/*
 * Holds the four counts of one finished quiz, set once in the constructor and read back through
 * getters.
 */
package com.valtevex.abcboard;

/**
 * Counts of one finished quiz, shown by QuizEndDialog.
 */
public class QuizResult {

	int noOfQuestions = 0;
	int correctAnswers = 0;
	int wrongAnswers = 0;
	int noAnswer = 0;

	/**
	 * All four arguments are ints, so passing the counts in the wrong order still compiles; the
	 * order is questions, correct, wrong, unanswered.
	 */
	public QuizResult(int noOfQuestions, int correctAnswers, int wrongAnswers, int noAnswer) {
		this.noOfQuestions = noOfQuestions;
		this.correctAnswers = correctAnswers;
		this.wrongAnswers = wrongAnswers;
		this.noAnswer = noAnswer;
	}
	public int getNoOfQuestions() {
		return noOfQuestions;
	}
	public int getCorrectAnswers() {
		return correctAnswers;
	}
	public int getWrongAnswers() {
		return wrongAnswers;
	}
	public int getNoAnswer() {
		return noAnswer;
	}
}
