/*
 * Receives rating changes together with this package's RatingBar, the new value and the fromUser
 * flag.
 */
package uk.co.zennevan.ratetheapp;

public interface RatingChangeListener {

    void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
}
