// Stand-in for Firebase Simple Login's User: an anonymous user with nothing to tell.
package com.firebase.simplelogin;

public class User {
}
