// Stands in for FirebaseException (com.google.firebase:firebase-common), which the registry does not serve.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
