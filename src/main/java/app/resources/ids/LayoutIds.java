/*
 * Gathers layout resource ids from com.cysarex.R.layout as public static int constants, so code
 * can refer to a layout by the names given here instead of the generated ones. The class holds no
 * state and has no methods; callers only read its fields.
 */
package app.resources.ids;

/**
 * Layout resource ids, under the names that the screens and adapters inflate them by.
 */
public final class LayoutIds {

    /**
     * Private and empty so the class is never instantiated; every member is static.
     */
    private LayoutIds() {
    }

    /**
     * The first block is ordered by character code, upper case before lower case, which puts a
     * name like item_cashback_offer after itemUtilisationStep; keeping new entries in that order
     * makes duplicates easy to spot.
     */
    public static final int FEEDBACK_CHOICE = com.cysarex.R.layout.feedback_choice;
    public static final int HELP_OPTIONS = com.cysarex.R.layout.help_options;
    /**
     * IBAN_ITEM points at iban_item while itemIban points at item_iban: these are two separate
     * layouts, so the constants are not interchangeable.
     */
    public static final int IBAN_ITEM = com.cysarex.R.layout.iban_item;
    public static final int LOVE = com.cysarex.R.layout.love;
    public static final int RATING_SHEET = com.cysarex.R.layout.rating_sheet;
    public static final int SATISFACTION = com.cysarex.R.layout.satisfaction;
    public static final int UNHAPPY = com.cysarex.R.layout.unhappy;
    /**
     * Field names do not always follow the resource names: addBankAccount maps to
     * add_bank_account, while some fields below keep the snake-case name of their layout.
     */
    public static final int addBankAccount = com.cysarex.R.layout.add_bank_account;
    public static final int authForm = com.cysarex.R.layout.auth_form;
    public static final int billCard = com.cysarex.R.layout.bill_card;
    public static final int buttonTexts = com.cysarex.R.layout.button_texts;
    public static final int cardForm = com.cysarex.R.layout.card_form;
    public static final int cardItem = com.cysarex.R.layout.card_item;
    public static final int categoryCard = com.cysarex.R.layout.category_card;
    public static final int collapsingList = com.cysarex.R.layout.collapsing_list;
    public static final int composeList = com.cysarex.R.layout.compose_list;
    /**
     * composeList2 is its own layout, compose_list2, not a second id for compose_list.
     */
    public static final int composeList2 = com.cysarex.R.layout.compose_list2;
    public static final int composeScreen = com.cysarex.R.layout.compose_screen;
    /**
     * form, formScreen, cardForm, authForm and loginForm are five distinct layouts, so choose by
     * the resource on the right, not by the similar names.
     */
    public static final int form = com.cysarex.R.layout.form;
    public static final int formScreen = com.cysarex.R.layout.form_screen;
    public static final int fragmentScreen = com.cysarex.R.layout.fragment_screen;
    public static final int itemButton = com.cysarex.R.layout.item_button;
    public static final int itemCardClick = com.cysarex.R.layout.item_card_click;
    public static final int itemCashbackMerchant = com.cysarex.R.layout.item_cashback_merchant;
    public static final int itemComposeCard = com.cysarex.R.layout.item_compose_card;
    public static final int itemDismissibleBanner = com.cysarex.R.layout.item_dismissible_banner;
    public static final int itemIban = com.cysarex.R.layout.item_iban;
    public static final int itemPlaceholder = com.cysarex.R.layout.item_placeholder;
    public static final int itemRewardsProgress = com.cysarex.R.layout.item_rewards_progress;
    public static final int itemRow = com.cysarex.R.layout.item_row;
    public static final int itemStep = com.cysarex.R.layout.item_step;
    public static final int itemTitleAction = com.cysarex.R.layout.item_title_action;
    public static final int itemUtilisationStep = com.cysarex.R.layout.item_utilisation_step;
    /**
     * From here to layout_reward_shimmer the fields reuse the resource names unchanged.
     */
    public static final int item_cashback_offer = com.cysarex.R.layout.item_cashback_offer;
    public static final int layout_cashback_campaign = com.cysarex.R.layout.layout_cashback_campaign;
    public static final int layout_cashback_shimmer_merchant = com.cysarex.R.layout.layout_cashback_shimmer_merchant;
    public static final int layout_merchant_detail_shimmer = com.cysarex.R.layout.layout_merchant_detail_shimmer;
    public static final int layout_reward_shimmer = com.cysarex.R.layout.layout_reward_shimmer;
    public static final int linearRow = com.cysarex.R.layout.linear_row;
    public static final int listItem = com.cysarex.R.layout.list_item;
    public static final int listScreen = com.cysarex.R.layout.list_screen;
    public static final int list_item_category_cashback = com.cysarex.R.layout.list_item_category_cashback;
    public static final int loginForm = com.cysarex.R.layout.login_form;
    public static final int reassuranceBottomSheet = com.cysarex.R.layout.reassurance_bottom_sheet;
    public static final int recyclerState = com.cysarex.R.layout.recycler_state;
    public static final int screenDetail = com.cysarex.R.layout.screen_detail;
    public static final int searchScreen = com.cysarex.R.layout.search_screen;
    /**
     * This is the app's own simple_spinner_item from com.cysarex.R, not the platform layout of the
     * same name in android.R.
     */
    public static final int simpleSpinnerItem = com.cysarex.R.layout.simple_spinner_item;
    public static final int suggestBank = com.cysarex.R.layout.suggest_bank;
    public static final int suggestionSuccess = com.cysarex.R.layout.suggestion_success;
    public static final int tabbedViewPager = com.cysarex.R.layout.tabbed_view_pager;
    public static final int toolbarList = com.cysarex.R.layout.toolbar_list;
    public static final int toolbarNavigation = com.cysarex.R.layout.toolbar_navigation;
    public static final int twoText = com.cysarex.R.layout.two_text;

    /**
     * This second block is kept apart from the first and does not follow its order; its names also
     * mix camel case and snake case.
     */
    public static final int actionItem = com.cysarex.R.layout.action_item;
    public static final int dialog_dropdown = com.cysarex.R.layout.dialog_dropdown;
    public static final int display_card_action_item = com.cysarex.R.layout.display_card_action_item;
    public static final int display_card_item = com.cysarex.R.layout.display_card_item;
    public static final int imagePagerItem = com.cysarex.R.layout.image_pager_item;
    public static final int item_dropdown_option = com.cysarex.R.layout.item_dropdown_option;
    /**
     * Each id added here needs its resource to exist in com.cysarex.R, or the class does not
     * compile.
     */
    public static final int item_selected_chip = com.cysarex.R.layout.item_selected_chip;
}
