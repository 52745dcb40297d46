/*
 * Keeps a hot-update React Native bundle in the rn folder under the app's files folder.
 * applyUpdate wipes that folder and saves the update's text as bundle.encrypted. readBundle later
 * decrypts that file through BundleDecryptor into a file of the caller's name and returns its
 * path, and clear removes both files.
 */
package com.android.benlai.react.update;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * RN bundle本地存储
 * <p>
 * 热更新下发的bundle是加密的（Base64文本），按原样保存；读取时由BundleDecryptor解密成所要名字的文件，
 * 把文件路径交给ReactNativeHost。
 * </p>
 */
public class BundleStorage {
    // 加密的bundle文件
    private static final String encryptedName = "bundle.encrypted";
    /**
     * The decryption key is not part of this source; it stays blank like the hotfix request's
     * other values.
     */
    private static final String bundleKey = "";

    private File bundleDir;

    public BundleStorage(Context context) {
        // Only the path is made here; the folder itself is created by applyUpdate.
        bundleDir = new File(context.getFilesDir(), "rn");
    }

    /**
     * 解密已保存的bundle
     *
     * @param name 解密后的文件名
     * @return 解密后文件的路径，没有更新或解密失败时为""
     */
    public String readBundle(String name) {
        File encryptedFile = new File(bundleDir, encryptedName);
        if (!encryptedFile.exists()) {
            return "";
        }
        File bundleFile = new File(bundleDir, name);
        BundleDecryptor.decryptFile(encryptedFile, bundleFile, bundleKey);
        // The result depends on the output file existing afterwards, e.g.
        // readBundle("index.android.bundle") gives the absolute path of rn/index.android.bundle
        // when it exists, and "" otherwise.
        return bundleFile.exists() ? bundleFile.getAbsolutePath() : "";
    }

    /**
     * 删除保存的更新和由它解密出的bundle
     */
    public void clear() {
        File[] files = bundleDir.listFiles();
        // The folder does not exist before the first update.
        if (files != null) {
            for (File file : files) {
                // listFiles and delete act only on this folder's direct entries.
                file.delete();
            }
        }
    }

    /**
     * Replaces what is stored with the update's content as it came; the next start decrypts it.
     */
    public void applyUpdate(UpdateInfo info) {
        clear();
        // clear leaves the folder in place, and mkdirs creates it when this is the first update.
        bundleDir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(bundleDir, encryptedName));
            // An IOException is only printed, and the file may then be missing or partly written.
            out.write(info.getContent().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
