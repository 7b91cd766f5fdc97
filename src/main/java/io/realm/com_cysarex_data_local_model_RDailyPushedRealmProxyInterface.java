/*
 * Realm accessors for a long accountId, a boolean enable and an account reference typed as
 * AccountBankTemp; the reference is set independently of accountId.
 */
package io.realm;

import app.billing.store.AccountBankTemp;

public interface com_cysarex_data_local_model_RDailyPushedRealmProxyInterface {
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
    public boolean realmGet$enable();
    public void realmSet$enable(boolean value);
    public AccountBankTemp realmGet$account();
    public void realmSet$account(AccountBankTemp value);
}
