package com.belvono.app;

public final class Manifest {
    public static final class permission {
        /**
         * The permission name is prefixed with the application id "com.belvono.app".
         */
        public static final String JPUSH_MESSAGE = "com.belvono.app.permission.JPUSH_MESSAGE";
    }
}
