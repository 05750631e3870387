// Stand-in for the unavailable com.martin.httputil library: failure of an upload.
package com.martin.httputil.util;

public class UploadException extends Exception {
    public UploadException(String message) {
        super(message);
    }

    public UploadException(String message, Throwable cause) {
        super(message, cause);
    }
}
