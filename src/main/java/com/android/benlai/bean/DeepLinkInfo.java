/*
 * Wraps a Version string together with a list of DeepLinkContent entries. The list is kept by
 * reference and is null until set, so callers must handle a missing list.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class DeepLinkInfo implements Serializable{

    private String Version;
    private List<DeepLinkContent> Content;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public List<DeepLinkContent> getContent() {
        return Content;
    }

    public void setContent(List<DeepLinkContent> Content) {
        this.Content = Content;
    }

}
