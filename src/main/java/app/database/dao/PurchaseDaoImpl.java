package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.cysarex.database.entities.PurchaseEntity;

import java.util.Collections;
import java.util.List;

/**
 * Persists PurchaseEntity rows in the `purchase` table, keyed by `sku`. Each adapter pairs one SQL
 * string with a binder that fills its placeholders in order.
 */
public final class PurchaseDaoImpl implements PurchaseDao {
  private final y5.s_2 __db;

  private final y5.j_2<PurchaseEntity> __insertAdapterOfPurchaseEntity;

  private final y5.j_2<PurchaseEntity> __insertAdapterOfPurchaseEntity_1;

  private final y5.i_2<PurchaseEntity> __deleteAdapterOfPurchaseEntity;

  private final y5.i_2<PurchaseEntity> __updateAdapterOfPurchaseEntity;

  public PurchaseDaoImpl(y5.s_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfPurchaseEntity = new y5.j_2<PurchaseEntity>(__db) {
      @Override
      public String e() {
        // REPLACE deletes any row that collides on a unique key before inserting, so an existing
        // purchase with the same key is overwritten rather than rejected.
        return "INSERT OR REPLACE INTO `purchase` (`sku`,`token`) VALUES (?,?)";
      }

      @Override
      public void i(SupportSQLiteStatement stmt, PurchaseEntity value) {
        // Null getters are bound as SQL NULL explicitly, because bindString with a null value
        // would throw.
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
      }
    };
    this.__insertAdapterOfPurchaseEntity_1 = new y5.j_2<PurchaseEntity>(__db) {
      @Override
      public String e() {
        // IGNORE skips a colliding row silently, so the stored token is kept and the new one is
        // dropped.
        return "INSERT OR IGNORE INTO `purchase` (`sku`,`token`) VALUES (?,?)";
      }

      @Override
      public void i(SupportSQLiteStatement stmt, PurchaseEntity value) {
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
      }
    };
    this.__deleteAdapterOfPurchaseEntity = new y5.i_2<PurchaseEntity>(__db) {
      @Override
      public String e() {
        return "DELETE FROM `purchase` WHERE `sku` = ?";
      }

      @Override
      public void i(SupportSQLiteStatement stmt, PurchaseEntity value) {
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
      }
    };
    this.__updateAdapterOfPurchaseEntity = new y5.i_2<PurchaseEntity>(__db) {
      @Override
      public String e() {
        // The same sku is bound as both the new value and the WHERE key, so this update rewrites
        // the token but cannot move a row to another sku.
        return "UPDATE OR ABORT `purchase` SET `sku` = ?,`token` = ? WHERE `sku` = ?";
      }

      @Override
      public void i(SupportSQLiteStatement stmt, PurchaseEntity value) {
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        // Placeholder 3 is the WHERE key. A null sku matches no row, since `= NULL` is never true
        // in SQL.
        if (value.getSku() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSku());
        }
      }
    };
  }

  /**
   * No type converters are needed because both columns are plain strings.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
