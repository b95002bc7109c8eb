/*
 * Posts both phases of a drawable animation to the activity through runOnUiThread. The start,
 * after the superclass call, posts an ActionRunnable built with the code 2. The end hands the
 * finished drawable to an AppIconAnimationRunnable.
 */
package app.main.callbacks;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import com.obralix.weather.ui.main.MainActivity;

import app.tasks.ActionRunnable;

/** Animation callback that posts its work to the UI thread of {@link MainActivity}. */
public final class AnimationEndCallback extends Animatable2.AnimationCallback {

    private final MainActivity activity;

    public AnimationEndCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Drawable drawable) {
        this.activity.runOnUiThread(new AppIconAnimationRunnable(activity, drawable));
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);
        this.activity.runOnUiThread(new ActionRunnable(this.activity, 2));
    }
}
