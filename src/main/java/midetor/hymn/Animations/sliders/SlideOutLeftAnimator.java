package midetor.hymn.Animations.sliders;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import midetor.hymn.Animations.BaseViewAnimator;

/**
 * Slides a view out past the left edge while it fades out.
 */
public class SlideOutLeftAnimator extends BaseViewAnimator {
    @Override
    protected Animator[] prepare(View target) {
        return new Animator[]{ObjectAnimator.ofFloat(target, "translationX", 0, -(target.getLeft() + target.getWidth())),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)};
    }
}
