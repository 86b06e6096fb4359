/*
 * Shows a transparent dialog whose image spins once, with the happy picture when id is 1 and the
 * sad one otherwise. Quiz creates a new one for each answer and cancels it when the result clip
 * ends.
 */
package com.valtevex.abcboard;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtevex.ValteVexABC.R;

public class QuizAnswerAnimationDialog{

    Dialog dialog            = null;
    boolean switchMe         = false;
    int screenWidth          = 0;
    Quiz quiz;
    RelativeLayout quizEndLayout;
    private ImageView animatedGifImageView;
    MainActivity activity;
    int id =0;
  

    public QuizAnswerAnimationDialog(Context context,int id) {
    	this.id=id;
        // The cast needs a MainActivity; any other Context throws ClassCastException.
        activity = (MainActivity) context;
        dialog = new Dialog(context, R.style.Transparent1);
       
        dialog.setContentView(R.layout.activity_gif_main);
        this.animatedGifImageView = (ImageView) dialog.findViewById(R.id.animatedGifImageView);

    }
    
  

    /**
     * Multiplies px by 160 and divides by densityDpi, then truncates; for example, 480 px at 320
     * dpi gives 240.
     */
    public static int convertPixelToDp(int px, Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (px * 160.0f / metrics.densityDpi);
    }
    
   
    public void showDialog() {
        
        Animation rotateAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.rotate);
        // With fill-after off, the image goes back to its starting rotation once the animation
        // ends.
        rotateAnimation.setFillAfter(false);
        
        if(id==1)
        	  animatedGifImageView.setImageResource(R.drawable.happy);
        else
        	animatedGifImageView.setImageResource(R.drawable.sad);
        
      
        animatedGifImageView.startAnimation(rotateAnimation);
        
     
        dialog.show();

    }

    public void hideDialog() {
        // cancel closes the dialog; Quiz also calls this from cancelQuiz.
        dialog.cancel();
    }

}
