/*
 * Groups a circular PercentView with text views for a percentage, a centered value with suffix, a
 * title, a used/total size line and a summary. All of these are looked up by id once inflation
 * finishes. Most setters forward to one child and do nothing when that child is missing. The
 * progress setters start the PercentView animation and hand it listener objects built on this
 * layout. The used/total setters also size and position the summary from layoutWidth and
 * layoutHeight. The layout subscribes to EventBus while attached to a window.
 */
package util.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.ViewUtil;
import base.util.format.SizeFormatter;

import com.ralrobex.boost.cacheclear.R;
import com.manager.event.AppEvent;
import com.manager.loader.ThemeLoader;

import de.greenrobot.event.EventBus;

public class PercentLayout extends RelativeLayout {

    PercentView percentView;

    CustomTextView percentTextView;

    CustomTextView suffixTextView;

    TextView titleView;

    TextView usedAndTotalView;

    TextView summaryView;

    /**
     * Read by the used/total setters to derive the summary text size and bottom margin; nothing in
     * this class assigns them.
     */
    int layoutWidth;

    int layoutHeight;

    private Context context;

    public PercentLayout(Context context) {
        super(context);
        this.context = context;

    }


    public PercentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public PercentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

    }

    public PercentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private boolean initialized = false;

    /**
     * -1 until one of the used/total setters stores real values.
     */
    private long usedSize = -1;

    private long totalSize = -1;

    private boolean autoLayout = true;

    /**
     * No null check, unlike most setters: call only after onFinishInflate has bound
     * percentTextView, or this throws NullPointerException.
     */
    final void setPercentText(String text) {
        this.percentTextView.setCustomText(text);
    }

    /**
     * The inflated children must include all six ids, because suffixTextView, the three text views
     * and percentView are dereferenced without checks. The suffix view gets a one-third suffix
     * ratio and centered content, so its value and suffix center as one block.
     */
    private void bindViews() {
        percentView = (PercentView) findViewById(R.id.percent_view);
        percentTextView = (CustomTextView) findViewById(R.id.percent_text_view);
        suffixTextView = (CustomTextView) findViewById(R.id.suffix_text_view);
        titleView = (TextView) findViewById(R.id.title_view);
        usedAndTotalView = (TextView) findViewById(R.id.summary_view);
        summaryView = (TextView) findViewById(R.id.big_summary_view);

        suffixTextView.setSuffixTextSizeRatio(0.33333333f);
        suffixTextView.setContentCenter(true);

        titleView.setTextColor(ThemeLoader.getInstance().getColor(R.color.high_theme_text_normal_color));
        usedAndTotalView.setTextColor(ThemeLoader.getInstance().getColor(R.color.high_theme_text_normal_color));
        summaryView.setTextColor(getResources().getColor(R.color.common_text_subcolor));

        // The listener receives this layout and runs on every global layout pass of the ring view.
        percentView.getViewTreeObserver().addOnGlobalLayoutListener(new PercentLayoutGlobalLayoutListener(this));

    }




    public boolean isAutoLayout() {
        return autoLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }




    /**
     * Kept even though empty so the class declares an onEvent method; EventBus 2 refuses to
     * register subscribers that have none, and onAttachedToWindow registers this class.
     */
    public void onEventMainThread(AppEvent e) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after XML inflation finishes, so binding happens here rather than in
        // the constructors; a layout built in code leaves every child field null.
        bindViews();
    }


    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    public void setContentCenterOffsetRatio(float ratio) {
        if (percentTextView != null) {
            percentTextView.setContentCenterOffsetRatio(ratio);
        }
    }

    /**
     * Like setPercentText, this and setPercentTextSize need percentTextView already bound.
     */
    public void setPercentTextColor(int color) {
        this.percentTextView.setTextColor(color);
    }

    public void setPercentTextSize(int size) {
        this.percentTextView.setTextSize(size);
    }

    public void setPercentViewOnlayColor(int color) {
        if (this.percentView != null) {
            this.percentView.setOnlayColor(color);
        }
    }

    /**
     * Targets percentTextView, not suffixTextView.
     */
    public void setPercentViewSuffix(String suffix) {
        if (percentTextView != null) {
            percentTextView.setSuffixText(suffix);
        }
    }

    public void setPercentViewUnderlayColor(int color) {
        if (percentView != null) {
            percentView.setUnderlayColor(color);
        }
    }

    /**
     * Animates the ring toward the target and passes a PercentLayoutIntListener built on this
     * layout as the per-value listener.
     */
    public void setProgress(int targetProgress) {
        if (percentView != null) {
            percentView.setProgress(targetProgress, new PercentLayoutIntListener(this), null);
        }
    }

    public void setProgress(int targetProgress, IntValueListener intValueListener) {
        if (percentView != null) {
            percentView.setProgress(targetProgress, intValueListener, null);
        }
    }

    public void setProgress(int targetProgress, IntValueListener intValueListener, TargetValueListener targetValueListener) {
        if (percentView != null) {
            percentView.setProgress(targetProgress, intValueListener, targetValueListener);
        }
    }

    public void setProgressAnimFinish(int targetProgress) {
        if (percentView != null) {
            percentView.setProgressAnimFinish(targetProgress, new PercentLayoutAnimFinishListener(this));
        }
    }

    /**
     * Same animation, but the per-value listener is a TemperatureUnitListener carrying the Celsius
     * flag.
     */
    public void setProgressWithTemp(int progress, boolean isCelsius) {
        if (percentView != null) {
            TemperatureUnitListener temperatureUnitListener = new TemperatureUnitListener(this, isCelsius);
            percentView.setProgress(progress, temperatureUnitListener, null);
        }
    }

    public void setStrokeWidthRatio(float ratio) {
        if (percentView != null) {
            percentView.setStrokeWidthRatio(ratio);
        }
    }

    public void setSuffixText(String text) {
        if (percentTextView != null) {
            percentTextView.setSuffixText(text);
        }

    }

    public void setSuffixTextColor(int color) {
        if (percentTextView != null) {
            percentTextView.setSuffixTextColor(color);
        }

    }

    public void setSuffixTextSizeRatio(float ratio) {
        if (percentTextView != null) {
            percentTextView.setSuffixTextSizeRatio(ratio);
        }
    }

    public void setSummaryText(String summary) {
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }

    /**
     * Stores both sizes, shows "used / total" through SizeFormatter, and sizes the summary from
     * the layout. A layoutWidth of 650 gives a text size of 650 × 0.4 / 6.5 = 40px, and a
     * layoutHeight of 650 gives a 100px bottom margin. summaryView is used without its own null
     * check.
     */
    public void setUsedAndTotalSize(long usedSize, long totalSize) {
        this.usedSize = usedSize;
        this.totalSize = totalSize;
        if (usedAndTotalView != null) {
            // The line is made visible only on API 11 and later; on older APIs its visibility
            // stays as inflated.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                usedAndTotalView.setVisibility(View.VISIBLE);
            }
            String text =SizeFormatter.formatSize(context, this.usedSize)
                    + " / " + SizeFormatter.formatSize(context, this.totalSize);
            usedAndTotalView.setText(text);
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layoutWidth * 0.4f/6.5f));
            ViewUtil.setMargins(summaryView,0,0,0,(int)(layoutHeight/6.5f));
        }
    }

    /**
     * Same as setUsedAndTotalSize, except that a false showAndroidApi blanks the used/total text;
     * the sizes are still stored and the summary still resized.
     */
    public void setUsedAndTotalSizeBelowApi11(long usedSize, long totalSize,boolean showAndroidApi) {
        this.usedSize = usedSize;
        this.totalSize = totalSize;
        if (usedAndTotalView != null) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                usedAndTotalView.setVisibility(View.VISIBLE);
            }
            String text =SizeFormatter.formatSize(context, this.usedSize)
                    + " / " + SizeFormatter.formatSize(context, this.totalSize);
            if(!showAndroidApi){
                usedAndTotalView.setText("");
            }else {
                usedAndTotalView.setText(text);
            }
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layoutWidth * 0.4f/6.5f));
            ViewUtil.setMargins(summaryView,0,0,0,(int)(layoutHeight/6.5f));
        }
    }
}
