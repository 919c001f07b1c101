// Stand-in for the support library's GridLayoutManager (not served by any reachable registry):
// holds the span count that the RecyclerView stand-in lays its rows out with.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    /**
     * Orientation and reverseLayout are ignored here, unlike the library.
     */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(spanCount);
    }
}
