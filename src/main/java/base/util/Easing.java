package base.util;

/**
 * An easing curve: where a value stands at time, moving from start by distance over duration.
 */
public interface Easing {

    double easeOut(double time, double start, double distance, double duration);

    double easeInOut(double time, double start, double distance, double duration);
}
