/*
 * Handles rating changes for one RateTheApp. When showRatingDialog is set, each change is
 * submitted to its ratingDialog. The callback, if one is set, hears only changes flagged fromUser.
 */
package uk.co.zennevan.ratetheapp;

class RateTheAppRatingListener implements RatingChangeListener {

    final RateTheApp app;

    RateTheAppRatingListener(RateTheApp app) {
        this.app = app;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (app.showRatingDialog) {
            app.ratingDialog.submit(rating);
        }

        if (app.callback != null && fromUser) {
            app.callback.onRated(app, rating);
        }
    }
}
