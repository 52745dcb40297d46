// Stand-in for the app's API server: the app update's package download.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The package the update check points at (the data's appUpdate.apkPath, which CheckAppUpdate
 * answers as appDownloadUrl). ApkUpdater fetches it with a plain connection and no token, so the
 * path is public.
 */
public class SupportEndpoints {

    public static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * The entry of the made-up package that names its version.
     */
    public static final String VERSION_ENTRY = "assets/version.txt";

    private final StubApiServer server;
    private final StubState state;

    public SupportEndpoints(StubApiServer server) {
        this.server = server;
        this.state = server.getState();
    }

    public void register() {
        JSONObject update = state.getSection("appUpdate");
        if (update == null || update.getString("apkPath") == null) {
            return;
        }
        server.register(update.getString("apkPath"), "GET", StubApiServer.PUBLIC, new Endpoint() {
            @Override
            public Reply handle(StubRequest request) throws IOException {
                return apk();
            }
        });
    }

    /**
     * A small made-up package of the latest version: a zip whose one entry holds
     * "versionName=&lt;latestVersion&gt;" and the update note. The entry's time is fixed, so two
     * downloads of one version are the same bytes.
     */
    Reply apk() throws IOException {
        JSONObject update = state.getSection("appUpdate");
        String text = "versionName=" + update.getString("latestVersion") + "\n" + update.getString("updateNote") + "\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        ZipEntry entry = new ZipEntry(VERSION_ENTRY);
        entry.setTime(0L);
        zip.putNextEntry(entry);
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return new Reply(200, APK_TYPE, bytes.toByteArray());
    }
}
