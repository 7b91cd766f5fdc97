/*
 * Holds three reusable Room delete statements that all key on one item id. One removes account
 * rows, one removes the transaction_table rows of those accounts, and one removes
 * transaction_refund_ref rows whose expense or income side points at those transactions. The two
 * dependent deletes find their rows by going through account, so a caller must run them before the
 * account delete. Once the accounts are gone, their subqueries match nothing and the dependent
 * rows stay behind. Each statement's SQL comes from createQuery and is reused by
 * SharedSQLiteStatement.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class AccountDao2 implements AccountDaoApi {
    private final RoomDatabase database;

    /**
     * Deletes every account row carrying the given item id; it has a single parameter at index 1.
     */
    private final SharedSQLiteStatement deleteAccountQuery;

    /**
     * Finds transactions through an account-id subquery, so it only reaches transactions whose
     * account still exists when it runs.
     */
    private final SharedSQLiteStatement deleteTransactionsQuery;

    private final SharedSQLiteStatement deleteRefundRefsQuery;

    public AccountDao2(final RoomDatabase database) {
        this.database = database;
        this.deleteAccountQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "\n"
                        + "        DELETE FROM account\n"
                        + "        WHERE item_id = ?\n"
                        + "    ";
                return _query;
            }
        };
        this.deleteTransactionsQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "\n"
                        + "        DELETE FROM transaction_table\n"
                        + "        WHERE account_id IN (\n"
                        + "            SELECT account.id\n"
                        + "            FROM account AS account\n"
                        + "            WHERE account.item_id = ?\n"
                        + "        )\n"
                        + "    ";
                return _query;
            }
        };
        // The item id appears twice, once per subquery, so a caller must bind it at both index 1
        // and index 2. A refund reference is removed when either its expense or its income
        // transaction belongs to an account of that item.
        this.deleteRefundRefsQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "\n"
                        + "        DELETE FROM transaction_refund_ref\n"
                        + "        WHERE expense_id IN (\n"
                        + "            SELECT tr.id\n"
                        + "            FROM account AS account\n"
                        + "            INNER JOIN transaction_table AS tr ON tr.account_id = account.id\n"
                        + "            WHERE account.item_id = ?\n"
                        + "        )\n"
                        + "        OR income_id IN (\n"
                        + "            SELECT tr.id \n"
                        + "            FROM account AS account\n"
                        + "            INNER JOIN transaction_table AS tr ON tr.account_id = account.id\n"
                        + "            WHERE account.item_id = ?\n"
                        + "        )\n"
                        + "    ";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed, because every placeholder takes a plain id value.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
