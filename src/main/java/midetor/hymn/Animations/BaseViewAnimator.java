package midetor.hymn.Animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Runs a subclass's animators on a target view together, over the set duration in milliseconds.
 */
public abstract class BaseViewAnimator {
    private long duration = 1000;
    private View target;

    protected abstract Animator[] prepare(View target);

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void animate() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(prepare(target));
        set.setDuration(duration);
        set.start();
    }
}
