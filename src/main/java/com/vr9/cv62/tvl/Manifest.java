/*
 * Holds custom permission names as string constants, so code refers to them by name instead of
 * repeating the literal strings.
 */
package com.vr9.cv62.tvl;

public final class Manifest {

    /**
     * Each constant is a full permission name, and all of them share one prefix, laid out like the
     * platform's Manifest.permission class.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.aat9.hte.ns6.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.aat9.hte.ns6.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.aat9.hte.ns6.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.aat9.hte.ns6.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.aat9.hte.ns6.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.aat9.hte.ns6.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.aat9.hte.ns6.permission.PUSH_WRITE_PROVIDER";
        public static final String TT_PANGOLIN = "com.aat9.hte.ns6.openadsdk.permission.TT_PANGOLIN";
    }
}
