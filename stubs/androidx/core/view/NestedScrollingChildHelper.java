/* Stand-in for AndroidX (its repository is not reachable here): only the members this project calls. */
package androidx.core.view;

import android.view.View;
import android.view.ViewParent;

/** Hands a child's nested scrolls to the nearest parent that accepts them. */
public class NestedScrollingChildHelper {
    private final View view;
    /**
     * One parent is kept, for touch scrolls only; the AndroidX helper also has overloads that take
     * a scroll type and keeps a second parent for non-touch scrolls such as flings, which this
     * stub lacks.
     */
    private ViewParent parent;
    private boolean enabled;

    public NestedScrollingChildHelper(View view) {
        this.view = view;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        if (this.enabled)
            stopNestedScroll();
        this.enabled = enabled;
    }

    public boolean isNestedScrollingEnabled() {
        return enabled;
    }

    public boolean hasNestedScrollingParent() {
        return parent != null;
    }

    public boolean startNestedScroll(int axes) {
        if (hasNestedScrollingParent())
            return true;
        if (!enabled)
            return false;
        View child = view;
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p.onStartNestedScroll(child, view, axes)) {
                parent = p;
                p.onNestedScrollAccepted(child, view, axes);
                return true;
            }
            if (p instanceof View)
                child = (View) p;
        }
        return false;
    }

    public void stopNestedScroll() {
        if (parent != null) {
            parent.onStopNestedScroll(view);
            parent = null;
        }
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (!enabled || parent == null)
            return false;
        if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0) {
            clear(offsetInWindow);
            return false;
        }
        int[] before = location();
        parent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        offset(before, offsetInWindow);
        return true;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (!enabled || parent == null)
            return false;
        if (dx == 0 && dy == 0) {
            clear(offsetInWindow);
            return false;
        }
        int[] used = consumed != null ? consumed : new int[2];
        used[0] = 0;
        used[1] = 0;
        int[] before = location();
        parent.onNestedPreScroll(view, dx, dy, used);
        offset(before, offsetInWindow);
        return used[0] != 0 || used[1] != 0;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return enabled && parent != null && parent.onNestedFling(view, velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return enabled && parent != null && parent.onNestedPreFling(view, velocityX, velocityY);
    }

    private int[] location() {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return loc;
    }

    private void offset(int[] before, int[] offsetInWindow) {
        if (offsetInWindow != null) {
            int[] after = location();
            offsetInWindow[0] = after[0] - before[0];
            offsetInWindow[1] = after[1] - before[1];
        }
    }

    private static void clear(int[] offsetInWindow) {
        if (offsetInWindow != null) {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }
    }
}
