/*
 * Tracks one gesture at a time in shared per-gesture fields. ACTION_DOWN hit-tests the touched row
 * and asks the callbacks whether it may swipe. ACTION_MOVE drags that row's layout_item_content
 * view sideways once the finger passes the touch slop. ACTION_UP either snaps the view back or
 * starts a dismissal, which runs dismissItem, then slideOut, whose DismissEndListener calls
 * animateDismiss, whose PendingDismissListener finally calls onDismissed. ACTION_UP and
 * ACTION_CANCEL both reset the per-gesture fields, and viewWidth is read lazily because the list
 * has no width before layout.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.view.ViewHelper;
import com.ralrobex.boost.cacheclear.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link View.OnTouchListener} that makes the list items in a {@link android.widget.ListView}
 * dismissable. {@link android.widget.ListView} is given special treatment because by default it handles touches
 * for its list items... i.e. it's in charge of drawing the pressed state (the list selector),
 * handling list item clicks, etc.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {
    /**
     * Any value below 2 means the width has not been measured yet. Each entry point rereads
     * listView.getWidth(), so a width of 0 before layout is retried on the next event.
     */
    private int viewWidth = 1; // 宽度未知前为1

    /**
     * Package-visible so PendingDismissListener can sort, report and clear it.
     */
    List<PendingDismiss> pendingDismisses = new ArrayList<PendingDismiss>();
    private NotificationBean downItem = null;

    SwipeCallbacks callbacks;

    private View downView; // 选中的view
    private int downPosition; // 选中的view的position
    private float downRawX; // 手指按下时的原始坐标
    /**
     * The deltaX of the previous move, used to apply drag resistance only to the newest step.
     */
    private float lastDeltaX = 0;

    private boolean legacySdk = false;// 是否旧版本(低于4.0)

    private boolean enabled = true;// 是否可以滑动

    private boolean animating;
    private int touchSlop;
    private long animationDuration;
    private boolean swiping;
    ListView listView;
    private int[] excludedPositions = null;

    float translationX = 0;// 手指左右滑动的偏移量。

    private float totalDy, totalDx;// 触屏过程中横向与纵向的累计偏移量。
    private float lastX, lastY;// 手指在屏幕中最后触控的位置
    private long downTime = 0;// 开始移除条目时的时间
    private long lastDismissTime = 0;

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given list view.
     *
     * @param listView       The list view whose items should be dismissable.
     * @param callbacks      The callback to trigger when the user has indicated that she would like to
     *                       dismiss one or more list items.
     */
    public SwipeDismissTouchListener(ListView listView, SwipeCallbacks callbacks) {
        // The smallest movement, in pixels, that counts as a drag rather than a tap.
        touchSlop = ViewConfiguration.get(listView.getContext())
                .getScaledTouchSlop();
        // Every snap-back, slide-out and collapse animation uses the platform's short animation
        // time.
        animationDuration = listView.getContext().getResources()
                .getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
        legacySdk = Build.VERSION.SDK_INT < 14;
    }

    /**
     * Returns the value onTouch reports for ACTION_DOWN. It is false when an animation is running,
     * no row was hit, callbacks.hasDismissable() is false or the row may not swipe. It is true
     * otherwise, including for excluded positions.
     */
    private boolean handleTouchDown(View view, MotionEvent event) {
        boolean handle = true;
        if (!animating) {
            // Find the child view that was touched (perform a hit test)
            Rect rect = new Rect();

            translationX = 0;
            lastDeltaX = 0;
            downRawX = 0;

            int childCount = listView.getChildCount();
            int[] listViewCoordinates = new int[2];
            listView.getLocationOnScreen(listViewCoordinates);
            // Converts screen coordinates to list coordinates so they match the children's hit
            // rects; a list at screen (0, 200) touched at raw (50, 450) tests (50, 250).
            int x = (int) event.getRawX() - listViewCoordinates[0];
            int y = (int) event.getRawY() - listViewCoordinates[1];

            View child = null;
            boolean inView = false;
            // When nothing is hit, child is left holding the last child, so inView, not a non-null
            // child, tells whether a row was found.
            for (int i = 0; i < childCount; i++) {
                child = listView.getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    inView = true;
                    break;
                }
            }

            if (!inView || !callbacks.hasDismissable() || child == null) {
                return false;
            }

            // downRawX becomes the drag origin. The position below is an adapter data position,
            // because header views are subtracted: list position 4 with one header gives 3.
            downRawX = event.getRawX();
            // 点击位置在item中的position
            downPosition = listView.getPositionForView(child) - listView.getHeaderViewsCount();
            if (callbacks.canSwipe(downPosition)) {
                // Only the inner content view moves; if the row has no view with this id, downView
                // is null and drags move nothing.
                downView = child.findViewById(R.id.layout_item_content);

                if (excludedPositions != null && excludedPositions.length > 0) {
                    for (int pos : excludedPositions) {
                        if (downPosition == pos) {// 防止点击不能拖动的item
                            // An excluded row returns true here before downItem is recorded; later
                            // move and up events also return early for it.
                            return true;
                        }
                    }
                }
                // 记录按下的条目
                if (downPosition >= 0 && listView.getCount() > downPosition && listView.getItemAtPosition(downPosition) instanceof NotificationBean) {
                    downItem = ((NotificationBean) listView.getItemAtPosition(downPosition));
                }

            } else {
                return false;
            }
            lastDeltaX = 0;
        } else {
            handle = false;
        }
        return handle;
    }

    private void handleTouchUp(View view, MotionEvent event) {
        boolean ignoreRecommended = false;
        if (excludedPositions != null && excludedPositions.length > 0) {
            for (int pos : excludedPositions) {
                if (downPosition == pos) {
                    ignoreRecommended = true;
                    break;
                }
            }
        }

        if (ignoreRecommended) { // 排除的条目不处理
            // Returning here also skips the reset at the end, so the gesture fields keep their
            // values until a later gesture overwrites them.
            return;
        }

        boolean dismiss = false;

        float deltaX = (event.getRawX() - downRawX);
        int[] listViewCoordinates = new int[2];
        listView.getLocationOnScreen(listViewCoordinates);

        // Only rightward drags dismiss. Since viewWidth / 3 is smaller than viewWidth * 3 / 8, the
        // second test sets the real limit: with width 720 the limits are 270 and 240, so a 250 px
        // drag dismisses.
        if (deltaX > 0 && Math.abs(deltaX) > viewWidth * 3 / 8) {
            dismiss = true;
        } else if (deltaX > viewWidth / 3) {
            dismiss = true;
        }

        View downView = this.downView; // downView gets null'd before animation ends
        int downPosition = this.downPosition;

        if (dismiss) {
            dismissItem(downView, downPosition);
        } else {
            // cancel
            if (downView != null) {
                // The drag was too short, so the content slides back to 0 and full alpha, and
                // SlideOutAnimatorListener then pins those values.
                com.nineoldandroids.view.ViewPropertyAnimator.animate(this.downView)
                        .translationX(0.0F).alpha(1.0F).setDuration(animationDuration)
                        .setListener(new SlideOutAnimatorListener(this, downView));
            }
        }
        // Clears the per-gesture state so the next gesture starts with a fresh drag origin and
        // position.
        translationX = 0;
        lastDeltaX = 0;
        this.downView = null;
        downItem = null;
        downRawX = 0;
        this.downPosition = ListView.INVALID_POSITION;
        this.swiping = false;
    }

    /**
     * Collapses the height of the given view and queues its position for dismissal.
     */
    void animateDismiss(View viewToHide, final int positionToRemove) {

        final ViewGroup.LayoutParams lp = viewToHide.getLayoutParams();
        final int originalHeight = viewToHide.getHeight();

        // The height animates from its current value to 1 rather than 0; PendingDismissListener
        // later restores WRAP_CONTENT.
        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{originalHeight, 1}).setDuration(animationDuration);
        animator.addListener(new PendingDismissListener(this));
        animator.addUpdateListener(new HeightUpdateListener(this, lp, viewToHide));
        // The entry is queued before start, so it is present when this animator's end listener
        // runs.
        pendingDismisses.add(new PendingDismiss(this, positionToRemove, viewToHide));
        animator.start();
    }

    private boolean handleTouchMove(View view, MotionEvent event) {
        boolean handle = true;

        if (excludedPositions != null && excludedPositions.length > 0) {
            for (int pos : excludedPositions) {
                if (downPosition == pos) {// 防止拖动不支持滑动的item
                    return true;
                }
            }
        }

        float deltaX = event.getRawX() - downRawX;

        // 滑动距离大于手指最小判定距离时,才算滑动
        if (Math.abs(deltaX) > touchSlop) {
            // Once the finger passes the slop, swiping stays true until up or cancel. The list is
            // told not to intercept touches, so it stops scrolling, and a copied ACTION_CANCEL
            // clears its pressed state; the copy is recycled after use.
            swiping = true;
            listView.requestDisallowInterceptTouchEvent(true);

            // Cancel ListView's touch (un-highlighting the item)
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            listView.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
        }


        if (swiping) {
            //滑动中的实现效果，主要这个方法。
            if (deltaX < 0) {
                // Leftward drags stop here when canDismiss(downPosition) is false, so the row is
                // left where it was.
                if (callbacks != null && !callbacks.canDismiss(downPosition)) {
                    return true;
                }
            }
            // Past a third of the width the drag meets resistance. On the first crossing the
            // translation starts at viewWidth / 3, and each move adds f = step * width /
            // deltaX^1.5. With width 720, moving from 250 to 260 gives f = 10 * 720 / (16.12 *
            // 260) ≈ 1.7, so the row sits near 241.7.
            if (deltaX > viewWidth / 3) {

                float f = (deltaX - lastDeltaX) * viewWidth
                        / ((float) Math.sqrt(deltaX) * deltaX);

                if (translationX == 0) {
                    translationX = viewWidth / 3;
                }
                translationX = translationX + f;
            } else {
                // Back under the threshold the resistance is dropped, and the row follows the
                // finger directly.
                translationX = 0;
            }

            lastDeltaX = deltaX;
            if (downView != null) {
                // A translationX of zero means no resistance is active, so the raw deltaX is used,
                // which lets permitted leftward drags follow the finger.
                ViewHelper.setTranslationX(downView, (translationX != 0 ? translationX : deltaX));
            }
            handle = false;
        }

        return handle;
    }

    /**
     * Slides the view right by the full list width while fading it to alpha 0; DismissEndListener
     * then collapses it through animateDismiss. The width is read here too, because slideOut can
     * be called before any touch.
     */
    public void slideOut(final View view, int position) {
        // 获取列表宽度
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        if (view != null) {
            com.nineoldandroids.view.ViewPropertyAnimator.animate(view)
                    .translationX((float) viewWidth).alpha(0.0F).setDuration(animationDuration)
                    .setListener(new DismissEndListener(this, view, position));
        }
    }

    /**
     * Dismissals from code and from gestures both enter here. A null view or a negative position,
     * such as INVALID_POSITION, is ignored, and downTime records when the dismissal started.
     */
    public void dismissItem(View view, int position) {
        if (view == null || position < 0) {
            return;
        }
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        downTime = System.currentTimeMillis();
        slideOut(view, position);

    }

    /**
     * Only ACTION_DOWN sets the returned value, so up, move and cancel always report false and the
     * touched view's own handling still runs for them.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        boolean handle = false;

        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }
        // When disabled, the event goes straight to the view's own handler and the listener does
        // nothing else.
        if (!enabled) {
            view.onTouchEvent(event);
            return handle;
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                totalDx = 0;
                totalDy = 0;
                lastX = event.getX();
                lastY = event.getY();

                // The view handles the down itself first, so its normal press handling starts even
                // when this listener returns true.
                view.onTouchEvent(event);
                handle = handleTouchDown(view, event);
                break;
            }

            case MotionEvent.ACTION_UP: {
                handleTouchUp(view, event);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // A cancel undoes a partial drag the same way a short release does, and resets the
                // same fields.
                if (downView != null) {
                    com.nineoldandroids.view.ViewPropertyAnimator.animate(downView)
                            .translationX(0.0F).alpha(1.0F).setDuration(animationDuration)
                            .setListener(new SlideOutAnimatorListener(this, downView));
                }
                translationX = 0;
                lastDeltaX = 0;
                downView = null;
                downItem = null;
                downRawX = 0;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                if (animating) {
                    break;
                }

                // 这块代码，其实是对手势进行了简单的筛选。垂直方向进行了过滤。
                float x = event.getX();
                float y = event.getY();

                // The totals add up absolute steps in coordinates local to the view; steps (3, 5)
                // then (10, 1) give 13 against 6, so the move is handled.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;

                if (totalDx < totalDy) {
                    // 以纵向滑动为主时不处理
                    break;
                }
                handleTouchMove(view, event);
                break;
            }
        }
        return handle;
    }

}
