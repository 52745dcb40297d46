/*
 * Describes an update package as four strings: NewVersion, Url, Encrypted and md5. They are stored
 * without checks. Nothing here downloads or verifies anything; the md5 value is only carried for
 * other code to use.
 */
package com.android.benlai.bean;

/**
 * 更新包的file
 */
public class FixBugVersion {

    private String NewVersion;
    private String Url;
    private String Encrypted;
    private String md5;

    public String getNewVersion() {
        return NewVersion;
    }

    public void setNewVersion(String newVersion) {
        NewVersion = newVersion;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getEncrypted() {
        return Encrypted;
    }

    public void setEncrypted(String encrypted) {
        Encrypted = encrypted;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
