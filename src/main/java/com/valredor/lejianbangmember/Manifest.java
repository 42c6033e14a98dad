/*
 * Exposes the package-scoped JPush message permission name as a string constant.
 */
package com.valredor.lejianbangmember;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.valredor.lejianbangmember.permission.JPUSH_MESSAGE";
    }
}
