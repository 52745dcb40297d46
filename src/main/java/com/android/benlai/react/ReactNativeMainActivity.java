/*
 * Entry activity that shows the React Native module named in launchConfig and relies on
 * ReactNativeNewActivity to load and cache the view. Each lifecycle override reports to the NBS
 * tracing agent. Tracing starts after super.onCreate, while the post-create, post-resume, start
 * and stop events are reported before the superclass runs.
 */
package com.android.benlai.react;

import android.os.Bundle;

import com.android.benlai.react.loader.ReactNativeConfig;
import com.android.benlai.react.loader.ReactNativeNewActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 入口Activity
 */
@NBSInstrumented
public class ReactNativeMainActivity extends ReactNativeNewActivity implements TraceFieldInterface {
    /**
     * Static, so every call to getReactConfig returns the same config object and so the same cache
     * key.
     */
    public static final ReactNativeConfig launchConfig = new ReactNativeConfig("PridadorLife");
    /**
     * Second name for the same instance, not a copy.
     */
    public static final ReactNativeConfig COMPONENT_NAME = launchConfig;

    @Override
    protected String getBundleName() {
        // The bundle name equals the module name, which becomes the component name passed to
        // startReactApplication when no cached view exists.
        return launchConfig.getModuleName();
    }

    @Override
    public ReactNativeConfig getReactConfig() {
        return launchConfig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
