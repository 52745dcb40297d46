/*
 * Runs the update path end to end: the harness server is told a newer version exists, a guest
 * token is saved, the main screen is built and its update dialog awaited, and the positive button
 * is clicked. The test then drains started activities until a VIEW intent appears and checks the
 * server's request log, the intent's type, its read grant and its FileProvider content Uri.
 * Finally it opens the cached file as a zip and reads the version line of its first entry. Server
 * state and token are set before MainActivity is built, which is when its check begins.
 */
package com.android.benlai.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.Basebean;
import com.android.benlai.request.LoginRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.testing.Harness;
import com.android.benlai.util.TokenStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.SupportEndpoints;

/**
 * App update: the main screen's update check answering a newer version, the user taking it, the
 * package downloaded from the server and handed to the installer through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * A guest token, as the splash takes it before the main screen.
     */
    private void guestToken() {
        // A one-element array lets the anonymous callback store into an effectively final local;
        // null means no answer has come yet.
        final String[] token = new String[1];
        new LoginRequest(BasicApplication.getThis()).loginClientCredentials(new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String json) {
                token[0] = json;
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // Failure stores an empty string so the wait below still ends, and that empty
                // token is then saved.
                token[0] = "";
            }
        });
        // The login request answers asynchronously, so this polls until either callback has
        // written the slot.
        Harness.waitUntil("the guest token", new Harness.Condition() {
            public boolean holds() {
                return token[0] != null;
            }
        });
        // Saved before the main screen is built, so its requests carry the token.
        TokenStorage.saveToken(token[0]);
    }

    @Test
    public void takenUpdateDownloadsThePackageAndStartsTheInstaller() throws IOException {
        // A device's shared storage is mounted (the host reports it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Set before the activity exists, so the update check finds 1.2.0 as the latest version.
        Harness.server().getState().getSection("appUpdate").put("latestVersion", "1.2.0");
        guestToken();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitUntil("the update dialog", new Harness.Condition() {
            public boolean holds() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The positive button is taking the update, which starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        final Intent[] install = new Intent[1];
        Harness.waitUntil("the installer", new Harness.Condition() {
            public boolean holds() {
                // Each getNextStartedActivity call removes one intent from the shadow's queue, so
                // intents other than ACTION_VIEW are dropped for good; an empty queue gives null
                // and the condition is polled again.
                Intent next = shadowOf(main).getNextStartedActivity();
                while (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) {
                    next = shadowOf(main).getNextStartedActivity();
                }
                install[0] = next;
                return next != null;
            }
        });
        assertTrue(Harness.server().getRequestLog().contains("GET download/shopapp-1.0.0.apk"));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Bit test on the flags: the installer needs the read grant to open the content Uri.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = install[0].getData();
        assertEquals("content", uri.getScheme());
        assertEquals(main.getPackageName() + ".fileprovider", uri.getAuthority());

        // The file the Uri names holds the package the server serves: the latest version.
        // It is kept in the app's own cache, out of other apps' reach before the install.
        File apk = new File(main.getCacheDir(), "pridador_o2o.apk");
        // The Uri path is the provider's path name for the cache root followed by the file name,
        // not the file's location on disk.
        assertEquals("/cache/pridador_o2o.apk", uri.getPath());
        // An APK is a zip archive; its first entry must be the server's version entry.
        ZipInputStream zip = new ZipInputStream(new FileInputStream(apk));
        ZipEntry entry = zip.getNextEntry();
        assertNotNull(entry);
        assertEquals(SupportEndpoints.VERSION_ENTRY, entry.getName());
        char[] text = new char[64];
        Reader reader = new InputStreamReader(zip, StandardCharsets.UTF_8);
        // One read of at most 64 chars is enough for the first line; n is the count actually read.
        int n = reader.read(text);
        zip.close();
        // The trailing newline in the prefix makes a version such as "1.2.01" fail.
        assertTrue(new String(text, 0, n).startsWith("versionName=1.2.0\n"));
    }
}
