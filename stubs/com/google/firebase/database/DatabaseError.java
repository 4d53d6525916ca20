// Stand-in for Firebase Realtime Database's DatabaseError (the in-memory tree never raises one by itself).
package com.google.firebase.database;

public class DatabaseError {
    private final String message;
    private final String details;

    /**
     * Drops the code, which the real class keeps.
     */
    public DatabaseError(int code, String message, String details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }
}
