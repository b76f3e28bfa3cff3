// Stand-in for Firebase Simple Login's Error: the stand-in login never fails, so it has no value.
package com.firebase.simplelogin.enums;

public enum Error {
}
