package com.zenledex.app;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest extends AppTestSupport {
    @Test
    public void homeShowsTheFleetFromTheBackend() {
        long t0 = System.currentTimeMillis(); long u0 = SystemClock.uptimeMillis();
        launch();
        System.out.println("wall " + (System.currentTimeMillis() - t0) + " uptime " + (SystemClock.uptimeMillis() - u0));
        System.out.println(backend.BackendStub.requests);
        androidx.recyclerview.widget.RecyclerView rv = activity.carouselRecycler;
        System.out.println(rv + " children " + (rv == null ? -1 : rv.getChildCount()) + " first " + (rv == null ? -1 : ((androidx.recyclerview.widget.LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition()) + " w=" + (rv==null?0:rv.getWidth()));
        System.out.println(screen());
        assertTrue(screen().contains("TOYOTA LAND CRUISER PRADO"));
    }
}
