// Stands in for DatabaseException (com.google.firebase:firebase-database), which the registry does not serve.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
