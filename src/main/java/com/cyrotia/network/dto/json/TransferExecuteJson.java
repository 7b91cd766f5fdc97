/*
 * Data holder pairing a token with an array of item password strings.
 */
package com.cyrotia.network.dto.json;

public class TransferExecuteJson {
    public String token;
    public String[] item_passwords;

}
