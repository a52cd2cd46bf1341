package uk.co.zennevan.ratetheapp;

/**
 * Wraps the platform rating bar of the RateTheApp layout and reports its changes, with this
 * wrapper as the source, to listener.
 */
public class RatingBar {

    public RatingChangeListener listener;
    private final android.widget.RatingBar ratingBar;

    public RatingBar(android.widget.RatingBar ratingBar) {
        this.ratingBar = ratingBar;
        ratingBar.setOnRatingBarChangeListener(new RatingBarChangeForwarder(this));
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }
}
