package uk.co.zennevan.ratetheapp;

/**
 * RateTheAppRatingListener invokes onRated only for changes with fromUser true.
 */
public interface RateTheAppCallback {
    /**
     * Will be called once user has rated the app.
     *
     * @param rateTheApp RateTheApp instance which received a rating
     * @param rating Rating bar value
     */
    void onRated(RateTheApp rateTheApp, float rating);
}
