package com.lorlavel;

/* Utility class whose main role is to allow access to the application
 * manifest permission strings.
 */

public final class Manifest {
    /**
     * Permission name referenced from code as Manifest.permission.MAPS_RECEIVE.
     */
    public static final class permission {
        public static final String MAPS_RECEIVE="com.oceans_sushiv2.permission.MAPS_RECEIVE";
    }
}
