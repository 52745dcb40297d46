/*
 * Groups the two callback interfaces of the pull list as nested types; the class itself holds no
 * state.
 */
package com.android.benlai.view.pulltorefresh;

/**
 * The callbacks of BLPullListViewController.
 */
public class PullListCallbacks {

    /**
     * Called once the header was pulled far enough and let go.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Load-more at the end of the list. The controller calls onLoadingStart and onLoadMore when the
     * last row shows, and onLoadingEnd when the page has arrived or there is no more data.
     */
    public interface OnLoadingStatusChangedDelegate {
        void onLoadMore();

        void onLoadingStart();

        /**
         * Implementations override this or onLoadingStop, the other name of the same call.
         */
        default void onLoadingEnd() {
            onLoadingStop();
        }

        /**
         * Empty by default, so a delegate that overrides neither end call ignores the end of
         * loading.
         */
        default void onLoadingStop() {
        }
    }
}
