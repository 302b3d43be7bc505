package midetor.hymn.Animations.sliders;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides a view in from the left edge of its parent while it fades in.
 */
public class SlideInLeftAnimator {
    private long duration = 1000;
    private View target;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void animate() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "translationX", -(target.getLeft() + target.getWidth()), 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1));
        set.setDuration(duration);
        set.start();
    }
}
