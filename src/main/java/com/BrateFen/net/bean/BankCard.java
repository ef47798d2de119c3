package com.BrateFen.net.bean;

/**
 * A saved bank card listed in PayResult; it has only getters, so its values are set only by
 * deserialization.
 */
public class BankCard {
    private int cardType;
    private String cardNumber;

    public int getCardType() {
        return cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
