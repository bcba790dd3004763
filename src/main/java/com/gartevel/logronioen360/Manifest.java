package com.gartevel.logronioen360;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Full permission name, prefixed with the application package.
         */
        public static final String C2D_MESSAGE = "com.gartevel.logronioen360.permission.C2D_MESSAGE";
    }
}
