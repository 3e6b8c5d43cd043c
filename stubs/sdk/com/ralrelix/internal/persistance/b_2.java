// Stand-in for the outside proximity SDK's stored-value helper (com.ralrelix.internal.persistance; the SDK is served
// by no registry): a stored flag, or the default when none is stored.
package com.ralrelix.internal.persistance;

public final class b_2 {

    private b_2() {
    }

    public static boolean a(Boolean stored, boolean defaultValue) {
        return stored != null ? stored : defaultValue;
    }
}
