package midetor.hymn.Animations.sliders;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides a view out past the left edge while it fades out.
 */
public class SlideOutLeftAnimator {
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
        set.playTogether(ObjectAnimator.ofFloat(target, "translationX", 0, -(target.getLeft() + target.getWidth())),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0));
        set.setDuration(duration);
        set.start();
    }
}
