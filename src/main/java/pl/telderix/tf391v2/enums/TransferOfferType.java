/*
 * Three transfer offer kinds: buy, contract or loan.
 */
package pl.telderix.tf391v2.enums;

public enum TransferOfferType {
    BUY,
    CONTRACT,
    LOAN
}
