/*
 * Static checks that reject null or whitespace-only email and password strings.
 */
package com.firebase.simplelogin;

class Validation {
    public static boolean isValidEmail(String email) {
        // The @ must follow at least one character, so "@x" fails while "a@" passes.
        return (email != null && email.trim().length() > 0 && email.indexOf("@") > 0);
    }

    public static boolean isValidPassword(String password) {
        return (password != null && password.trim().length() > 0);
    }
}
