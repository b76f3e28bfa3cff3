/*
 * Declares an empty public class with no fields or methods.
 */
package pl.telderix.tf391v2.helpers;

public class SaveGameHelper {
}
