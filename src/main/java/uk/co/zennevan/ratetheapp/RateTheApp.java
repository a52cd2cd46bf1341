package uk.co.zennevan.ratetheapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of stars the user taps to rate the app. Ratings the user picks go to the
 * OnUserSelectedRatingListener; ratings set in code do not.
 */
public class RateTheApp extends LinearLayout {

    /**
     * Told of each rating the user picks on the stars.
     */
    public interface OnUserSelectedRatingListener {
        void onRatingChanged(RateTheApp rateTheApp, float rating);
    }

    /**
     * A dialog that takes the rating once the user has picked it.
     */
    interface RatingDialog {
        void submit(float rating);
    }

    boolean showRatingDialog;
    RatingDialog ratingDialog;
    RateTheAppCallback callback;
    private RatingBar ratingBar;

    public RateTheApp(Context context) {
        super(context);
        init(context);
    }

    public RateTheApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RateTheApp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, LayoutIds.ratetheapp_layout, this);
        ratingBar = new RatingBar((android.widget.RatingBar) findViewById(ViewIds.rating_bar));
        ratingBar.listener = new RateTheAppRatingListener(this);
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    /**
     * A null listener stops the reports.
     */
    public void setOnUserSelectedRatingListener(OnUserSelectedRatingListener listener) {
        callback = listener == null ? null : listener::onRatingChanged;
    }
}
