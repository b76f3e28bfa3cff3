// Stand-in for Firebase Simple Login's SimpleLoginAuthenticatedHandler.
package com.firebase.simplelogin;

import com.firebase.simplelogin.enums.Error;

public interface SimpleLoginAuthenticatedHandler {

    void authenticated(Error error, User user);
}
