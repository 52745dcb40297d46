// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

/**
 * Stand-in for the Tingyun APM agent: its wrapper around URL.openConnection(), which would time
 * the connection. It hands the connection back unchanged.
 */
public final class NBSInstrumentation {

    private NBSInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
