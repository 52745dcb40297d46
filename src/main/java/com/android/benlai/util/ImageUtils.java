/*
 * Helpers for loading, decoding, compressing and saving bitmaps. compressAndSave chains three
 * steps: decodeSampledBitmap shrinks a file at decode time by a sample factor aimed at a 640-pixel
 * target, compressBitmapToSize lowers JPEG quality until the encoded bytes fit a kilobyte limit,
 * and saveBitmapAsJpeg writes the result into the comment cache directory from FileUtils.
 * compressBitmapToSize takes its starting quality from getCompressQuality, which reads the
 * in-memory size that getBitmapSize reports. Other methods put images into views, fetch bitmaps
 * over HTTP, and turn a Uri into a Bitmap or a File.
 */
package com.android.benlai.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class ImageUtils {

    public static String buildImageName(String url) {
        String imageUrl = "";
        try {
            StringBuffer sb = new StringBuffer();
            imageUrl = sb.append(url).append("@0x").append(".png").toString().trim();
        } catch (Exception e) {
        }
        return imageUrl;
    }

    /**
     * 加载图片
     *
     * @param context
     * @param imageUrl
     * @param imageView
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        // An empty or null string leaves the view unchanged. Strings starting with http go to
        // ImageLoader under the suffixed name from buildImageName; anything else is looked up as a
        // drawable resource name, and place_holder is shown when getIdentifier returns 0.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.startsWith("http")) {
                ImageLoader.load(context, buildImageName(imageUrl), R.drawable.place_holder_98, imageView);
            } else {
                int resId = context.getResources().getIdentifier(imageUrl, "drawable", context.getPackageName());
                if (resId != 0) {
                    imageView.setImageResource(resId);
                } else {
                    imageView.setImageResource(R.drawable.place_holder);
                }
            }
        }
    }

    public static String formatImageUrl(String url) {
        return !url.startsWith("http") ? "file://" + url : url;
    }

    /**
     * 显示图片
     */
    public static void showBytesImage(ImageView imageView, byte[] bt) {
        Bitmap mbitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bt, 0, bt.length);
        imageView.setImageBitmap(mbitmap);
    }

    /**
     * 回收图片
     */
    public static void recycleBackground(View view) {
        if (view == null)
            return;
        view.setBackgroundResource(0);
        Drawable d = view.getBackground();
        if (d != null && d instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) d;
            bd.setCallback(null);
            Bitmap bitmap = bd.getBitmap();
            bitmap.recycle();
        }
    }

    /**
     * 下载图片
     *
     * @param url
     * @return
     */
    public static Bitmap downloadBitmap(String url) {
        // Only strings accepted by StringUtils.isUrl are fetched; anything else, or any failure
        // while connecting or decoding, yields null.
        if (StringUtils.isUrl(url)) {
            InputStream in = null;
            try {
                URL imageUrl = new URL(url);
                // setDoInput(true) matches the HttpURLConnection default, and connect sends the
                // request before the body stream is read.
                HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(imageUrl.openConnection());
                conn.setDoInput(true);
                conn.connect();
                in = conn.getInputStream();
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in, null, null);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream on both paths, including after the
                // successful return above.
                try {
                    if (in != null)
                        in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Uri转为图片
     *
     * @param uri 图片路径
     * @return 返回Bitmap类型的图片
     */
    public static Bitmap loadBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            // A Uri the content resolver cannot open is caught and gives null.
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(
                    BasicApplication.getThis().getContentResolver().openInputStream(uri), null, null);
        } catch (FileNotFoundException e) {
        }
        return bitmap;
    }

    /**
     * 压缩图片，并且保存
     *
     * @param file
     * @param maxSize
     * @return
     */
    public static boolean compressAndSave(File file, int maxSize) {
        if (file != null) {
            // The file is first sampled toward a 640-pixel long side, then re-encoded against a
            // 300 KB limit; maxSize only shapes the output name, e.g. 2 saves Image2.jpg. A null
            // at either step returns false.
            Bitmap bitmap = decodeSampledBitmap(file, 640);
            if (bitmap != null) {
                bitmap = compressBitmapToSize(bitmap, 300);
                if (bitmap != null) {
                    return saveBitmapAsJpeg(bitmap, "Image" + maxSize + ".jpg");
                }
            }
        }
        return false;
    }


    /**
     * 解码出指定大小的图片
     */
    public static Bitmap decodeSampledBitmap(File bitmapFile, int picMaxWidth) {
        if (bitmapFile == null)
            return null;
        int inSampleSize;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into options; no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(bitmapFile.getAbsolutePath(), options);
        int bmpHeight = options.outHeight;
        int bmpWidth = options.outWidth;
        int maxSize = Math.max(bmpHeight, bmpWidth);
        // The pixel count shifted right by 20 gives whole units of 2^20 pixels, used only for
        // logging; e.g. 4000 by 3000 is 12000000, logged as 11.
        int byteSize = bmpHeight * bmpWidth;
        int pixelSize = byteSize >> 20;
        LogUtil.warn("图片压缩----", "图片宽为" + bmpWidth + "图片高为" + bmpHeight + "图片像素数为" + pixelSize + "百万像素");
        LogUtil.warn("图片压缩----", "f.length 图片大小为" + bitmapFile.length() + " B");
        // maxSize / picMaxWidth is integer division before the float conversion, so a 3000-pixel
        // side gives 4, not 4.69, and Math.round keeps it 4.
        float s = maxSize / picMaxWidth;
        inSampleSize = Math.round(s);
        // 为了保证图片一定是偶数倍的压缩
        if (inSampleSize % 2 != 0 && inSampleSize != 1) {
            inSampleSize++;
        }
        LogUtil.warn("图片压缩----", "长宽压缩比是" + s + " 偶数化后" + inSampleSize);
        BitmapFactory.Options options_new = new BitmapFactory.Options();
        options_new.inSampleSize = Math.round(inSampleSize);
        options_new.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel instead of four, halving memory for the decoded
        // bitmap and dropping alpha.
        options_new.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap candidate = NBSBitmapFactoryInstrumentation.decodeFile(bitmapFile.getAbsolutePath(), options_new);

        return candidate;
    }

    /**
     * 图片占用的内存大小, 单位字节
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // From API 19, getAllocationByteCount reports the whole backing allocation, which can
        // exceed the current image's bytes for a reused bitmap; API 12 to 18 use getByteCount;
        // older versions multiply row bytes by height.
        if (Build.VERSION.SDK_INT >= 19) { // api >= 19
            return bitmap.getAllocationByteCount();
        }

        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }

        return bitmap.getRowBytes() * bitmap.getHeight();//图片内存大小
    }

    /**
     * 将图片以JPEG格式保存到评论缓存目录
     *
     * @param bitmap 要保存的图片Bitmap
     * @param name   文件名
     * @return 是否保存成功
     */

    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String name) {
        boolean saveSuccess = false;
        if (bitmap != null) {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            BufferedOutputStream bos = null;
            try {
                // Saved under the comment cache subdirectory, which getCacheSubDir creates on
                // demand; an existing file of the same name is deleted first so the new JPEG
                // replaces it.
                String commentPath = FileUtils.getCacheSubDir("comment").getAbsolutePath() + File.separator + name;
                File file = new File(commentPath);
                if (file.exists()) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
                LogUtil.warn("图片路径----", "--" + commentPath);
                bos = new BufferedOutputStream(new FileOutputStream(commentPath));
                // The result is compress's own return value at quality 100; an exception before
                // this line leaves false.
                saveSuccess = bitmap.compress(format, 100, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return saveSuccess;
    }

    /**
     * 压缩图片
     *
     * @param bitmap  要压缩的图片Bitmap
     * @param maxSize 图片最大长度(KB)
     * @return
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int maxSize) {
        Bitmap compressedBitmap = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            ByteArrayInputStream isBm = null;
            try {
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // The starting quality comes from the in-memory size, not the encoded or file
                // size.
                int size = getBitmapSize(bitmap);
                LogUtil.warn("图片压缩----", "存入内寸的bitmap大小是" + (size >> 10) + " KB" + " 宽度是" + bitmap.getWidth() + " 高度是" + bitmap.getHeight());
                int quality = getCompressQuality(size);
                LogUtil.warn("图片压缩----", "目前适用的有损压缩率是" + quality);

                long start = System.currentTimeMillis();

                baos = new ByteArrayOutputStream();
                bitmap.compress(format, quality, baos);

                // Each pass drops quality by 10 and re-encodes until the output is at most maxSize
                // KB (integer division, so 300.9 counts as 300) or quality is 10 or less; from 60
                // the steps are 50, 40, 30, 20, 10, and from 17 the only retry is 7. The final
                // bytes can still exceed maxSize.
                while (baos.toByteArray().length / 1024 > maxSize && quality > 10) {
                    baos.reset();
                    quality = quality - 10;
                    bitmap.compress(format, quality, baos);
                }
                // The input bitmap is recycled here, so callers must not use it afterwards; an
                // exception earlier leaves it unrecycled.
                bitmap.recycle();
                isBm = new ByteArrayInputStream(baos.toByteArray());
                LogUtil.print("size:" + baos.toByteArray().length / 1024 + "----file:");
                // The returned bitmap is a fresh decode of the JPEG bytes at the final quality; if
                // decoding fails it is null, and compressAndSave then returns false.
                compressedBitmap = NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);

                LogUtil.warn("图片压缩----", "压缩图片并且存储的耗时" + (System.currentTimeMillis() - start));
            } catch (Exception e) {
                LogUtil.printf("图片压缩----", "压缩图片出现异常", e);
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null)
                        baos.close();
                    if (isBm != null)
                        isBm.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return compressedBitmap;
    }

    /**
     * 根据文件名Uri.返回File文件
     *
     * @param context
     * @param uri
     * @return 当返回null时，文件不存在
     */
    public static File getFileFromUri(Context context, Uri uri) {
        File file = null;
        // The Uri must carry a scheme; only content and file are handled and any other scheme
        // returns null. For content Uris the path comes from the _data column of the first row,
        // and a missing column or empty cursor gives null.
        if (uri.getScheme().compareTo("content") == 0) {
            String filePath;
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);// 根据Uri从数据库中找
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex("_data");
                    filePath = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
                } finally {
                    cursor.close();
                }
                if (filePath != null) {
                    file = new File(filePath);
                }
            }
        } else if (uri.getScheme().compareTo("file") == 0) {// file:///开头的uri
            file = new File(uri.toString().replace("file://", ""));
        }
        return file;
    }

    /**
     * 根据图片内存大小计算JPEG压缩质量
     */
    private static int getCompressQuality(int size) {
        int compressRate = 100;
        // size is in bytes; shifting by 20 and by 10 gives whole mebibytes and kibibytes,
        // truncated toward zero.
        int mSize = size >> 20;
        int kbSize = size >> 10;
        LogUtil.warn("图片压缩----", "准备按照图像大小计算压缩质量，大小是" + kbSize + "KB,兆数是" + mSize);

        // Larger bitmaps start at lower quality: above 70 MB gives 17, and 2 through 20 whole MB
        // all give 60. Below 2 MB the KB bands apply; e.g. 1.2 MB is 1228 KB, which falls in the
        // over-1000 band and gets 80.
        if (mSize > 70) {
            compressRate = 17; // 100/6
        } else if (mSize > 50) {
            compressRate = 20;   // 100/5
        } else if (mSize > 40) {
            compressRate = 25;   // 100/4
        } else if (mSize > 20) {
            compressRate = 40;   // 100/2.5
        } else if (mSize > 10) {
            compressRate = 60;   // 100/1.6666
        } else if (mSize > 3) {
            compressRate = 60;
        } else if (mSize >= 2) {
            compressRate = 60;
        } else if (kbSize > 1500) {
            compressRate = 70;
        } else if (kbSize > 1000) {
            compressRate = 80;
        } else if (kbSize > 500) {
            compressRate = 85;
        } else if (kbSize > 100) {
            compressRate = 90;
        } else {
            compressRate = 100;
        }
        return compressRate;
    }

}
