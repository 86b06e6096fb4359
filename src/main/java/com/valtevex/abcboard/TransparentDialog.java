/*
 * Shows and cancels an empty dialog with the Transparent5 style; both calls do nothing when dialog
 * is null.
 */
package com.valtevex.abcboard;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.valtevex.ValteVexABC.R;

public class TransparentDialog {

	Dialog dialog = null;

	public TransparentDialog(Context ctx){
		
		dialog = new Dialog(ctx, R.style.Transparent5);
		
	}
		
	public void showDialog() {
		if(dialog != null)
		dialog.show();
		Log.i("transdialog", "showdialog transparent");
	}

	public void hideDialog() {
		if(dialog != null)
		dialog.cancel();
	}
 

}
