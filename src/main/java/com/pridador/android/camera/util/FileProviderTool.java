/*
 * Turns a File into a content Uri through the support FileProvider, using the authority in
 * CameraConst that ManagerInitializer.init derives from the package name.
 */
package com.pridador.android.camera.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.pridador.android.camera.CameraConst;

import java.io.File;

/**
 * 通过 FileProvider 把文件转为可分享给其他应用的 content:// Uri
 */
public class FileProviderTool {

    /**
     * The authority is read at call time, since ManagerInitializer may have reassigned it.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, CameraConst.PRIDADOR_FILE_PROVIDER, file);
    }
}
