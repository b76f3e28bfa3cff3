// Stand-in for the Firebase client's FirebaseError; the in-memory stand-in never fails.
package com.firebase.client;

public class FirebaseError {
}
