// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves.
package com.networkbench.agent.impl.instrumentation;

/**
 * Stand-in for the Tingyun APM agent: the fragment session tracker its build plugin calls from
 * a fragment's onStart and onPause. No agent runs here, so it records nothing.
 */
public final class NBSFragmentSession {

    private static final NBSFragmentSession instance = new NBSFragmentSession();

    private NBSFragmentSession() {
    }

    public static NBSFragmentSession getInstance() {
        return instance;
    }

    public void fragmentSessionStarted(String fragmentName) {
        // No session is recorded.
    }

    public void fragmentSessionStopped(String fragmentName, boolean visible) {
        // No session is recorded.
    }
}
