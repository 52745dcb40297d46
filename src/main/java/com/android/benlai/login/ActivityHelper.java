/*
 * Holds an Activity. init parses a fixed numeric string and discards the result.
 */
package com.android.benlai.login;

import android.app.Activity;

public class ActivityHelper
{

    private Activity activity;

    public ActivityHelper(Activity activity)
    {
        this.activity = activity;
    }

    public void init(){
        Long.valueOf("000000000").longValue();
    }

}
