/*
 * Holds one set of scroll values as floats. Velocity and position can be both set and read. Start,
 * end and range have getters only and no setter in this class.
 */
package base.android.view;

class ScrollMetrics {
    private float velocity;
    private float position;
    private float scrollStart;
    private float scrollEnd;
    private float scrollRange;

    public float getScrollStart() {
        return scrollStart;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public float getPosition() {
        return position;
    }

    public float getScrollEnd() {
        return scrollEnd;
    }

    public float getScrollRange() {
        return scrollRange;
    }

}
