/*
 * Entries live in one map guarded by the instance lock, so put and get may be called from any
 * thread. Expiry is checked lazily, only when a key is read.
 */
package com.belrelia.android.persistence.cache;

import org.joda.time.DateTime;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's in-memory object cache: each entry is kept until its expiry time, after which get
 * returns null for it.
 */
@Singleton
public class AXSObjectCache {

    private final Map<String, Entry> entries = new HashMap<>();

    @Inject
    public AXSObjectCache() {
    }

    public synchronized void put(String key, Object value, DateTime expires) {
        // A later put under the same key replaces both the earlier value and its expiry.
        entries.put(key, new Entry(value, expires));
    }

    public synchronized Object get(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        // A null expiry means the entry never expires. Removal happens only here, on the read that
        // finds the entry stale.
        if (entry.expires != null && entry.expires.isBeforeNow()) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    private static final class Entry {
        final Object value;
        final DateTime expires;

        Entry(Object value, DateTime expires) {
            this.value = value;
            this.expires = expires;
        }
    }
}
