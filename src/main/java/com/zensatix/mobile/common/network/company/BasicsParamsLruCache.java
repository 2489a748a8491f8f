/*
 * String-to-String LRU cache whose limit, maxMemory/1024/8, counts entries, since sizeOf is not
 * overridden.
 */
package com.zensatix.mobile.common.network.company;

import android.util.LruCache;

public class BasicsParamsLruCache extends LruCache<String, String> {
    public BasicsParamsLruCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }
}
