/*
 * Asks another app for one image and returns where it lies to the caller. onCreate starts either a
 * camera capture into a new cache file or an album pick. photoPath carries the capture's file
 * across that round trip and survives process death through onSaveInstanceState. onActivityResult
 * turns the answer into a Uri string and finishes in every case, so the screen never stays up once
 * the other app returns.
 */
package com.android.benlai.activity.productcomment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.pridador.android.camera.util.FileProviderTool;

import java.io.File;

/**
 * Gets one picture for a comment: extra "from" 3023 takes it with the camera, 3021 picks it from
 * the album. The picture goes back with result code 100 and its Uri string in extra "url" (a
 * file:// Uri for a photo taken, the album's content:// Uri for a picked one). Cancelling closes
 * the screen with nothing.
 */
public class CommentTakePhotoActivity extends BasicActivity {

    /**
     * The two "from" values also serve as the request codes, so onActivityResult tells the sources
     * apart by requestCode alone.
     */
    private static final int FROM_CAMERA = 3023;
    private static final int FROM_ALBUM = 3021;

    /**
     * The file the camera writes the photo into.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Back from the camera after the system ended this process: the request is running.
            photoPath = savedInstanceState.getString("photoPath");
            // Returning here keeps a second camera or picker from being started on top of the one
            // still pending.
            return;
        }
        try {
            // Any other value, or no extra at all, picks from the album.
            if (getIntent().getIntExtra("from", FROM_ALBUM) == FROM_CAMERA) {
                takePhoto();
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, FROM_ALBUM);
            }
        } catch (ActivityNotFoundException e) {
            // When no app answers the intent, the screen closes without setResult, so the caller
            // gets RESULT_CANCELED.
            bluiHandle.showToast(getString(R.string.bl_no_photo_app));
            finish();
        }
    }

    private void takePhoto() {
        // The millisecond timestamp gives each capture a file of its own, so an earlier photo is
        // never overwritten.
        File photo = new File(getExternalCacheDir(), "comment_photo_" + System.currentTimeMillis() + ".jpg");
        photoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderTool.getFileUri(this, photo));
        // The camera app writes through the Uri made by FileProviderTool, so it needs write
        // permission on that Uri; read is granted too.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, FROM_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, photoPath would be null when the result reaches a recreated process.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String url = null;
            if (requestCode == FROM_CAMERA) {
                // The photo is read back from the path chosen before launch; the camera's answer
                // is not used here.
                url = Uri.fromFile(new File(photoPath)).toString();
            } else if (requestCode == FROM_ALBUM && data != null && data.getData() != null) {
                url = data.getData().toString();
            }
            // An album answer without data leaves url null, so no result is set and the caller
            // sees RESULT_CANCELED.
            if (url != null) {
                Intent result = new Intent();
                result.putExtra("url", url);
                setResult(100, result);
            }
        }
        finish();
    }
}
