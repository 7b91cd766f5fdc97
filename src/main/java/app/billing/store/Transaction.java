/*
 * Realm model of a stored transaction that also acts as an AmountSource, giving its raw amount and
 * its linked account's currency code. Beyond plain accessors, it derives values from stored
 * fields: whether it is hidden, its bank and moved dates, and its amount net of linked refunds.
 * toEntity builds the app-level transaction from those derived values, the linked account and
 * category, and the formatted amounts, offer and refund lists the caller passes in. The account
 * and category links may each be null; the code then falls back to empty strings, zeros or the raw
 * categoryId. Expense and cashback types are kept as strings and matched back to their enums,
 * ignoring case, on every conversion.
 */
package app.billing.store;

import com.cysarex.data.local.model.RAccountBankTemp;
import com.cysarex.utils.date.BkLocalDate;
import com.cyrotia.network.dto.json.transaction.CashbackType;

import org.joda.time.LocalDate;

import java.util.List;

import app.transactions.ExpenseType;
import credit.Credit;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import money.Amount;
import money.AmountSource;

/**
 * The stored transaction (Realm table RTransaction). [date] (yyyy-MM-dd) and [millis] are the bank
 * date; a transaction the user moved counts [currentMonth] months later (or earlier).
 */
public class Transaction extends RealmObject implements AmountSource {
    /** Internal transfers between the user's own accounts. */
    public static final long INTERNAL_TRANSFER_CATEGORY_ID = 326L;
    /**
     * isInternalTransfer treats this id the same as the one above, so a transaction in either
     * category counts as an internal transfer.
     */
    public static final long INTERNAL_TRANSFER_CATEGORY_ID_2 = 282L;

    @PrimaryKey
    private long id;
    /**
     * Signed value: above zero is money in (isCredit), and below zero is flagged as an expense by
     * toEntity.
     */
    private double amount;
    private String description = "";
    /**
     * When this is null or empty, both date getters fall back to millis.
     */
    private String date = "";
    private long millis;
    private String credit;
    private long accountId;
    /**
     * Kept beside the category link; isInternalTransfer and the fallbacks in categoryEntity read
     * this number rather than the link.
     */
    private long categoryId;
    /**
     * Signed month offset, where 0 means not moved; getMovedLocalDate adds it, so -1 makes the
     * transaction count one month earlier.
     */
    private int currentMonth;
    /**
     * Defaults to true, so a new row counts in the balance until cleared; isHidden reads it.
     */
    private boolean isUseInBalance = true;
    private String fullDescription = "";
    private String note;
    private boolean isDeleted;
    private boolean isNew;
    private String descriptionClean = "";
    /**
     * expenseTypeValue matches this to an ExpenseType by name or label and falls back to OTHER.
     */
    private String expenseType;
    private String fullDescriptionClean = "";
    private String noteClean;
    private long timestampLastUpdate;
    private long timestampLastUpdateMetadata;
    private long timestampLastUpdateCategory;
    /**
     * May be null; getCurrencyCode and toEntity then use empty strings and report the transaction
     * as not pro.
     */
    private RAccountBankTemp account;
    private Category category;
    private boolean isFuture;
    private boolean isChecked;
    private String optimizationVertical;
    /**
     * getRefundedAmount checks refunding first and ignores refundBy whenever refunding is
     * non-empty; both lists may be null after a setter call.
     */
    private RealmList<Refund> refunding = new RealmList<>();
    private RealmList<Refund> refundBy = new RealmList<>();
    private String cashbackId;
    private Double cashbackAmount;
    /**
     * cashbackTypeValue parses this and gives null when nothing matches.
     */
    private String cashbackType;
    private String merchantId;
    private String merchantName;
    private boolean isCanBeUnlocked;

