package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.LinearInterpolator;

@Deprecated
public final class FadeAnimations {

    public static void fadeIn(final View view) {
        fadeInWithInterpolator(view, new LinearInterpolator());
    }

    /**
     * Zero alpha is set before the animation is built, so the fade starts from it. Visibility is
     * set only when the animation starts, so the view stays in its prior visibility until then.
     */
    public static void fadeInWithInterpolator(final View view, TimeInterpolator interpolator) {
        // Setting a listener replaces any earlier listener on this view's animator, including one
        // left by fadeOut.
        view.setAlpha(0.0f);
        view.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0.0f);
            }
        }).setInterpolator(interpolator);
    }

    public static void fadeOut(final View view, long duration, TimeInterpolator interpolator) {
        // The view becomes GONE only at the end; a cancelled animation also triggers
        // onAnimationEnd.
        view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        }).setDuration(duration).setInterpolator(interpolator);
    }
}
