// Stand-in for Firebase Simple Login: sign-in services are not rebuilt. An anonymous login always
// succeeds with a new user.
package com.firebase.simplelogin;

import com.firebase.client.Firebase;

public class SimpleLogin {

    public SimpleLogin(Firebase ref) {
    }

    public void loginAnonymously(SimpleLoginAuthenticatedHandler handler) {
        handler.authenticated(null, new User());
    }

    public void logout() {
    }
}
