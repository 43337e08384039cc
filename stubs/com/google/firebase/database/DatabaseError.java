package com.google.firebase.database;

/** Stand-in for the Firebase DatabaseError; the in-memory database never cancels a listener. */
public class DatabaseError {
}
