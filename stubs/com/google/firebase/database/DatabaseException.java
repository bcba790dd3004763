// Stand-in for the Firebase Realtime Database client: the exception a DatabaseError turns into.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
