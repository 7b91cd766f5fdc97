/*
 * Plain data holder for a transfer between two account ids, with an amount and a label.
 */
package com.cyrotia.network.dto.json;

public class TransferCreateJson {
    public Long sender_account_id;
    public Long receiver_account_id;
    public Float amount;
    public String label;
}
