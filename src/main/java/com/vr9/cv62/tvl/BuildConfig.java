package com.vr9.cv62.tvl;

/**
 * Build constants (a Gradle build would generate this class; the Maven build keeps it as source).
 */
public final class BuildConfig {
    /** Version of the settings and params libraries this build relies on. */
    public static final String relyVersion = "1.0.0";
}
