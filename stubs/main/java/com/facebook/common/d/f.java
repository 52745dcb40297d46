// Stand-in for an obfuscated Facebook common-library class that the code calls by name.
package com.facebook.common.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for a Facebook common-library file helper that the code calls by its obfuscated name:
 * a(File) reads the whole file into a byte array.
 */
public final class f {

    private f() {
    }

    public static byte[] a(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    throw new IOException("unexpected end of " + file);
                }
                read += n;
            }
            return data;
        } finally {
            in.close();
        }
    }
}
