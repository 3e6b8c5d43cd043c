package com.belrelia.sdk.proximity;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "5.0";

    public static final String LIBRARY_PACKAGE_NAME = "com.belrelia.sdk.proximity";

    public static final String GIT_INFO = "Git: HEAD (003e55922) by Example Builder 2021.06.13 at 14:17:41 PDT";
}
