/*
 * Debug-gated logging helpers: print, warn and printf write only when DebugConfig.enabled is set,
 * and printf formats through a reusable per-thread Formatter.
 */
package com.android.benlai.util;

import android.util.Log;

import com.android.benlai.config.DebugConfig;

import java.util.Formatter;

/**
 * 通用log工具类
 */
public class LogUtil {

    public static String logTag = "lg";

    /**
     * 根据是否是Debug模式进行打印输出
     */
    public static void print(Object obj) {
        if (DebugConfig.enabled)
            System.out.println(obj);
    }

    public static void warn(String tag, Object obj) {
        if (DebugConfig.enabled)
            Log.w(tag, obj.toString());
    }

    public static void printf(String format, Object... args) {
        // Formatting happens only when logging is enabled, so disabled builds skip its cost.
        if (DebugConfig.enabled)
            System.out.println(format(format, args));
    }

    /**
     * Each thread gets its own buffer, so formatting needs no locking and reuses one StringBuilder
     * per thread.
     */
    static private final ThreadLocal<LogBuffer> formatterHolder = new ThreadLocal<LogBuffer>() {

        @Override
        protected LogBuffer initialValue() {
            return createBuffer();
        }

        protected LogBuffer createBuffer() {
            return new LogBuffer();
        }
    };

    static private class LogBuffer {
        private StringBuilder buffer;

        private Formatter formatter;

        public LogBuffer() {
            buffer = new StringBuilder();
            formatter = new Formatter(buffer);
        }

        public String format(final String format, Object... args) {
            formatter.format(format, args);
            String log = buffer.toString();
            // Clearing after each call stops output from piling up, so format("%d-%s", 3, "a")
            // returns "3-a" on every call, not a growing string.
            buffer.setLength(0);
            return log;
        }
    }

    public static String format(final String f, Object... args) {
        return formatterHolder.get().format(f, args);
    }
}
