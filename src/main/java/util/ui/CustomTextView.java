/*
 * Draws a main string followed by a smaller suffix string, a percent sign by default, on one
 * shared baseline. Both are centered vertically in a view whose height is the text size plus 10
 * pixels. Setters store text, colors, sizes and ratios in fields. Each draw pass reapplies them to
 * one shared paint, switching its size and color partway through for the suffix. Horizontal
 * placement either centers the main text alone or, with content centering on, centers main text
 * and suffix as one block. An offset ratio then shifts both by a fraction of the main text width.
 */
package util.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import base.util.format.SizeFormatter;

import com.manager.loader.ThemeLoader;

public class CustomTextView extends View {

    private Context context;

    private int viewWidth;

    private int viewHeight;

    private int textColor;

    private int suffixTextColor;

    private int textSize;

    private Typeface typeface;

    private String customText;

    /**
     * Drawn after the main text at textSize times suffixTextSizeRatio and in suffixTextColor; the
     * setter turns null or empty input into an empty string.
     */
    private String suffixText = "%";

    private float boostedSize;

    private float suffixTextSizeRatio = 0.25f;

    /**
     * Fraction of the measured main-text width added to both x positions: 0.1 with a 200px main
     * text shifts everything 20px right, and a negative ratio shifts left.
     */
    private float contentCenterOffsetRatio = 0f;

    private boolean contentCenter = false;

    private Paint paint;

    public CustomTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }


    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * The paint starts at textSize 0 because no size has been set yet; drawContent reapplies color
     * and size on every pass, so these first values matter only until the first draw.
     */
    private void initView() {
        textColor = ThemeLoader.getInstance().getColor(2131624427);
        suffixTextColor = ThemeLoader.getInstance().getColor(2131624427);
        paint = new TextPaint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        // A failed asset load leaves typeface null, and drawContent then keeps whatever typeface
        // the paint already has.
        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "custom_light.ttf");
        } catch (Exception e) {
            // keep the default typeface when the font asset cannot be loaded
        }
    }

    /**
     * Nothing is drawn while customText is null; setCustomText never leaves it null, mapping null
     * or empty input to an empty string.
     */
    private void drawContent(Canvas canvas) {
        if (customText != null) {
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
            // Color and size are reset here because the previous pass left the paint at the suffix
            // color and reduced size.
            paint.setColor(textColor);
            paint.setTextSize(textSize);

            if (this.contentCenter) {
                // Ascent is negative, so this sum is negative for normal fonts: with viewHeight
                // 60, ascent -40 and descent 10, the sum is -30 and y is 45, so the glyphs span 5
                // to 55, centered.
                float fontHeight = paint.descent() + paint.ascent();
                float y = (viewHeight - fontHeight) / 2;
                float textCustomWidth = paint.measureText(customText);
                // The suffix is measured at its own reduced size so the centered block width
                // matches what is drawn; the size is restored before the main text is drawn.
                paint.setTextSize(textSize * suffixTextSizeRatio);
                float textSuffixWidth = paint.measureText(suffixText);
                paint.setTextSize(textSize);
                float customTextOffset = contentCenterOffsetRatio * textCustomWidth;
                // The left edge centers main text plus suffix together: viewWidth 300, main 120
                // and suffix 30 give x 75, and the suffix then starts at 195.
                canvas.drawText(customText, (viewWidth - textCustomWidth - textSuffixWidth) / 2 + customTextOffset, y, paint);
                paint.setTextSize(textSize * suffixTextSizeRatio);
                paint.setColor(suffixTextColor);
                canvas.drawText(suffixText, textCustomWidth + (viewWidth - textCustomWidth - textSuffixWidth) / 2 + customTextOffset, y, paint);
            } else {
                float fontHeight = paint.descent() + paint.ascent();
                float y = (viewHeight - fontHeight) / 2;
                float textCustomWidth = paint.measureText(customText);
                float customTextOffset = contentCenterOffsetRatio * textCustomWidth;
                // Only the main text is centered here; the suffix starts at its right edge,
                // (viewWidth + width) / 2, so the pair sits right of center.
                canvas.drawText(customText, (viewWidth - textCustomWidth) / 2 + customTextOffset, y, paint);
                paint.setTextSize(textSize * suffixTextSizeRatio);
                paint.setColor(suffixTextColor);
                canvas.drawText(suffixText, (viewWidth + textCustomWidth) / 2 + customTextOffset, y, paint);
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the spec size whatever its mode, and height is fixed at textSize + 10
        // px regardless of the height spec; viewWidth and viewHeight cache these for drawContent.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        viewHeight = textSize + 10;
        viewWidth = widthSize;
        setMeasuredDimension(widthSize, viewHeight);
    }

    public void setBold(boolean isBold) {
        paint.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Truncates the value to a long, shows the formatted number as the main text and its unit,
     * prefixed with a space, as the suffix; the invalidate here is what redraws the new suffix.
     */
    public void setBoostedSize(float boostedSize) {
        this.boostedSize = boostedSize;
        this.customText = SizeFormatter.formatSizeValue(context, (long)boostedSize, false);
        setSuffixText(" " + SizeFormatter.formatSizeUnit(context, (long)boostedSize));
        invalidate();
    }

    /**
     * This setter, the offset ratio setter and the suffix ratio setter do not redraw; their values
     * take effect on the next draw.
     */
    public void setContentCenter(boolean isCenter) {
        this.contentCenter = isCenter;
    }

    public void setContentCenterOffsetRatio(float ratio) {
        this.contentCenterOffsetRatio = ratio;
    }

    public void setCustomText(String text) {
        if (TextUtils.isEmpty(text)){
            this.customText = "";
        }else {
            this.customText = text;
        }
        invalidate();
    }

    /**
     * Does not invalidate, so the new suffix appears on the next redraw, such as the one
     * setBoostedSize or setCustomText triggers.
     */
    public void setSuffixText(String text) {
        if (TextUtils.isEmpty(text)){
            this.suffixText = "";
        }else {
            this.suffixText = text;
        }

    }

    public void setSuffixTextColor(int suffixTextColor) {
        this.suffixTextColor = suffixTextColor;
        invalidate();
    }

    public void setSuffixTextSizeRatio(float ratio) {
        this.suffixTextSizeRatio = ratio;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    /**
     * Calls requestLayout rather than invalidate because onMeasure derives the view height from
     * textSize.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        requestLayout();
    }
}
