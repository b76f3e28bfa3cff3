/*
 * Competition levels: divisions numbered first to seventh, then playoff and seven cup kinds; the
 * trailing comma is legal Java.
 */
package pl.telderix.tf391v2.enums;

public enum CompetitionDetailedType {
    FIRST_DIVISION,
    SECOND_DIVISION,
    THIRD_DIVISION,
    FOURTH_DIVISION,
    FIFTH_DIVISION,
    SIXTH_DIVISION,
    SEVENTH_DIVISION,
    PLAYOFF,
    NATIONAL_CUP,
    FEDERATION_CUP,
    CHAMPIONS_CUP,
    WORLD_CUP,
    SUPER_CUP_CONTINENTAL,
    SUPER_CUP_DOMESTIC,
    COMMUNITY_CUP,
}
