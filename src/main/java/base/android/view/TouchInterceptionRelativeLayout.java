/*
 * A RelativeLayout that lets a listener take over a touch gesture partway through while its
 * children handle events until then. onInterceptTouchEvent stores the down point and a copy of the
 * down event, then asks the listener on each down and move. Once the listener claims the gesture,
 * onTouchEvent reports moves to it as offsets from a start point, sends the children one cancel,
 * and gives the gesture back to them with a rebuilt down if the listener lets go. With no listener
 * set, it never intercepts and defers to the superclass.
 */
package base.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TouchInterceptionRelativeLayout extends RelativeLayout {
    /**
     * Origin for the offsets given to the listener; moved to the current point when an
     * interception starts, so offsets restart at zero.
     */
    private PointF downPoint;
    /**
     * Copy of the last down seen while intercepting, used as a template to rebuild a down at a
     * later position.
     */
    private MotionEvent downEvent;
    /**
     * Last answer from shouldInterceptTouchEvent; it decides whether the listener hears the down,
     * up or cancel in onTouchEvent.
     */
    private boolean intercepting;
    /**
     * True while children need a fresh down before their next event: set on each down and each
     * intercepted move, cleared once a rebuilt down is sent.
     */
    private boolean downPending;
    /**
     * True once the listener has had its down for the current interception, so it gets only one
     * rebuilt down per run.
     */
    private boolean moveStarted;
    /**
     * True once children were sent a cancel or the final up, so it is not sent twice.
     */
    private boolean cancelDispatched;
    private ScrollInterceptionListener interceptionListener;

    public TouchInterceptionRelativeLayout(Context context) {
        super(context);
    }

    public TouchInterceptionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public TouchInterceptionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns a history-free copy with a replaced action, here a move turned into ACTION_CANCEL;
     * the original event keeps its action.
     */
    private MotionEvent copyWithAction(MotionEvent event, int action) {
        MotionEvent event1 = MotionEvent.obtainNoHistory(event);
        event1.setAction(action);
        return event1;
    }

    // Sends the events to the children under the touch point, topmost first, until one handles them
    private void dispatchToChildren(MotionEvent down, MotionEvent... moves) {
        // The first argument's position picks the child and the extra events go before it; callers
        // pass a rebuilt down as the extra, so the child sees that down first and then the current
        // event.
        if (down != null) {
            int count = getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != null) {
                    Rect childBound = new Rect();
                    child.getHitRect(childBound);
                    MotionEvent event = MotionEvent.obtainNoHistory(down);
                    if (childBound.contains((int) event.getX(),
                            (int) event.getY())) {
                        boolean dispatched = false;
                        // Each copy is shifted into the child's own coordinates: a touch at (150,
                        // 80) over a child at left 100, top 50 arrives as (50, 30).
                        float offsetX = -child.getLeft();
                        float offsetY = -child.getTop();
                        if (moves != null) {
                            for (MotionEvent move : moves) {
                                if (move != null) {
                                    MotionEvent copy = MotionEvent.obtainNoHistory(move);
                                    copy.offsetLocation(offsetX, offsetY);
                                    dispatched |= child.dispatchTouchEvent(copy);
                                }
                            }
                        }
                        event.offsetLocation(offsetX, offsetY);
                        try {
                            dispatched |= child.dispatchTouchEvent(event);
                        } catch (Exception e) {
                            // A child that throws is counted as having handled the event, which
                            // ends the search.
                            dispatched = true;
                        }
                        // Only the topmost child that returns true gets the events; children
                        // beneath it are not tried.
                        if (dispatched) {
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptionListener != null) {
            switch (ev.getActionMasked()) {

                case MotionEvent.ACTION_DOWN: {
                    downPoint = new PointF(ev.getX(), ev.getY());
                    downEvent = MotionEvent.obtainNoHistory(ev);
                    downPending = true;
                    // The down is reported with moved false and zero offsets; claiming it here
                    // sets moveStarted, so no second down is built for the listener later.
                    intercepting = interceptionListener.shouldInterceptTouchEvent(ev, false, 0, 0);
                    moveStarted = intercepting;
                    cancelDispatched = false;
                    return intercepting;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (downPoint == null) {
                        downPoint = new PointF(ev.getX(), ev.getY());
                    }
                    // Offsets run from the down point: a down at (100, 200) and a move at (130,
                    // 190) give diffX 30 and diffY -10.
                    float diffX = ev.getX() - downPoint.x;
                    float diffY = ev.getY() - downPoint.y;
                    intercepting = interceptionListener.shouldInterceptTouchEvent(ev, true, diffX, diffY);
                    return intercepting;
                }
            }
            // Up, cancel and any other action are never intercepted.
            return false;
        }
        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (interceptionListener != null) {
            float diffX;
            float diffY;
            MotionEvent down;
            switch (event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:
                    // Only a claimed down goes to both the listener and the child under it;
                    // otherwise it falls through to the superclass.
                    if (intercepting) {
                        interceptionListener.onDownMotionEvent(event);
                        dispatchToChildren(event);
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (downPoint == null) {
                        downPoint = new PointF(event.getX(), event.getY());
                    }
                    diffX = event.getX() - downPoint.x;
                    diffY = event.getY() - downPoint.y;
                    // Asked again on every move, so the listener can take or release the gesture
                    // at any point.
                    intercepting = interceptionListener.shouldInterceptTouchEvent(event, true, diffX, diffY);
                    if (intercepting) {
                        // On the first intercepted move the listener gets a rebuilt down at the
                        // current spot and offsets restart here, so this move reports 0, 0.
                        if (!moveStarted) {
                            moveStarted = true;
                            down = MotionEvent.obtainNoHistory(downEvent);
                            down.setLocation(event.getX(), event.getY());
                            interceptionListener.onDownMotionEvent(down);
                            downPoint = new PointF(event.getX(), event.getY());
                            diffX = 0;
                            diffY = 0;
                        }
                        if (!cancelDispatched) {
                            cancelDispatched = true;
                            dispatchToChildren(copyWithAction(event, MotionEvent.ACTION_CANCEL));
                        }
                        interceptionListener.onMoveMotionEvent(event, diffX, diffY);
                        // Flags that the children must see a new down if the listener later
                        // releases the gesture.
                        downPending = true;
                        return true;
                    } else {
                        // On release, children get a rebuilt down and then this move; clearing
                        // moveStarted and cancelDispatched lets a later interception start over.
                        if (downPending) {
                            downPending = false;
                            down = MotionEvent.obtainNoHistory(downEvent);
                            down.setLocation(event.getX(), event.getY());
                            dispatchToChildren(event, down);
                        } else {
                            dispatchToChildren(event);
                        }
                        moveStarted = false;
                        cancelDispatched = false;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The listener hears this only if it held the gesture at its last decision;
                    // the event is always consumed here.
                    moveStarted = false;
                    if (intercepting) {
                        interceptionListener.onUpOrCancelMotionEvent(event);
                    }
                    if (!cancelDispatched) {
                        cancelDispatched = true;
                        if (downPending) {
                            downPending = false;
                            final MotionEvent down2 = MotionEvent.obtainNoHistory(downEvent);
                            down2.setLocation(event.getX(), event.getY());
                            dispatchToChildren(event, down2);
                        } else {
                            dispatchToChildren(event);
                        }
                    }
                    return true;
            }
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * Passing null turns off all interception and returns touch handling to the superclass.
     */
    public void setScrollInterceptionListener(ScrollInterceptionListener listener) {
        this.interceptionListener = listener;
    }
}
