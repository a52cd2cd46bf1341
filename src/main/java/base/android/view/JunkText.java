package base.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import base.util.format.SizeFormatter;

/**
 * Shows a junk size as a large number and a smaller unit, e.g. "23.4 MB", counting from the size
 * shown towards a new one. Between sizes it can show plain text like any TextView.
 */
public class JunkText extends TextView {

    /**
     * Told of every size the view shows while it counts.
     */
    public interface JunkSizeCallback {
        void onJunkSizeChanged(long size);
    }

    static final long COUNT_DURATION = 800;
    /** The unit's text size as a share of the number's. */
    static final float UNIT_SIZE_RATIO = 0.4f;

    private long junkSize;
    private long shownSize;
    private ValueAnimator animator;
    private JunkSizeCallback junkSizeCallback;
    private int numberColor;
    private int unitColor;
    private float maxTextSize;
    /** Whether the text is a size of showSize rather than text set from outside. */
    private boolean showingSize;

    public JunkText(Context context) {
        super(context);
        init();
    }

    public JunkText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JunkText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        numberColor = getCurrentTextColor();
        unitColor = getCurrentTextColor();
        maxTextSize = getTextSize();
    }

    /**
     * The size last set, which the view shows or counts towards.
     */
    public long getJunkSize() {
        return junkSize;
    }

    /**
     * Counts from the size shown to size.
     */
    public void setJunkSize(long size) {
        animateTo(size);
    }

    /**
     * Counts from the size shown to size.
     */
    public void animateTo(long size) {
        stopCounting();
        junkSize = size;
        final long from = shownSize;
        final long to = size;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(COUNT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                showSize(from + (long) ((to - from) * (double) fraction));
            }
        });
        animator.start();
    }

    /**
     * Shows size at once.
     */
    public void setSize(long size) {
        stopCounting();
        junkSize = size;
        showSize(size);
    }

    /**
     * Stops any count and shows size as the result.
     */
    public void showFinalSize(long size) {
        setSize(size);
    }

    /**
     * Back to 0, so the next count starts from nothing.
     */
    public void reset() {
        setSize(0);
    }

    /**
     * Stops counting and forgets the callback, for when the screen goes.
     */
    public void release() {
        stopCounting();
        junkSizeCallback = null;
    }

    public String formatSize(long size) {
        return SizeFormatter.formatSize(getContext(), size);
    }

    public void setJunkSizeCallback(JunkSizeCallback callback) {
        junkSizeCallback = callback;
    }

    /**
     * The colour of plain text set on the view.
     */
    public void setJunkCustomColor(int color) {
        setTextColor(color);
    }

    /**
     * The colours of the number and of the unit.
     */
    public void setPaintColor(int numberColor, int unitColor) {
        this.numberColor = numberColor;
        this.unitColor = unitColor;
        if (showingSize) {
            showSize(shownSize);
        }
    }

    /**
     * A glow of color behind the text.
     */
    public void setShadowTextBackgroundColor(int color) {
        setShadowLayer(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()),
                0, 0, color);
    }

    /**
     * The number's text size in pixels; the unit is smaller.
     */
    public void setMaxTextSize(float size) {
        maxTextSize = size;
        if (showingSize) {
            showSize(shownSize);
        }
    }

    private void showSize(long size) {
        shownSize = size;
        String number = SizeFormatter.formatSizeValue(getContext(), size, false);
        String unit = SizeFormatter.formatSizeUnit(getContext(), size);
        SpannableStringBuilder text = new SpannableStringBuilder(number).append(' ').append(unit);
        int numberEnd = number.length();
        text.setSpan(new AbsoluteSizeSpan((int) maxTextSize), 0, numberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(numberColor), 0, numberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan((int) (maxTextSize * UNIT_SIZE_RATIO)), numberEnd, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(unitColor), numberEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
        showingSize = true;
        if (junkSizeCallback != null) {
            junkSizeCallback.onJunkSizeChanged(size);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        showingSize = false;
    }

    private void stopCounting() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCounting();
        super.onDetachedFromWindow();
    }
}
