/*
 * Eighteen position codes, declared from GK first to F last.
 */
package pl.telderix.tf391v2.enums;

public enum Position {
    GK,
    SW,
    LB,
    CB,
    RB,
    LWB,
    RWB,
    B,
    DM,
    LM,
    CM,
    RM,
    LW,
    AM,
    RW,
    M,
    CF,
    F
}
