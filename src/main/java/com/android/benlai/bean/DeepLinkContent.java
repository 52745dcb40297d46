/*
 * Holds one deep-link entry as a Pattern string and a ModKey string. No matching against the
 * pattern happens here; the class only stores and returns the two values.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class DeepLinkContent implements Serializable{

    private String Pattern;
    private String ModKey;

    public String getPattern() {
        return Pattern;
    }

    public void setPattern(String Pattern) {
        this.Pattern = Pattern;
    }

    public String getModKey() {
        return ModKey;
    }

    public void setModKey(String ModKey) {
        this.ModKey = ModKey;
    }

}
