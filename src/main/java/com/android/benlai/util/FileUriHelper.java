/*
 * Returns a Uri for a file by passing the context and the file on to FileProviderTool.getFileUri.
 */
package com.android.benlai.util;

import android.content.Context;
import android.net.Uri;

import com.pridador.android.camera.util.FileProviderTool;

import java.io.File;

/**
 * 文件的 content:// Uri
 */
public class FileUriHelper {

    public static Uri getUriForFile(Context context, File file) {
        return FileProviderTool.getFileUri(context, file);
    }
}
