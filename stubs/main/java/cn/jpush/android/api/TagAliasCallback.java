// Stand-in for the JPush Android SDK, which no registry serves.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK: the answer to JPushInterface.setAliasAndTags. A code of 0 means
 * the alias and tags were set.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
