/*
 * Declares the callbacks only. The shown code fixes no call order among them, and setPushTags
 * takes the Context to use.
 */
package com.android.benlai.basic;

import android.content.Context;

/**
 * What BasicActivity asks of its presenter (BasicPresenter) along its lifecycle.
 */
public interface PresenterContract {

    void registerReceiver();

    void onResume();

    void onPause();

    void onStop();

    /**
     * The app came back to the foreground.
     */
    void onMainAwake();

    void onDestroy();

    void setPushTags(Context context);
}
