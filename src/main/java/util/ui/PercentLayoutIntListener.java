package util.ui;

/**
 * Shows each animated value of a {@link PercentLayout}'s ring as its percent text.
 */
class PercentLayoutIntListener implements IntValueListener {

    final PercentLayout layout;

    PercentLayoutIntListener(PercentLayout aLayout) {
        layout = aLayout;
    }

    @Override
    public void onValueChanged(int value) {
        layout.setPercentText(value + "");
    }
}
