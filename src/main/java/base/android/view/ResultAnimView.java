package base.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Result headline shown in the middle of a result screen: a large first line (the amount freed)
 * over a smaller second line. Once the screen is laid out, the first line flies into the target
 * view (the result icon of the title) and shrinks to its width while both lines fade out.
 * Callers: setTargetLocation, prepareAnimation, then playAnimation with the listener that swaps
 * in the result content when the animation ends.
 */
public class ResultAnimView extends LinearLayout {

    private static final long HOLD_MILLIS = 600;
    private static final long FLY_MILLIS = 500;

    private final TextView firstTextView;
    private final TextView secondTextView;

    private int[] targetLocation;
    private int targetWidth;
    private float deltaX;
    private float deltaY;
    private float endScale = 1f;

    public ResultAnimView(Context context) {
        this(context, null);
    }

    public ResultAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        firstTextView = addLine(context, 40);
        secondTextView = addLine(context, 16);
    }

    private TextView addLine(Context context, int textSizeSp) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setTextColor(Color.WHITE);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    /**
     * The view's top-left corner on screen, as {x, y}.
     */
    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public void setFirstTextView(String text) {
        firstTextView.setText(text);
    }

    public void setmSecondTextView(String text) {
        secondTextView.setText(text);
    }

    /**
     * location is the target's top-left corner on screen (see getViewLocation), width its width.
     */
    public void setTargetLocation(int[] location, int width) {
        targetLocation = location;
        targetWidth = width;
    }

    /**
     * Works out how far the first line must move and shrink to land on the target. Needs the
     * view laid out; without a target the line stays where it is.
     */
    public void prepareAnimation() {
        if (targetLocation == null) {
            deltaX = 0;
            deltaY = 0;
            endScale = 1f;
            return;
        }
        int[] own = getViewLocation(firstTextView);
        float fromX = own[0] + firstTextView.getWidth() / 2f;
        float fromY = own[1] + firstTextView.getHeight() / 2f;
        float toX = targetLocation[0] + targetWidth / 2f;
        float toY = targetLocation[1] + targetWidth / 2f;
        deltaX = toX - fromX;
        deltaY = toY - fromY;
        int width = firstTextView.getWidth();
        endScale = width > targetWidth && width > 0 ? targetWidth / (float) width : 1f;
    }

    public void playAnimation(Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(firstTextView, "translationX", 0f, deltaX),
                ObjectAnimator.ofFloat(firstTextView, "translationY", 0f, deltaY),
                ObjectAnimator.ofFloat(firstTextView, "scaleX", 1f, endScale),
                ObjectAnimator.ofFloat(firstTextView, "scaleY", 1f, endScale),
                ObjectAnimator.ofFloat(firstTextView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(secondTextView, "alpha", 1f, 0f));
        set.setStartDelay(HOLD_MILLIS);
        set.setDuration(FLY_MILLIS);
        set.addListener(listener);
        set.start();
    }
}
