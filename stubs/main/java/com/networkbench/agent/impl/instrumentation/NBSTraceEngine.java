// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves.
package com.networkbench.agent.impl.instrumentation;

/**
 * Stand-in for the Tingyun APM agent: the method tracer its build plugin calls at the start of
 * an activity's or fragment's onCreate. No agent runs here, so it records nothing.
 */
public final class NBSTraceEngine {

    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
        // No trace is recorded.
    }
}
