/*
 * Contract kinds: a regular deal or a loan, in that order.
 */
package pl.telderix.tf391v2.enums;

import java.io.Serializable;

public enum ContractType implements Serializable {
    REGULAR,
    LOAN
}
