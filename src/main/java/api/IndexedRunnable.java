package api;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.databinding.ActivityMainBinding;

import com.zenledex.app.MainActivity;

/**
 * Kind 5 brings a pressed view back to full size. Kind 6 starts the endless drift of the three
 * decor views and tracks each animator in the activity's animators, so that onStop can cancel it.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                ((View) target).animate().scaleX(1.0f).scaleY(1.0f).setDuration(140L)
                        .setInterpolator(new DecelerateInterpolator()).start();
                break;
            case 6:
                MainActivity activity = (MainActivity) target;
                ActivityMainBinding binding = activity.binding;
                View[] decor = {binding.firstDecor, binding.secondDecor, binding.thirdDecor};
                for (int i = 0; i < decor.length; i++) {
                    // Each view sinks and swells on its own period, reversing with no end.
                    ObjectAnimator drift = ObjectAnimator.ofPropertyValuesHolder(decor[i],
                            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, activity.dp(14 + 6 * i)),
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.08f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.08f));
                    drift.setDuration(4200L + 900L * i);
                    drift.setRepeatCount(ValueAnimator.INFINITE);
                    drift.setRepeatMode(ValueAnimator.REVERSE);
                    drift.setInterpolator(new AccelerateDecelerateInterpolator());
                    drift.start();
                    activity.animators.add(drift);
                }
                break;
        }
    }
}
