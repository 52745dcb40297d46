// Stand-in for the channel-reader library (com.channel.reader), which no registry serves.
package com.channel.reader.util;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Stand-in for the channel-reader library (a renamed package): it reads the channel written
 * into the installed package as the APK's zip comment. Returns null when the package carries
 * no comment or cannot be read.
 */
public final class ChannelReader {

    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null) {
            return null;
        }
        ZipFile apk = null;
        try {
            apk = new ZipFile(apkPath);
            String comment = apk.getComment();
            return comment == null || comment.trim().length() == 0 ? null : comment.trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
