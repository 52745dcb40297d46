/*
 * Turns an encrypted bundle file into its plain bytes. The file content is read as Base64 text,
 * decoded, decrypted with AES in CBC mode under a key derived from a passphrase, and written to
 * the output file. decryptFile drives decrypt, deriveKey, aesDecrypt and writeBytes in that order
 * and prints any error instead of throwing it, so a failed decryption leaves the output file
 * unwritten.
 */
package com.android.benlai.react.update;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BundleDecryptor {
    private static final byte[] emptyIv = {};

    /**
     * Hashes the UTF-8 bytes of the passphrase with SHA-256, giving 32 bytes and so a 256-bit AES
     * key; the same passphrase always yields the same key.
     */
    private static SecretKeySpec deriveKey(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = key.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] keyBytes = digest.digest();
        SecretKeySpec secret = new SecretKeySpec(keyBytes, "AES");
        return secret;
    }

    /**
     * 解密文件
     * @param encryptedFile   将要被解密的文件
     * @param outputFile  解密之后存的文件
     * @param key  解密秘钥
     */
    public static  void decryptFile(File encryptedFile, File outputFile, String key) {
        try {
            FileInputStream inputStream = new FileInputStream(encryptedFile);
            byte[] fileData = com.facebook.common.d.f.a(encryptedFile);

            // The bytes become a String in the platform charset before Base64 decoding, which
            // works because Base64 text is plain ASCII.
            byte[] temp = decrypt(key, new String(fileData));
            writeBytes(temp, outputFile);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeBytes(byte[] byteData, File file) {
        FileOutputStream out = null;
        try {
            // Creates or overwrites the file, so a successful run replaces any earlier output.
            out = new FileOutputStream(file);
            out.write(byteData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static byte[] decrypt(final String key, final String base64Data) throws GeneralSecurityException {
        try {
            final SecretKeySpec skey = deriveKey(key);
            byte[] data = Base64.decode(base64Data, Base64.NO_WRAP);
            return aesDecrypt(skey, emptyIv, data);
        } catch (UnsupportedEncodingException e) {
            // Wrapped so that callers deal with a single checked exception type.
            throw new GeneralSecurityException(e);
        }
    }

    private static byte[] aesDecrypt(final SecretKeySpec skey, byte[] iv, byte[] cipherData) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(iv));
        return cipher.doFinal(cipherData);
    }
}
