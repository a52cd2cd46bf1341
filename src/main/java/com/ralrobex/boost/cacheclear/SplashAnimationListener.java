/*
 * Animation listener for SplashActivity that makes the given image and text views visible when the
 * animation ends; start and repeat events do nothing.
 */
package com.ralrobex.boost.cacheclear;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

class SplashAnimationListener implements  android.view.animation.Animation.AnimationListener {
 final SplashActivity activity;
 final ImageView imageView;
 final TextView textView;

 SplashAnimationListener(SplashActivity activity,ImageView imageView,TextView textView){
     this.activity=activity;
     this.imageView=imageView;
     this.textView=textView;
 }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The end of the animation is the only point where this listener shows the two views.
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
