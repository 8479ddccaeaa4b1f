package effects;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenledex.app.MainActivity;

/**
 * Kind 2 runs once new content is laid out: the rows of its column fade and rise in turn, 45 ms
 * apart. Content that is not a column, such as the fleet grid, keeps its own row animations.
 */
public final class ViewTask implements Runnable {
    public final ViewGroup content;
    public final int kind;
    public final MainActivity activity;

    public ViewTask(ViewGroup content, int kind, MainActivity activity) {
        this.content = content;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        View column = content instanceof ScrollView ? content.getChildAt(0) : content;
        if (!(column instanceof LinearLayout)) {
            return;
        }
        LinearLayout rows = (LinearLayout) column;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            row.setAlpha(0.0f);
            row.setTranslationY(activity.dp(14));
            row.animate().alpha(1.0f).translationY(0.0f).setStartDelay(45L * i).setDuration(360L)
                    .setInterpolator(new DecelerateInterpolator()).start();
        }
    }
}