    public Transaction() {
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public long getMillis() { return millis; }
    public void setMillis(long millis) { this.millis = millis; }
    public String getCredit() { return credit; }
    public void setCredit(String credit) { this.credit = credit; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public long getCategoryId() { return categoryId; }
    public void setCategoryId(long categoryId) { this.categoryId = categoryId; }
    public int getCurrentMonth() { return currentMonth; }
    public void setCurrentMonth(int currentMonth) { this.currentMonth = currentMonth; }
    public boolean isUseInBalance() { return isUseInBalance; }
    public void setUseInBalance(boolean useInBalance) { this.isUseInBalance = useInBalance; }
    public String getFullDescription() { return fullDescription; }
    public void setFullDescription(String fullDescription) { this.fullDescription = fullDescription; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public boolean isDeleted() { return isDeleted; }
    public void setDeleted(boolean deleted) { this.isDeleted = deleted; }
    public boolean isNew() { return isNew; }
    public void setNew(boolean aNew) { this.isNew = aNew; }
    public String getDescriptionClean() { return descriptionClean; }
    public void setDescriptionClean(String descriptionClean) { this.descriptionClean = descriptionClean; }
    public String getExpenseType() { return expenseType; }
    public void setExpenseType(String expenseType) { this.expenseType = expenseType; }
    public String getFullDescriptionClean() { return fullDescriptionClean; }
    public void setFullDescriptionClean(String fullDescriptionClean) { this.fullDescriptionClean = fullDescriptionClean; }
    public String getNoteClean() { return noteClean; }
    public void setNoteClean(String noteClean) { this.noteClean = noteClean; }
    public long getTimestampLastUpdate() { return timestampLastUpdate; }
    public void setTimestampLastUpdate(long value) { this.timestampLastUpdate = value; }
    public long getTimestampLastUpdateMetadata() { return timestampLastUpdateMetadata; }
    public void setTimestampLastUpdateMetadata(long value) { this.timestampLastUpdateMetadata = value; }
    public long getTimestampLastUpdateCategory() { return timestampLastUpdateCategory; }
    public void setTimestampLastUpdateCategory(long value) { this.timestampLastUpdateCategory = value; }
    public RAccountBankTemp getAccount() { return account; }
    public void setAccount(RAccountBankTemp account) { this.account = account; }
    public Category getCategory() { return category; }
    public void setCategory(Category category) { this.category = category; }
    public boolean isFuture() { return isFuture; }
    public void setFuture(boolean future) { this.isFuture = future; }
    public boolean isChecked() { return isChecked; }
    public void setChecked(boolean checked) { this.isChecked = checked; }
    public String getOptimizationVertical() { return optimizationVertical; }
    public void setOptimizationVertical(String value) { this.optimizationVertical = value; }
    public RealmList<Refund> getRefunding() { return refunding; }
    public void setRefunding(RealmList<Refund> refunding) { this.refunding = refunding; }
    public RealmList<Refund> getRefundBy() { return refundBy; }
    public void setRefundBy(RealmList<Refund> refundBy) { this.refundBy = refundBy; }
    public String getCashbackId() { return cashbackId; }
    public void setCashbackId(String cashbackId) { this.cashbackId = cashbackId; }
    public Double getCashbackAmount() { return cashbackAmount; }
    public void setCashbackAmount(Double cashbackAmount) { this.cashbackAmount = cashbackAmount; }
    public String getCashbackType() { return cashbackType; }
    public void setCashbackType(String cashbackType) { this.cashbackType = cashbackType; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public boolean isCanBeUnlocked() { return isCanBeUnlocked; }
    public void setCanBeUnlocked(boolean canBeUnlocked) { this.isCanBeUnlocked = canBeUnlocked; }

    // ---- AmountSource ----

    @Override
    public double getAmountValue() { return amount; }

    /** Transactions carry the currency of their account. */
    @Override
    public String getCurrencyCode() {
        // With no account, or an account without a code, the result is an empty string rather than
        // null.
        return account == null || account.getCurrencyCode() == null ? "" : account.getCurrencyCode();
    }

    // ---- derived values ----

    /** Money coming in. */
    public boolean isCredit() { return amount > 0; }

    public boolean hasCategory() { return category != null; }

    public String getCategoryName() {
        return category == null || category.getName() == null ? "" : category.getName();
    }

    /**
     * Decided by categoryId alone, so it holds even when the category link is null.
     */
    public boolean isInternalTransfer() {
        return categoryId == INTERNAL_TRANSFER_CATEGORY_ID || categoryId == INTERNAL_TRANSFER_CATEGORY_ID_2;
    }

    /** Left out of the balance, or an internal transfer while the user hides those. */
    public boolean isHidden(boolean hideInternalTransfer) {
        // Example with isUseInBalance true and categoryId 326: hideInternalTransfer false gives
        // false, and true gives true.
        return !isUseInBalance || (hideInternalTransfer && isInternalTransfer());
    }

    /** The bank date. */
    public BkLocalDate getBkLocalDate() {
        // A non-empty date string wins; otherwise millis becomes a LocalDate in the default time
        // zone.
        return date == null || date.isEmpty() ? new BkLocalDate(new LocalDate(millis)) : new BkLocalDate(date);
    }

    /** The date the transaction counts in: moved by currentMonth months when the user moved it. */
    public BkLocalDate getMovedLocalDate() {
        // Same fallback as getBkLocalDate, but built as a Joda LocalDate so months can be added;
        // parse expects ISO yyyy-MM-dd.
        LocalDate base = date == null || date.isEmpty() ? new LocalDate(millis) : LocalDate.parse(date);
        // plusMonths clamps the day to the end of a shorter month: 2024-01-31 with currentMonth 1
        // gives 2024-02-29.
        return new BkLocalDate(base.plusMonths(currentMonth));
    }

    public boolean getDateHasBeenMoved() { return currentMonth != 0; }

    /**
     * The signed amount left once refunds are counted: a refund of this transaction (refundBy) is
     * added to it; a transaction that refunds others (refunding) keeps what is left beyond them.
     */
    public double getRefundedAmount() {
        // Example: amount -100 with refunding totalling 30 gives -1 × (100 − 30) = -70; a total of
        // 120 exceeds 100 and gives 0.
        if (refunding != null && !refunding.isEmpty()) {
            double total = 0.0;
            for (Refund r : refunding) total += r.getAmount();
            if (Math.abs(total) > Math.abs(amount)) return 0.0;
            return Math.signum(amount) * (Math.abs(amount) - Math.abs(total));
        }
        // Refunds are added with their sign: amount -100 with refundBy totalling 40 gives -60, and
        // a total of 150 exceeds 100 and gives 0.
        if (refundBy != null && !refundBy.isEmpty()) {
            double total = 0.0;
            for (Refund r : refundBy) total += r.getAmount();
            if (total > Math.abs(amount)) return 0.0;
            return total + amount;
        }
        // With neither list holding refunds, the raw amount is returned.
        return amount;
    }

    /**
     * The first constant whose name or label matches wins; null or no match gives OTHER.
     */
    private ExpenseType expenseTypeValue() {
        if (expenseType != null) {
            for (ExpenseType t : ExpenseType.values()) {
                if (t.name().equalsIgnoreCase(expenseType) || t.getLabel().equalsIgnoreCase(expenseType)) return t;
            }
        }
        return ExpenseType.OTHER;
    }

    /**
     * Same matching against the CashbackType name or toString, but here no match gives null.
     */
    private CashbackType cashbackTypeValue() {
        if (cashbackType != null) {
            for (CashbackType t : CashbackType.values()) {
                if (t.name().equalsIgnoreCase(cashbackType) || t.toString().equalsIgnoreCase(cashbackType)) return t;
            }
        }
        return null;
    }

    /**
     * Builds the data-layer category for toEntity. Without a linked category, it uses categoryId
     * and decides uncategorized or divers by comparing that id to the constants. The fifth
     * argument is always 1, and the sixth is 0 for a future transaction, else 1.
     */
    private com.cysarex.data.entity.Category categoryEntity(Amount value) {
        Category c = category;
        return new com.cysarex.data.entity.Category(
                c == null ? categoryId : c.getId(),
                c == null ? 0L : c.getParentId(),
                c == null || c.getName() == null ? "" : c.getName(),
                value,
                1,
                isFuture ? 0 : 1,
                c != null && c.isCustom(),
                c != null && c.isOther(),
                c == null ? categoryId == Category.UNCATEGORIZED_ID : c.isUncategorized(),
                c == null ? categoryId == Category.DIVERS_ID : c.isDivers(),
                c == null || c.getColor() == null ? "" : c.getColor(),
                c == null || c.getIcon() == null ? "" : c.getIcon());
    }

    /**
     * The transaction as the app shows it.
     *
     * @param hideInternalTransfer internal transfers count as hidden
     * @param markChecked whether the user's check mark is carried over
     */
    public app.transactions.Transaction toEntity(
            Amount value,
            String formattedAmount,
            String formattedCashbackAmount,
            boolean hideInternalTransfer,
            boolean markChecked,
            Credit.Offer offer,
            List<app.transactions.Refund> refundingList,
            List<app.transactions.Refund> refundByList) {
        // Account and category are read once into locals; each field built from them falls back to
        // an empty string, 0 or false when the link is null.
        RAccountBankTemp acc = account;
        Category c = category;
        // Arguments are positional and follow the constructor order. The expense flag is amount <
        // 0, and the check mark is kept only when markChecked is set. Nullable descriptions become
        // empty strings, while note and optimizationVertical pass through as they are.
        return new app.transactions.Transaction(
                id,
                isNew,
                isHidden(hideInternalTransfer),
                isFuture,
                isInternalTransfer(),
                amount < 0,
                acc != null && acc.isPro(),
                accountId,
                acc == null ? "" : acc.getAccountName(),
                acc == null ? "" : acc.getBankName(),
                acc == null ? "" : acc.getBankLogo(),
                getDateHasBeenMoved(),
                getBkLocalDate(),
                getMovedLocalDate(),
                categoryId,
                categoryEntity(value),
                c == null ? 0L : c.getParentId(),
                c != null && c.isCustom(),
                c == null || c.getColor() == null ? "" : c.getColor(),
                c == null || c.getIcon() == null ? "" : c.getIcon(),
                descriptionClean == null ? "" : descriptionClean,
                fullDescriptionClean == null ? "" : fullDescriptionClean,
                fullDescription == null ? "" : fullDescription,
                value,
                note,
                markChecked && isChecked,
                optimizationVertical,
                refundingList,
                refundByList,
                offer,
                formattedAmount,
                cashbackId,
                cashbackAmount,
                formattedCashbackAmount,
                cashbackTypeValue(),
                merchantId,
                merchantName,
                isCanBeUnlocked,
                expenseTypeValue());
    }
}
