/*
 * Bridges the platform rating listener to this package's own. Each event is relayed, together with
 * the wrapping RatingBar rather than the widget argument, to whichever listener that RatingBar
 * holds at that moment.
 */
package uk.co.zennevan.ratetheapp;

class RatingBarChangeForwarder implements android.widget.RatingBar.OnRatingBarChangeListener {

    final RatingBar ratingBar;

    RatingBarChangeForwarder(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    @Override
    public void onRatingChanged(android.widget.RatingBar rb, float rating, boolean fromUser) {
        ratingBar.listener.onRatingChanged(ratingBar, rating, fromUser);
    }
}
