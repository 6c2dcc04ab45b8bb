/*
 * Holds the app's custom permission names as string constants, each prefixed with the package
 * name.
 */
package it.backstage.backstage;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "it.backstage.backstage.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "it.backstage.backstage.permission.MAPS_RECEIVE";
    }
}
