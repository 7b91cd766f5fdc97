/*
 * Holds int view ids: one literal value and a set of aliases, each copied from the generated R.id
 * class so callers can name those ids through this class.
 */
package app.constants2;

public final class IdResources {
    // aapt resource value: 0x7F0A05C9
    public static final int value = 2131363273;

    /**
     * Both camelCase and snake_case spellings appear, as in btnSuggestBank and btn_suggest_bank.
     * Each alias copies its own R.id entry, so a pair need not share a value and the two must not
     * be swapped.
     */
    public static final int btnSuggestBank = com.cysarex.R.id.btnSuggestBank;
    public static final int btn_suggest_bank = com.cysarex.R.id.btn_suggest_bank;
    public static final int emptyState = com.cysarex.R.id.emptyState;
    public static final int globalView = com.cysarex.R.id.globalView;
    public static final int global_view = com.cysarex.R.id.global_view;
    public static final int item_suggest_bank_btn_next = com.cysarex.R.id.item_suggest_bank_btn_next;
    public static final int item_suggest_bank_suggest_success_animation = com.cysarex.R.id.item_suggest_bank_suggest_success_animation;
    public static final int list = com.cysarex.R.id.list;
    public static final int searchInput = com.cysarex.R.id.searchInput;
    public static final int suggestBankInput = com.cysarex.R.id.suggestBankInput;
    public static final int suggest_bank_input = com.cysarex.R.id.suggest_bank_input;
    public static final int suggest_bank_toolbar = com.cysarex.R.id.suggest_bank_toolbar;
    public static final int suggestion_success_toolbar = com.cysarex.R.id.suggestion_success_toolbar;
    public static final int toolbar = com.cysarex.R.id.toolbar;
}
