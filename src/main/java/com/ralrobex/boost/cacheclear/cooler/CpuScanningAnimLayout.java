/*
 * Layout that sweeps its im_scan image down and back up in an endless loop while a scan runs. The
 * image is looked up once inflation finishes, and startScan shows it and starts the sweep over the
 * given height. stopScanAnim hides the image and drops the animators, so the next start builds
 * them again for a possibly new height.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrobex.boost.cacheclear.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class CpuScanningAnimLayout extends RelativeLayout {

    private boolean scanning = false;

    private ImageView scanImage;
    private PropertyValuesHolder translateAnimator;
    private ObjectAnimator scanAnimator;
    private AnimatorSet animatorSet;


    public CpuScanningAnimLayout(Context context) {
        super(context);
    }

    public CpuScanningAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CpuScanningAnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public CpuScanningAnimLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private void findImageView() {
        scanImage = (ImageView) findViewById(R.id.im_scan);
    }

    /**
     * Builds the animators only when none exist, so a second call before stopScanAnim reuses the
     * first height. Each 1200 ms cycle moves the image from 0 down to totalHeight and back to 0,
     * repeating without end.
     */
    private void startScanAnim(int totalHeight) {
        if (translateAnimator == null) {
            translateAnimator = PropertyValuesHolder.ofFloat("translationY", 0, totalHeight, 0);
            scanAnimator = ObjectAnimator.ofPropertyValuesHolder(scanImage, translateAnimator);
            scanAnimator.setDuration(1200);
            scanAnimator.setRepeatCount(-1);

            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        animatorSet.play(scanAnimator);
        animatorSet.start();
    }

    /**
     * Checks each member for null first, so it may be called before any scan has started.
     */
    public void stopScanAnim() {
        if (scanImage != null) {
            scanImage.clearAnimation();
            scanImage.setVisibility(View.GONE);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            translateAnimator = null;
            scanAnimator = null;
            animatorSet = null;
        }
        scanning = false;
    }

    /**
     * Requires the layout to have been inflated with an im_scan child; otherwise scanImage is
     * null.
     */
    public void startScan(int totalHeight) {
        scanImage.setVisibility(View.VISIBLE);
        startScanAnim(totalHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child can only be found once inflation has added it.
        findImageView();

    }
}
