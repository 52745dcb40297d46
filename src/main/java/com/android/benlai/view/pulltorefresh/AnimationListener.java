/*
 * Holds one callback, which BLPullListViewController implements by setting its readyToRefresh
 * flag.
 */
package com.android.benlai.view.pulltorefresh;

/**
 * Told by WaveView when the pulled header has reached its full height, so letting go refreshes.
 */
public interface AnimationListener {
    void onTriggerRefresh();
}
