// Stand-in for the app's API server: the placeholder image it serves for every image path.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A plain solid-colour square PNG, written directly (signature, IHDR, IDAT, IEND) so nothing of
 * java.awt is needed. The colour comes from the image's path, so two different images do not
 * look alike.
 */
public class PlaceholderImage {

    public static final int SIZE = 64;

    private PlaceholderImage() {
    }

    /**
     * The PNG bytes for an image path.
     */
    public static byte[] forPath(String path) {
        int hash = path.hashCode();
        // Keeps every channel in 64..223, so the square is neither black nor white.
        int r = 64 + ((hash >>> 16) & 0xFF) * 160 / 256;
        int g = 64 + ((hash >>> 8) & 0xFF) * 160 / 256;
        int b = 64 + (hash & 0xFF) * 160 / 256;
        return solidPng(SIZE, r, g, b);
    }

    /**
     * A size x size RGB PNG of one colour.
     */
    public static byte[] solidPng(int size, int r, int g, int b) {
        try {
            // Each row: filter byte 0, then RGB triples.
            byte[] raw = new byte[size * (1 + size * 3)];
            int i = 0;
            for (int y = 0; y < size; y++) {
                raw[i++] = 0;
                for (int x = 0; x < size; x++) {
                    raw[i++] = (byte) r;
                    raw[i++] = (byte) g;
                    raw[i++] = (byte) b;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!deflater.finished()) {
                int n = deflater.deflate(buffer);
                compressed.write(buffer, 0, n);
            }
            deflater.end();

            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.writeByte(8);   // bit depth
            h.writeByte(2);   // colour type: RGB
            h.writeByte(0);   // compression
            h.writeByte(0);   // filter
            h.writeByte(0);   // interlace

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", compressed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] content) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(content.length);
        out.write(typeBytes);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        out.writeInt((int) crc.getValue());
    }
}
