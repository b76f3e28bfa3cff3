/*
 * Six grades of ball-loss severity, most severe first, matching ActionType's counter-attack
 * levels.
 */
package pl.telderix.tf391v2.enums;

public enum SeverityOfBallLoss {
    INCREDIBLY_SEVERE,
    VERY_SEVERE,
    SEVERE,
    QUITE_SEVERE,
    NOT_VERY_SEVERE,
    NOT_SEVERE
}
