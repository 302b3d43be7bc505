/*
 * Checks that NestedListView measures its full content when its height is only an upper bound, and
 * that it forwards nested scroll calls to an enclosing parent. A FrameLayout subclass plays that
 * parent and records what it receives. The single test walks the whole sequence: start,
 * pre-scroll, scroll, fling and stop, then tries to start again with nested scrolling switched
 * off.
 */
package com.xc.mapcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NestedListViewTest {

    /** A parent that takes vertical nested scrolls, consumes half of each pre-scroll and every fling. */
    static class ScrollingParent extends FrameLayout {
        /**
         * Running sum of the unconsumed vertical distance passed up by the child; flung keeps the
         * last vertical fling velocity.
         */
        int scrolled;
        float flung;

        ScrollingParent(Context context) {
            super(context);
        }

        @Override
        public boolean onStartNestedScroll(View child, View target, int axes) {
            // Accepts only when the vertical bit is set, so a horizontal-only start is refused.
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
            // Integer halving: a pre-scroll of dy 40 reports 20 consumed, and an odd dy such as 41
            // also reports 20.
            consumed[1] = dy / 2;
        }

        @Override
        public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            scrolled += dyUnconsumed;
        }

        @Override
        public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
            flung = velocityY;
            return true;
        }
    }

    @Test
    public void measuresEveryRowAndPassesNestedScrollsToAParentThatTakesThem() {
        Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NestedListView list = new NestedListView(context, Robolectric.buildAttributeSet().build());
        String[] rows = new String[20];
        java.util.Arrays.fill(rows, "地块");
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        ScrollingParent parent = new ScrollingParent(context);
        parent.addView(list);
        // An AT_MOST limit of 100 px is far below twenty rows, yet the check below needs at least
        // twenty row heights. Only a list that measures every row regardless of the limit passes.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        View row = list.getAdapter().getView(0, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(list.getMeasuredHeight() >= 20 * row.getMeasuredHeight());

        assertTrue(list.isNestedScrollingEnabled());
        assertFalse(list.startNestedScroll(View.SCROLL_AXIS_HORIZONTAL));
        assertTrue(list.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        assertTrue(list.hasNestedScrollingParent());
        int[] consumed = new int[2];
        // Returns true because the parent consumed part of the 40, leaving 20 in consumed[1].
        assertTrue(list.dispatchNestedPreScroll(0, 40, consumed, null));
        assertEquals(20, consumed[1]);
        // The dyUnconsumed of 10 reaches onNestedScroll, so the parent's total goes from 0 to 10.
        assertTrue(list.dispatchNestedScroll(0, 10, 0, 10, null));
        assertEquals(10, parent.scrolled);
        assertTrue(list.dispatchNestedFling(0, 500f, false));
        assertEquals(500f, parent.flung, 0);
        // After the stop there is no nested parent, so a later fling is not delivered and returns
        // false.
        list.stopNestedScroll();
        assertFalse(list.hasNestedScrollingParent());
        assertFalse(list.dispatchNestedFling(0, 100f, false));

        // With nested scrolling disabled, a start fails even on the vertical axis that the parent
        // accepts.
        list.setNestedScrollingEnabled(false);
        assertFalse(list.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
    }
}
