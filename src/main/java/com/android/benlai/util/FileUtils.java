/*
 * Utility methods for log files, app cache directories and small text reads and writes. Log upkeep
 * runs from deleteOldLogs into sortAndTruncate, which sorts with sortFiles and then lets
 * truncateFiles keep the first entries and schedule the rest for deletion. appendLog and
 * appendToFile add text to files under a directory they create on demand. getCacheSubDir and
 * getCachePath choose external or internal cache storage by the same test, and getShareImagePath
 * uses getCacheSubDir to write a bundled icon once. Several methods catch exceptions and print
 * them instead of throwing.
 */
package com.android.benlai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicApplication;
import com.android.statistics.StatConst;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Arrays;

@NBSInstrumented
public class FileUtils {

    /**
     * 处理超过5条日志记录问题
     */
    public static synchronized void deleteOldLogs() {
        // Only regular files ending in .zip or .log count; listFiles returns null when the
        // directory is missing or unreadable, and the next check treats that like an empty folder.
        File[] files = new File(StatConst.path).listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile() && (pathname.getName().endsWith(".zip") || pathname.getName().endsWith(".log"));
            }
        });

        if (files == null || files.length < 1) {
            return;
        }
        // With six or more matching files they are sorted and cut to five; e.g. seven logs leave
        // five in the array and the other two are scheduled for deletion. With five or fewer,
        // nothing is sorted or removed.
        if (files.length >= 6) {// 处理超过5条日志记录问题
            files = sortAndTruncate(files, 5);
        }
        // Each remaining file is read in turn; an exception on one file is logged and the loop
        // goes on to the next.
        for (File file : files) {
            if (file != null && file.isFile()) {
                try {
                    //读取文件内容
                    readFileToString(file);
                } catch (Exception e) {
                    LogUtil.print(e);

                }
            }
        }

    }


    /**
     * 读文件
     *
     * @return 文件内容
     */
    public static String readFileToString(File file) {
        BufferedReader br;
        String line;
        // Every line is added with a leading newline, so a file holding a and b on two lines gives
        // "\na\nb", and an empty file gives an empty string.
        String lines = "";
        try {
            br = new BufferedReader(new FileReader(file));
            while ((line = br.readLine()) != null) {
                lines += "\n" + line;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;

    }

    /**
     * 排序
     *
     * @param files 待排序文件数组
     * @param limit 处理文件个数上限
     */
    public static File[] sortAndTruncate(File[] files, int limit) {
        // Sorting happens in place, so the caller's array is reordered as well as the returned one
        // being cut.
        sortFiles(files);
        return truncateFiles(files, limit);
    }


    /**
     * 排序
     */
    public static void sortFiles(File[] files) {
        // A raw Comparator is used, so each element is cast to File; directories sort before
        // files, and entries of the same kind sort by name in descending order, e.g. b.log before
        // a.log.
        Arrays.sort(files, new java.util.Comparator() {

            @Override
            public int compare(Object arg0, Object arg1) {
                return compareFiles((File) arg0, (File) arg1);
            }

            public int compareFiles(File file1, File file2) {
                if (file1.isDirectory() && file2.isFile()) {
                    return -1;
                } else if (file1.isFile() && file2.isDirectory()) {
                    return 1;
                } else {
                    return (file2.getName().compareTo(file1.getName()));
                }
            }
        });
    }

    /**
     * 保留前limit个文件，其余文件在退出时删除
     */
    public static File[] truncateFiles(File[] input, int limit) {
        // A null input or negative limit returns null. Otherwise the result is exactly limit long,
        // so with fewer inputs than limit the tail stays null; e.g. three files and a limit of
        // five leave two null slots.
        File[] output = null;
        if (input != null && limit >= 0) {
            output = new File[limit];
            for (int i = 0; i < input.length; i++) {
                if (i < limit && input[i] != null) {
                    output[i] = input[i];
                } else if (input[i] != null && input[i].isFile()) {
                    input[i].deleteOnExit();// 删除过多日志信息
                }
            }
        }

        return output;
    }

    /**
     * 追加日志
     *
     * @param content
     * @param fileName
     */
    public static void appendLog(String content, String fileName) {
        // Writes under StatConst.path, the same directory deleteOldLogs scans, so names ending in
        // .log or .zip fall under its five-file cap.
        appendToFile(content, StatConst.path, fileName);
    }

    /**
     * 写文件
     *
     * @param content
     * @param path
     * @param fileName
     */
    public static void appendToFile(String content, String path, String fileName) {
        // A missing path or file name returns without writing. Null or empty content becomes an
        // empty string, so the call still creates the directory and file and, on a non-empty file,
        // adds a line break.
        if (StringUtils.isEmpty(path) || StringUtils.isEmpty(fileName))
            return;
        if (StringUtils.isEmpty(content)) {
            content = "";
        }
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File person = new File(dir, fileName);
            if (!person.exists()) {
                person.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(person, true);
            // The CRLF separator is written only when the file already holds data, so appending a
            // and then b yields a, CRLF, b. Content is encoded with the platform default charset.
            if (person.length() > 0) {
                out.write("\r\n".getBytes());
            }
            out.write(content.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在缓存目录下创建子目录
     *
     * @param subDir
     * @return
     */
    public static File getCacheSubDir(String subDir) {
        String cachePath;
        // External cache is chosen when storage is mounted or not removable, internal cache
        // otherwise; getCachePath uses the same test, so both resolve to the same parent
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = BasicApplication.getThis().getExternalCacheDir().getPath();
        } else {
            cachePath = BasicApplication.getThis().getCacheDir().getPath();
        }
        File subFile = new File(cachePath + File.separator + subDir);
        // mkdir creates only the last level, so it relies on the cache root already existing.
        if (!subFile.exists())
            subFile.mkdir();
        return subFile;
    }

    /**
     * 缓存目录下子目录的路径
     *
     * @param subDir
     * @return
     */
    public static String getCachePath(String subDir) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = BasicApplication.getThis().getExternalCacheDir().getPath();
        } else {
            cachePath = BasicApplication.getThis().getCacheDir().getPath();
        }
        // Unlike getCacheSubDir, this only builds the path string and creates nothing on disk.
        return cachePath + File.separator + subDir;
    }

    public static String getDefaultShareImage(Context context) { return getShareImagePath(context); }

    /**
     * 分享图标默认显示图标的路径
     *
     * @return
     */
    public static String getShareImagePath(Context context) {
        String path = FileUtils.getCacheSubDir("share").getPath();
        final String fileName = "share.png";
        FileOutputStream fos = null;
        File file = new File(path + File.separator + fileName);
        try {
            // The icon is decoded and written only when share.png did not exist and was just
            // created, so later calls reuse the file already on disk.
            if (!file.exists() && file.createNewFile()) {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getApplicationContext().getResources(),
                        R.drawable.share_icon);
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even if writing failed, so callers get it whether or not the image
        // exists.
        return path + File.separator + fileName;
    }

    /**
     * 读取Assets文件
     *
     * @param context
     * @param fileName
     */
    public static String readAssetFile(Context context, String fileName, String encoding) {
        BufferedReader reader = null;
        InputStreamReader isr = null;
        try {
            // The reader decodes with the platform default charset; the joined text is then turned
            // back into bytes with that same default and decoded again using encoding.
            isr = new InputStreamReader(context.getAssets().open(fileName));
            reader = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String text = null;
            // Lines are joined with no separator, so an asset holding a and b on two lines comes
            // back as ab.
            while ((text = reader.readLine()) != null) {
                buffer.append(text);
            }
            // An unknown encoding name throws here; the catch prints it and the method falls
            // through to return null.
            return new String(buffer.toString().getBytes(), encoding);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (isr != null) {
                    isr.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 清空目录
     *
     * @param filePath
     */
    public static void clearDirectory(String filePath) {
        File fileFolder = new File(filePath);
        // Only regular files directly inside the folder are deleted; subfolders and their contents
        // stay, and a missing path does nothing.
        if (fileFolder.exists() && fileFolder.isDirectory()) {
            File file[] = fileFolder.listFiles();
            for (int i = 0; i < file.length; i++) {
                if (file[i].isFile()) {
                    File newFile = new File(file[i].getAbsolutePath());
                    newFile.delete();
                }
            }
        }
    }

}
