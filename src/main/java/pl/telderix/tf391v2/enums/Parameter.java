/*
 * Nine player skill parameters, goalkeeping first and shooting last.
 */
package pl.telderix.tf391v2.enums;

public enum Parameter {
    GOALKEEPING,
    TACKLING,
    STRENGTH,
    HEADING,
    PASSING,
    CROSSING,
    TECHNIQUE,
    AGILITY,
    SHOOTING
}
