// Stand-in for JPush (a push cloud needing the maker's key): told the outcome of setting tags or an alias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
