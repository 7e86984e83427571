// Stands in for StorageException (com.google.firebase:firebase-storage), which the registry does not serve.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * Unlike the library's exception, no HTTP result code is kept.
 */
public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_RETRY_LIMIT_EXCEEDED = -13030;
    private final int errorCode;

    StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
