// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves.
package com.networkbench.agent.impl.api.v2;

/**
 * Stand-in for the Tingyun APM agent: the interface its build plugin adds to the activities it
 * traces. No agent runs here, so it carries no members.
 */
public interface TraceFieldInterface {
}
