package com.belvono.app.core.manager.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation marking methods that should be called after the permissions requested with the given request code have been granted.
 */
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) public @interface AfterPermissionGranted {
    /**
     * Request code used to request the permissions for this method.
     * <p>
     * This code is matched with the request code used to request permissions using
     * {@link PermissionManager#request(PermissionManager.PermissionCallback, String, int, String...)} .
     *
     * @return the request code used to request the permissions for this method.
     */
    int value();
}
