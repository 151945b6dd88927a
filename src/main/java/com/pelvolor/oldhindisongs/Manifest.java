/*
 * Exposes this package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.pelvolor.oldhindisongs;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.pelvolor.oldhindisongs.permission.C2D_MESSAGE";
    }
}
