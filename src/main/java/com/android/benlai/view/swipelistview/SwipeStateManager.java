/*
 * Records which adapter position has its swipe row open and makes every row view show that state.
 * Rows register as they are created and are pointed at their new position each time they are
 * recycled. The shared listener closes the other rows when one starts opening, and records the
 * position when a row has finished opening. Any data change forgets the open position. The
 * positions map and openPosition are the only state shared between binding and the swipe
 * callbacks.
 */
package com.android.benlai.view.swipelistview;

import android.database.DataSetObserver;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps at most one swipe row of an adapter open. Row views are recycled, so the open state is
 * kept by position and put back on each view as it is bound to a position.
 */
public class SwipeStateManager {

    private static final int INVALID_POSITION = -1;

    /**
     * Holds the open row's position, or INVALID_POSITION. Each view is compared against it as it
     * is bound, so a recycled view that lands on the open position opens again.
     */
    private int openPosition = INVALID_POSITION;
    /** Every swipe row this adapter has created, with the position it shows now. */
    private final Map<SwipeLayout, Integer> positions = new HashMap<>();

    public SwipeStateManager(SwipeAdapterListener adapter) {
        // After a data change a position may hold a different item, so the open position is
        // dropped instead of reopening a row that now shows something else.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                openPosition = INVALID_POSITION;
            }

            @Override
            public void onInvalidated() {
                openPosition = INVALID_POSITION;
            }
        });
    }

    /**
     * Registers the swipe row of a newly created item view.
     */
    public void initialize(View convertView, int position, int swipeId) {
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(swipeId);
        swipeLayout.setSwipeListener(swipeListener);
        // The key is the layout object, so putting the same layout again only replaces its
        // position. The map grows with the number of row views created, not with the item count.
        positions.put(swipeLayout, position);
        restoreState(swipeLayout, position);
    }

    /**
     * Moves a recycled item view's swipe row to its new position and shows that position's state.
     */
    public void updateConvertView(View convertView, int position, int swipeId) {
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(swipeId);
        positions.put(swipeLayout, position);
        restoreState(swipeLayout, position);
    }

    public void closeAllItems() {
        openPosition = INVALID_POSITION;
        for (SwipeLayout layout : positions.keySet()) {
            // openPosition is cleared before the animated closes, so each close finds nothing of
            // its own to clear.
            layout.close(true);
        }
    }

    private void restoreState(SwipeLayout swipeLayout, int position) {
        if (position == openPosition) {
            // No animation here: the view is being bound and should appear already in its state.
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    private SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Opening one row closes the others.
            for (SwipeLayout other : positions.keySet()) {
                if (other != layout) {
                    // The other rows close with animation, and their onClose clears openPosition
                    // only if one of them held it.
                    other.close(true);
                }
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // Reads the position from the map that initialize and updateConvertView keep current,
            // so it is the item the row shows at the moment it finished opening.
            openPosition = positions.get(layout);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            // Only the row recorded as open may clear it. Example: row 3 is open and the user
            // opens row 5. Row 3 closes and clears 3; row 5 opens and sets 5. If row 3's close
            // arrived after row 5's onOpen, 3 would not equal 5, so 5 would stay recorded.
            if (positions.get(layout) == openPosition) {
                openPosition = INVALID_POSITION;
            }
        }
    };
}
