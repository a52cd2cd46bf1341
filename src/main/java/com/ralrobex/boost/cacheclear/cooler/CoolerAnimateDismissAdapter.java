/*
 * Wraps a list adapter so a set of rows can be removed with a staggered slide-out. animateDismiss
 * finds which of the given positions are on screen, slides those child views left one after
 * another, and hands the positions to the OnDismissCallback through dismissPositions only when the
 * whole animation set has ended. ViewHideListener hides each row at the end of its own slide, and
 * DismissEndListener triggers the final callback. The list view must be attached through the
 * decorator before animateDismiss is called.
 */
package com.ralrobex.boost.cacheclear.cooler;

import android.view.View;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback;
import com.nhaarman.listviewanimations.util.AdapterViewUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CoolerAnimateDismissAdapter extends BaseAdapterDecorator {

    /**
     * Holds the dismiss callback given to the constructor, which is the only receiver of dismissed
     * positions.
     */
    private final OnDismissCallback adapter;

    public CoolerAnimateDismissAdapter(BaseAdapter baseAdapter, OnDismissCallback callback) {
        super(baseAdapter);
        adapter = callback;
    }

    /**
     * Builds a 300 ms slide of the view from its place to its own width past the left edge. The
     * width is read now, so a view that has not been laid out yet (width 0) does not move.
     * Wrapping the slide in an AnimatorSet lets the caller put a start delay on the whole slide.
     */
    private Animator createDismissAnimator(final View view) {
        final int width = view.getWidth();
        final AnimatorSet moveTranslateAnimatorSet = new AnimatorSet();
        ObjectAnimator moveNotificationViewObjectAnimator2 = ObjectAnimator.ofFloat(view,
                "translationX", 0,
                -width);
        moveNotificationViewObjectAnimator2.setDuration(300);
        moveNotificationViewObjectAnimator2.addListener(new ViewHideListener(this, view));
        moveTranslateAnimatorSet.play(moveNotificationViewObjectAnimator2);
        return moveTranslateAnimatorSet;
    }


    /**
     * Sorts the positions and hands them to the callback in descending order, e.g. {2, 7, 4}
     * becomes [7, 4, 2], so a callback that removes rows one at a time does not shift positions it
     * has yet to remove. Duplicates are kept, and an empty collection still calls onDismiss with
     * an empty array.
     */
    final void dismissPositions(final Collection<Integer> collection) {
        final ArrayList<Integer> list = new ArrayList<Integer>(collection);
        Collections.sort(list);
        final int[] positions = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            positions[i] = list.get(list.size() - 1 - i);
        }
        adapter.onDismiss(getAbsListView(), positions);
    }


    /**
     * Returns the currently attached child views whose adapter position is in the collection. Rows
     * scrolled off screen have no child view and are not returned.
     */
    private List<View> getChildViewsAt(
            final Collection<Integer> positions) {
        final List<View> result = new ArrayList<View>();
        for (int i = 0; i < getAbsListView().getChildCount(); i++) {
            final View childView = getAbsListView().getChildAt(i);
            final int positionForView = AdapterViewUtil.getPositionForView(getAbsListView(), childView);
            if (positions.contains(positionForView)) {
                result.add(childView);
            }
        }
        return result;
    }

    public void animateDismiss(final Collection<Integer> positions) {
        final ArrayList<Integer> positionsList = new ArrayList<Integer>(positions);
        if (getAbsListView() == null) {
            throw new IllegalStateException(
                    "Call setAbsListView() on this CoolerAnimateDismissAdapter before calling setAdapter()!");
        }
        final List<View> viewsToDismiss = getChildViewsAt(positionsList);
        // When none of the rows is on screen there is nothing to animate, so the callback runs at
        // once.
        if (viewsToDismiss.isEmpty()) {
            dismissPositions(positionsList);
        } else {
            final List<Animator> animations = new ArrayList<Animator>();
            // Each visible row starts 100 ms after the previous one, in child order: the first at
            // 60 ms, then 160, 260 and so on. With three rows the last slide ends at 260 + 300 =
            // 560 ms.
            int startDelay = 60;
            for (View view : viewsToDismiss) {
                Animator dismissAnimator = createDismissAnimator(view);
                dismissAnimator.setStartDelay(startDelay);
                animations.add(dismissAnimator);
                startDelay += 100;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            Animator[] objectAnimator2s = new Animator[animations.size()];
            for (int i = 0; i < objectAnimator2s.length; i++) {
                objectAnimator2s[i] = animations.get(i);
            }
            animatorSet.playTogether(objectAnimator2s);
            // The positions are dismissed only after every slide has ended, and this includes
            // positions whose rows were not visible.
            animatorSet.addListener(new DismissEndListener(this, positionsList));
            animatorSet.start();
        }
    }

}
