// Stand-in for the Firebase client's GenericTypeIndicator: names the type a value is read as.
package com.firebase.client;

public abstract class GenericTypeIndicator<T> {
}
