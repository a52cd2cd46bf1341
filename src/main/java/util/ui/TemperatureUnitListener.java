/*
 * Shows an animated integer as the PercentLayout's main text, as is when celsius is set or
 * converted to Fahrenheit otherwise.
 */
package util.ui;

/**
 * temperature unit listener for {@link PercentLayout}.
 *
 */
class TemperatureUnitListener implements IntValueListener {

    final PercentLayout layout;
    final boolean celsius;

    TemperatureUnitListener(PercentLayout aLayout, boolean aCelsius) {
        layout = aLayout;
        celsius = aCelsius;
    }

    @Override
    public void onValueChanged(int aIntValue) {
        if(celsius) {
            layout.setPercentText(aIntValue + "");
        }
        else {
            // Computes F = C * 9 / 5 + 32 and truncates it, so 25 gives 77 and 37 gives (int) 98.6
            // = 98.
            layout.setPercentText((int)(aIntValue * 9f / 5 + 32) + "");
        }
    }
}
