package util.ui;

/**
 * For {@link PercentLayout#setProgressAnimFinish}: the ring passes on only values from the target
 * up, and each is shown as the percent text, so the text lands on the final value.
 */
class PercentLayoutAnimFinishListener implements IntValueListener {

    final PercentLayout layout;

    PercentLayoutAnimFinishListener(PercentLayout aLayout) {
        layout = aLayout;
    }

    @Override
    public void onValueChanged(int value) {
        layout.setPercentText(value + "");
    }
}
