// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * Stand-in for the Tingyun APM agent: the user-event tracer its build plugin calls around
 * click, item-click and page-selected listeners and after an activity's post-create and
 * post-resume. No agent runs here, so the calls record nothing.
 */
public final class NBSEventTraceEngine {

    private NBSEventTraceEngine() {
    }

    public static void onClickEventEnter(View view, Object listener) {
        // No trace is recorded.
    }

    public static void onClickEventExit() {
        // No trace is recorded.
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
        // No trace is recorded.
    }

    public static void onItemClickExit() {
        // No trace is recorded.
    }

    public static void onPageSelectedEnter(int position, Object listener) {
        // No trace is recorded.
    }

    public static void onPageSelectedExit() {
        // No trace is recorded.
    }

    public static void onPostCreateEvent(String className) {
        // No trace is recorded.
    }

    public static void onPostResumeEvent(String className) {
        // No trace is recorded.
    }
}
