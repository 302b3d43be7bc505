package midetor.hymn.Animations.sliders;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import midetor.hymn.Animations.BaseViewAnimator;

/**
 * Slides a view in from past the left edge while it fades in.
 */
public class SlideInLeftAnimator extends BaseViewAnimator {
    @Override
    protected Animator[] prepare(View target) {
        return new Animator[]{ObjectAnimator.ofFloat(target, "translationX", -(target.getLeft() + target.getWidth()), 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)};
    }
}
