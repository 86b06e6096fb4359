/*
 * Wraps an empty Dialog with the Transparent1 style, which callers show and cancel with these two
 * methods.
 */
package com.valtevex.abcboard;

import android.app.Dialog;
import android.content.Context;

import com.valtevex.ValteVexABC.R;

public class QuizQuestionsDialog {

	Dialog dialog = null;

	public QuizQuestionsDialog(Context ctx) {

		dialog = new Dialog(ctx, R.style.Transparent1);
	}

	public void showDialog() {
		dialog.show();
	}

	public void hideDialog() {
		dialog.cancel();
	}
}
