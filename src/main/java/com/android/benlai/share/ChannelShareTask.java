/*
 * Talks to WeChat through the SDK API object that each instance makes once. start() sends an
 * authorisation request, share() sends a web page with a thumbnail, and shareImage() sends a
 * picture. Every entry point first checks that WeChat is installed. The share paths then load
 * pictures with Glide on a new thread and finish in send(), which builds the request and picks the
 * scene from the channel. Toasts always go through runOnUiThread, so they can be raised from
 * either thread.
 */
package com.android.benlai.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.util.LogUtil;
import com.android.benlai.view.toast.ToastFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * WeChat login and share through the WeChat SDK. Channel 3 sends to a friend (session), channel 4
 * to the moments (timeline). Where WeChat is not installed a toast says so and nothing is sent.
 */
public class ChannelShareTask {

    /**
     * Only this value selects the timeline, because send() maps every other channel, 3 included,
     * to the session scene.
     */
    private static final int CHANNEL_TIMELINE = 4;

    /**
     * Thumbnails are kept small, the SDK refuses thumb data over 32 KB.
     */
    private static final int THUMB_SIZE = 120;

    private Activity activity;
    private String title;
    private String imageUrl;
    private String link;
    private String content;
    /**
     * Both constructors make this from the activity, and every installed check and request goes
     * through it.
     */
    private IWXAPI api;

    /**
     * For WeChat login.
     */
    public ChannelShareTask(BasicActivity activity) {
        this.activity = activity;
        this.api = WXAPIFactory.createWXAPI(activity, "");
    }

    /**
     * For a share of a web page: title, thumbnail url, page link and description.
     */
    public ChannelShareTask(Activity activity, String title, String imageUrl, String link, String content) {
        this.activity = activity;
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
        this.content = content;
        this.api = WXAPIFactory.createWXAPI(activity, "");
    }

    /**
     * Asks WeChat for the user's authorisation (login); WeChat answers to the app's entry activity.
     */
    public void start() {
        if (!checkInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile. state travels with the request
        // and comes back in WeChat's answer, so the receiver can match the two.
        req.scope = "snsapi_userinfo";
        req.state = "benlai_wechat_login";
        api.sendReq(req);
    }

    /**
     * Shares the page link with its title, description and thumbnail to the given channel.
     */
    public void share(final int channel) {
        if (!checkInstalled()) {
            return;
        }
        // The work leaves the calling thread because loadBitmap blocks until Glide has fetched the
        // picture.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = link;
                WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = title;
                message.description = content;
                // The thumbnail is requested at 120 by 120. If it cannot be loaded, the page is
                // still sent, only without thumbData.
                Bitmap thumb = loadBitmap(imageUrl, THUMB_SIZE);
                if (thumb != null) {
                    message.thumbData = toBytes(thumb);
                }
                send(message, channel, "webpage");
            }
        }).start();
    }

    /**
     * Shares the picture at imgUrl itself to the given channel.
     */
    public void shareImage(final int channel, final String imgUrl) {
        if (!checkInstalled()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Size 0 loads the picture at its original size. The image object carries the
                // whole picture, so a failed load ends the share with a toast instead of sending.
                Bitmap image = loadBitmap(imgUrl, 0);
                if (image == null) {
                    showToast(R.string.bl_share_image_failed);
                    return;
                }
                WXMediaMessage message = new WXMediaMessage(new WXImageObject(image));
                // The thumbnail is scaled to 120 by 120 whatever the picture's proportions, so an
                // 800 by 400 picture also becomes 120 by 120.
                Bitmap thumb = Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true);
                message.thumbData = toBytes(thumb);
                send(message, channel, "img");
            }
        }).start();
    }

    private void send(WXMediaMessage message, int channel, String type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the message type followed by the current milliseconds, for example
        // "img" plus the time, which gives each request its own id.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = channel == CHANNEL_TIMELINE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private boolean checkInstalled() {
        if (api.isWXAppInstalled()) {
            return true;
        }
        showToast(R.string.bl_wechat_not_installed);
        return false;
    }

    /**
     * Posts to the UI thread because the share threads call this as well as the UI-thread callers
     * of checkInstalled.
     */
    private void showToast(final int textId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastFactory.make(activity, textId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads a picture on the calling (worker) thread; size 0 keeps the original size. Null when it
     * cannot be had.
     */
    private Bitmap loadBitmap(String url, int size) {
        if (url == null || url.length() == 0) {
            return null;
        }
        try {
            // A positive size asks Glide for a bitmap fitted to size by size. get() waits for the
            // load and throws on failure, and the catch turns that failure into null.
            if (size > 0) {
                return Glide.with(activity.getApplicationContext()).load(url).asBitmap().into(size, size).get();
            }
            return Glide.with(activity.getApplicationContext()).load(url).asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            LogUtil.warn("ChannelShareTask", "load image failed: " + e);
            return null;
        }
    }

    private byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is compressed as JPEG at quality 85. The byte length therefore depends on the
        // picture content, not only on its 120-pixel size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
