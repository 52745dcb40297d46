/*
 * Computes MD5 digests as uppercase hex text for strings, files and the app's own signing
 * certificate. md5 and fileMd5 both give 32-character strings. getAppSignature finds this package
 * among the installed packages and hashes its first signature through getSignatureMd5 and the
 * nibble-table helper toHex.
 */
package com.android.benlai.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.android.benlai.basic.BasicApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class Md5Util {
	
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',  
        '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };  
	
	/** 
     * 将字符串 转换成 MD5加密字符串 
     */  
    public static String md5(String string) {  
    	
    	try {
    		// Empty input returns "" without hashing.
    		if (StringUtils.isEmpty(string)) return "";

	    	MessageDigest md5 = MessageDigest.getInstance("MD5");  
	        // Text is hashed as UTF-8 bytes, so the same string gives the same digest on every
	        // device.
	        byte[] bytes = md5.digest(string.getBytes("UTF-8"));  
	        StringBuilder result = new StringBuilder(bytes.length * 2);  
	        for (byte b : bytes) {  
	            // Pads single-digit bytes: 0x0A gives "0" plus "a", so every byte adds two
	            // characters before uppercasing.
	            if ((b & 0xFF) < 0x10) {
	                result.append("0");  
	            }  
	            result.append(Integer.toHexString(b & 0xFF));  
	        }  
	        return result.toString().toUpperCase();  

    	} catch (NoSuchAlgorithmException e) {
    		throw new RuntimeException("Huh, MD5 should be supported?", e);
    	} catch (UnsupportedEncodingException e) {
    		throw new RuntimeException("Huh, UTF-8 should be supported?", e);
	    } 
    }

	/**
	 * 获取本地文件的md5值
	 */
	public static String fileMd5(File file) throws FileNotFoundException {

		// Opened outside the try, so a missing file throws FileNotFoundException to the caller
		// instead of returning null.
		FileInputStream fis = new FileInputStream(file);
		String retval = null;

		try {
			// The whole file is memory-mapped and fed to the digest in one update; any failure
			// here is printed and leaves the result null.
			MappedByteBuffer byteBuffer = fis.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(byteBuffer);
			BigInteger bi = new BigInteger(1, md5.digest());
			// BigInteger drops leading zeros, so the value is zero-padded to 32 uppercase
			// characters to match md5()'s format.
			retval = String.format("%032X", bi);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retval;
	}
    
    private static String toHex(byte buffer[]) {  
        StringBuilder sb = new StringBuilder(buffer.length * 2);  
        for (int i = 0; i < buffer.length; i++) {  
            // Masking before shifting handles negative bytes: 0xA7 splits into the nibbles 0xA and
            // 0x7, giving "A7".
            sb.append(HEX_DIGITS[(buffer[i] & 0xf0) >>> 4]);  
            sb.append(HEX_DIGITS[buffer[i] & 0x0f]);  
        }  
        return sb.toString();  
    }

	/**
	 * 获取签名的md5的方法
	 */
	public static String getAppSignature(Context context) {
		//通过包管理器获得指定包名包含签名的包信息
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);

		// Returns null when this app's package is not among those listed.
		for (PackageInfo packageInfo : packageInfos) {
			if (packageInfo.packageName.equals(BasicApplication.getThis().getPackageName())) {
				LogUtil.print("Md5 签名信息：" + getSignatureMd5(packageInfo));
				return getSignatureMd5(packageInfo);
			}
		}

		return null;
	}

	public static String getSignatureMd5(PackageInfo mPackageInfo) {
		// Only the first signature is hashed; a package with no signatures yields an empty string.
		if (mPackageInfo.signatures.length > 0) {
			Signature signature = mPackageInfo.signatures[0];
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (Exception e) {
				e.printStackTrace();
			}
			byte[] raw = signature.toByteArray();
			byte[] array = md.digest(raw);
			return toHex(array);
		}
		return "";
	}
}
