/*
 * Cubic easing curves that map elapsed time to a value running from start to start + distance.
 */
package base.util;

public class CubicEasing implements Easing {

    @Override
    public double easeOut(double time, double start, double distance, double duration) {
        return distance * ((time = time / duration - 1) * time * time + 1) + start;
    }

    @Override
    public double easeInOut(double time, double start, double distance, double duration) {
        // At time = duration/2 both halves give start + distance/2, so the curve joins smoothly.
        if ((time /= duration / 2) < 1) {
            return distance / 2 * time * time * time + start;
        }

        return distance / 2 * ((time -= 2) * time * time + 2) + start;
    }
}
