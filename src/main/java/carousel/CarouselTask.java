package carousel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenledex.app.MainActivity;

/**
 * Kind 1 advances the home carousel by one card, wrapping from the last card to the first, and
 * posts itself again, so the activity's handler can remove it as carouselRunnable.
 */
public final class CarouselTask implements Runnable {
    public final MainActivity activity;
    public final int kind;
    public final RecyclerView recyclerView;

    public CarouselTask(MainActivity activity, int kind, RecyclerView recyclerView) {
        this.activity = activity;
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int next = layoutManager.findFirstVisibleItemPosition() + 1;
        recyclerView.smoothScrollToPosition(next >= recyclerView.getAdapter().getItemCount() ? 0 : next);
        // Later advances come every 4.5 s.
        activity.handler.postDelayed(this, 4500L);
    }
}
