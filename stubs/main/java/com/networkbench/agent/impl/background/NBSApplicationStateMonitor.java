// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves.
package com.networkbench.agent.impl.background;

/**
 * Stand-in for the Tingyun APM agent: the foreground/background monitor its build plugin calls
 * from an activity's onStart and onStop. No agent runs here, so it records nothing.
 */
public final class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor instance = new NBSApplicationStateMonitor();

    private NBSApplicationStateMonitor() {
    }

    public static NBSApplicationStateMonitor getInstance() {
        return instance;
    }

    public void activityStarted(String activityName) {
        // No state change is recorded.
    }

    public void activityStopped(String activityName) {
        // No state change is recorded.
    }
}
