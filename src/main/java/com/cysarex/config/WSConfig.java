/*
 * Holds the web service addresses and request field names as public static constants, with no
 * state and no methods. Each address is ROOT_URL followed by a path, and because ROOT_URL ends
 * with a slash the paths start without one. Every String constant is a static final field set from
 * a constant expression, so Java copies its value into each class that reads it at compile time,
 * and a changed value only reaches callers that are recompiled. The constants are grouped as
 * addresses, request field names, timestamp field names and other field names.
 */
package com.cysarex.config;

/**
 * This class defines the different Web Services specific values.
 */
public class WSConfig {

    // URL

    public static final String ROOT_URL = "https://api.money-tracker.example/";

    /**
     * Concatenation happens once at class load as a constant expression; for example this one
     * becomes ROOT_URL followed directly by "application/cgu", with no double slash because only
     * ROOT_URL carries the separator.
     */
    public static final String WS_CGU_URL = ROOT_URL + "application/cgu";
    public static final String WS_REGISTER_URL = ROOT_URL + "application/register";
    public static final String WS_SIM_REGISTER_URL = ROOT_URL + "application/simRegister";
    public static final String WS_AUTHENTICATE_URL = ROOT_URL + "application/authenticate";
    /**
     * The premium addresses are built like the others; the field names they go with are grouped
     * further down under the WS_PREMIUM_VERIFY_PAYMENT_ prefix.
     */
    public static final String WS_PREMIUM_VERIFY_PAYMENT = ROOT_URL + "premium/verifyReceipt";
    public static final String WS_PREMIUM_GET_PRODUCTS = ROOT_URL + "premium/getProducts";
    /**
     * The path ends in "_v2" and is kept exactly as spelled, since the suffix is part of the
     * address and not a separate parameter.
     */
    public static final String WS_ALL_CATEGORIES_AND_BANKS_URL = ROOT_URL + "requests/listAllBksCtgs_v2";
    public static final String WS_GET_BANK_ACCOUNT_STATUS_URL = ROOT_URL + "items/getStatus";
    public static final String WS_SET_INFO_REQUIRED = ROOT_URL + "items/setInfoRequired";
    /**
     * Path segments here mix capitalised and lower-case forms (Budgets, Application, Users versus
     * items, users); each constant keeps the exact casing written, so edits should copy the
     * spelling rather than normalise it.
     */
    public static final String WS_GET_ALL_BUDGETS = ROOT_URL + "Budgets/list";
    public static final String WS_ALERTS_ADD_ON_BALANCE = ROOT_URL + "alerts/addOnBalance";
    public static final String WS_ALERTS_REMOVE_FROM_BALANCE = ROOT_URL + "alerts/removeFromBalance";
    public static final String WS_ALERTS_ADD_ON_TRANSACTION = ROOT_URL + "alerts/addOnTransaction";
    public static final String WS_ALERTS_REMOVE_FROM_TRANSACTION = ROOT_URL + "alerts/removeFromTransaction";
    public static final String WS_REFRESH_ALL_STATUS = ROOT_URL + "items/refreshAllStatus";
    public static final String WS_REFRESH_ALL = ROOT_URL + "items/refreshAll";
    public static final String WS_PRO_ACTIVE_TRIAL = ROOT_URL + "premium/activateFreeProTrial";
    public static final String WS_TRANSACTIONS_LIST_BEFORE_URL = ROOT_URL + "transactions/listBefore";
    public static final String WS_DELETE_BANK_ACCOUNT_URL = ROOT_URL + "items/deleteItem";
    public static final String WS_TRACK_ANDROID_DOWNLOADS = ROOT_URL + "requests/trackAndroidDownloads";
    /**
     * The longest path in the group is still a single string joined to ROOT_URL, so it takes no
     * parameters of its own.
     */
    public static final String WS_ALL_ACCOUNTS_ALL_ALERTS_ALL_TRANSACTIONS_URL = ROOT_URL + "requests/listAllAccountsAndAlertsAndTransactions";
    public static final String WS_EXCLUDE_INTERNAL_TRANSFERT_URL = ROOT_URL + "users/hideInternalWires";
    public static final String WS_HIDE_SPECIAL_OFFER_URL = ROOT_URL + "users/hideSpecialOffers";
    public static final String WS_MOVE_WAGES_URL = ROOT_URL + "users/moveWages";
    /**
     * This address names an image file under a public path, not a service action, yet it is built
     * from ROOT_URL in the same way.
     */
    public static final String WS_PRO_GET_WINDOW = ROOT_URL + "public/images/iphone/bk_premium_pro_main_win.png";
    /**
     * Same path segment as WS_FORGOTTEN_PASSWORD further down, with a capital first letter.
     */
    public static final String WS_LOGOUT = ROOT_URL + "Application/logout";
    /**
     * Not an address: it has no ROOT_URL prefix and holds the same field name as
     * WS_OPT_IN_ACCEPTED, so the two constants are interchangeable by value but must be edited
     * separately.
     */
    public static final String WS_REGISTER_OPT_IN = "optInAccepted";
    public static final String WS_RENAME_CUSTOM_CAT_URL = ROOT_URL + "categories/renCustom";
    public static final String WS_DEL_CUSTOM_CAT_URL = ROOT_URL + "categories/delCustom";
    public static final String WS_ADD_CUSTOM_CAT_URL = ROOT_URL + "categories/addCustom";
    public static final String WS_ADD_BANK_ACCOUNT_URL = ROOT_URL + "items/addItemWithBCode";
    public static final String WS_UPDATE_BANK_ACCOUNT_URL = ROOT_URL + "items/editItem";
    public static final String WS_TRANSACTIONS_CATEGORY_URL = ROOT_URL + "transactions/updateCategory";
    public static final String WS_TRANSACTIONS_DETAIL_URL = ROOT_URL + "transactions/update";
    public static final String WS_TRANSACTIONS_RESET_MOVE_TO_MONTH = ROOT_URL + "transactions/resetMoveToMonth";
    public static final String WS_EXPORT = ROOT_URL + "items/export";
    /**
     * Pairs with WS_CHANGE_START_OF_MONTH_DATE, the only field name grouped under this prefix.
     */
    public static final String WS_CHANGE_START_OF_MONTH = ROOT_URL + "Users/changeMonthStart";
    public static final String WS_UPDATE_USER_EMAIL = ROOT_URL + "Users/editEmail";
    public static final String WS_UPDATE_USER_PASSWORD = ROOT_URL + "Users/editPwd";
    public static final String WS_SUPPORT = ROOT_URL + "support/longTicket";
    public static final String WS_EMAILINGS = ROOT_URL + "emailings/preferences";
    public static final String WS_OFFERS = ROOT_URL + "offers/show";
    public static final String WS_FORGOTTEN_PASSWORD = ROOT_URL + "Application/forgottenPassword";
    public static final String WS_EMAIL_FRIENDS = ROOT_URL + "usersocials/emailFriends";
    public static final String WS_FB_POST = ROOT_URL + "usersocials/postfbwall";
    public static final String WS_TWITTER_POST = ROOT_URL + "usersocials/twitterpost";
    public static final String WS_SPONSORED_USERS = ROOT_URL + "usersocials/SponsoredUsersSocial";
    public static final String WS_USE_SCODE = ROOT_URL + "usersocials/useSponsorshipCode";
    public static final String WS_FB_SET_ACCESS = ROOT_URL + "usersocials/fbSetAccessCreds";
    public static final String WS_FB_POST_ON_FRIEND_WALL = ROOT_URL + "usersocials/postOnFriendWall";
    public static final String WS_FB_LOAD_FRIENDS = ROOT_URL + "usersocials/fetchFbFriends";
    public static final String WS_TWITTER_AUTHENTICATE = ROOT_URL + "usersocials/authorizeTwitter";
    public static final String WS_ACCEPT_CGU = ROOT_URL + "users/acceptCgu";
    public static final String WS_REGISTER_DEVICE_TOKEN = ROOT_URL + "Pushes/registerDeviceTokenAndroid";
    public static final String WS_EDIT_ACCOUNT = ROOT_URL + "accounts/settings";
    public static final String WS_EDIT_BUDGET = ROOT_URL + "Budgets/updateBudget";
    public static final String WS_EDIT_ACCOUNT_BUDGET = ROOT_URL + "BudgetAccounts/editBudgetAccounts";
    public static final String WS_ALERTS_EDIT_DAILY_PUSH = ROOT_URL + "alerts/editDailyPush";

    // Network fields

    public static final String WS_CREDENTIALS = "credentials";

    /**
     * Field names begin here; unlike the addresses they are bare keys with no prefix or separator.
     */
    public static final String WS_AUTHENTICATE_EMAIL = "email";
    public static final String WS_AUTHENTICATE_PASSWORD = "password";
    /**
     * Two password keys exist: "password" above and "pwd" here; they are distinct strings and are
     * not aliases of each other.
     */
    public static final String WS_PASSWORD = "pwd";
    public static final String WS_OPT_IN_ACCEPTED = "optInAccepted";
    public static final String WS_DEVICE_ID = "deviceId";

    public static final String WS_NEW_EMAIL = "newEmail";
    public static final String WS_NEW_PASSWORD = "newPwd";
    public static final String WS_OLD_PASSWORD = "oldPwd";

    /**
     * The key "version" is grouped with the terms-of-use address by its name only; nothing in this
     * class links the two.
     */
    public static final String WS_CGU_URL_VERSION = "version";

    public static final String WS_INFO = "info";

    public static final String WS_OFFERS_SESSID = "sessid";
    public static final String WS_OFFERS_SIGN = "sign";

    /**
     * The value "month" is also used by WS_EXPORT_DATE, so the same key string appears under two
     * names.
     */
    public static final String WS_TRANSACTIONS_LIST_BEFORE_MONTH = "month";
    public static final String WS_TRANSACTIONS_LIST_BEFORE_YEAR = "year";

    public static final String WS_TRACK_ANDROID_DOWNLOADS_ANDROID_ID = "androidID";
    public static final String WS_TRACK_ANDROID_DOWNLOADS_REFERRER = "referrer";

    /**
     * Three separate Facebook identifier keys are kept; WS_FB_UID and WS_FB_UID_STRING differ only
     * in their string values.
     */
    public static final String WS_FB_UID = "fbUid";
    public static final String WS_FB_UID_STRING = "fbUserIdString";
    public static final String WS_FB_ACCESS_TOKEN = "fbAccessToken";
    public static final String WS_FB_MESSAGE = "message";

    public static final String WS_USE_SCODE_CODE = "code";

    public static final String WS_CUSTOM_CAT_ID = "customCatId";
    public static final String WS_CUSTOM_CAT_NEW_NAME = "customNewName";
    public static final String WS_CUSTOM_CAT_NAME = "customCatName";
    public static final String WS_CUSTOM_CAT_PARENT_ID = "parentCatId";

    public static final String WS_BANKCODE = "bcd";

    /**
     * The export fields follow the WS_EXPORT address; WS_EXPORT_DATE below reuses the key "month".
     */
    public static final String WS_EXPORT_AIID = "aiid";
    public static final String WS_EXPORT_DATE = "month";
    public static final String WS_EXPORT_ITEM_TO_EXPORT = "itemToExport";

    public static final String WS_CHANGE_START_OF_MONTH_DATE = "date";

    /**
     * WS_FB_INDEX and WS_FRIEND_INDEX both equal "index", and WS_FRIEND_EMAIL equals
     * WS_AUTHENTICATE_EMAIL, so matching by value cannot tell these constants apart.
     */
    public static final String WS_FB_NEWVERSION = "newversion";
    public static final String WS_FB_INDEX = "index";

    public static final String WS_FRIEND_INDEX = "index";
    public static final String WS_FRIEND_EMAIL = "email";

    /**
     * Pairs by name with WS_REGISTER_DEVICE_TOKEN, whose path is Android-specific.
     */
    public static final String WS_DEVICE_TOKEN = "deviceToken";

    /**
     * Four keys share the WS_EDIT_ACCOUNT_ prefix; the first is a container name, the other three
     * are short lower-case keys.
     */
    public static final String WS_EDIT_ACCOUNT_NEWSETTINGS = "newsettings";
    public static final String WS_EDIT_ACCOUNT_ACCID = "accid";
    public static final String WS_EDIT_ACCOUNT_ACCNAME = "accname";
    public static final String WS_EDIT_ACCOUNT_ACCHIDE = "acchide";

    public static final String WS_BUDGET_ID = "budgetId";
    public static final String WS_BUDGET_AMOUNT = "amount";

    public static final String WS_ITEM_ID = "itemId";
    /**
     * The constant name says budget id but the value is "accountList"; the string is what is used,
     * whatever the name suggests.
     */
    public static final String WS_ACCOUNT_BUDGET_ID = "accountList";
    public static final String WS_CATEGORY_ID = "categoryid";
    public static final String WS_TRANSACTION_ID = "transactionid";

    /**
     * Field names grouped under the WS_PREMIUM_VERIFY_PAYMENT_ prefix.
     */
    public static final String WS_PREMIUM_VERIFY_PAYMENT_NONCE = "nonce";
    public static final String WS_PREMIUM_VERIFY_PAYMENT_SIGNED_DATA = "signedData";
    public static final String WS_PREMIUM_VERIFY_PAYMENT_SIGNATURE = "signature";
    public static final String WS_PREMIUM_VERIFY_PAYMENT_PAYMENT = "payment";
    public static final String WS_PREMIUM_VERIFY_PAYMENT_STORE = "store";
    /**
     * The only int constant in the class; it is a numeric value paired with the "store" key above,
     * not a field name.
     */
    public static final int WS_PREMIUM_VERIFY_PAYMENT_STORE_GOOGLE_PLAY = 2;
    public static final String WS_PREMIUM_GET_PRODUCTS_SUBSCRIPTIONS = "subscriptions";
    /**
     * The Deprecated annotation makes the compiler warn wherever this key is referenced; the value
     * itself is still available.
     */
    @Deprecated
    public static final String WS_PREMIUM_GET_PRODUCTS_SUBSCRIPTIONS_INTERNATIONAL_ONLY = "internationalOnly";

    /**
     * These two keys use snake_case, unlike the camelCase keys elsewhere; the exact spelling is
     * part of each value.
     */
    public static final String WS_ALERT_BALANCE_ID = "alert_balance_id";
    public static final String WS_ALERT_TRANSACTION_ID = "alert_transaction_id";

    /**
     * Balance alerts carry both an upper and a lower limit key, while transaction alerts below
     * carry a single limit amount.
     */
    public static final String WS_ALERTS_ADD_ON_BALANCE_ACCOUNT_ID = "account_id";
    public static final String WS_ALERTS_ADD_ON_BALANCE_LIMIT_HIGHER = "limit_higher";
    public static final String WS_ALERTS_ADD_ON_BALANCE_LIMIT_LOWER = "limit_lower";

    /**
     * The value "type" is also held by WS_SUPPORT_TYPE.
     */
    public static final String WS_ALERTS_ADD_ON_TRANSACTION_TYPE = "type";
    public static final String WS_ALERTS_ADD_ON_TRANSACTION_LIMIT_AMOUNT = "limit_amount";

    /**
     * The single key for the daily push edit address.
     */
    public static final String WS_ALERTS_EDIT_DAILY_PUSH_PARAMS = "params";

    // Call timestamp

    public static final String WS_TRANSACTION_TIMESTAMP = "tstransactions";
    /**
     * The five timestamp keys all start with "ts" followed by a plural entity name.
     */
    public static final String WS_ACCOUNT_TIMESTAMP = "tsaccounts";
    public static final String WS_CATEGORY_TIMESTAMP = "tscategories";
    public static final String WS_BANK_TIMESTAMP = "tsbanks";
    public static final String WS_BUDGET_TIMESTAMP = "tsbudgets";

    // Other network fields

    public static final String WS_FORGOTTEN_PASSWORD_LOGIN = "login";

    /**
     * Declared alone and not grouped with any address.
     */
    public static final String WS_FROM_LOGIN = "fromLogin";

    /**
     * WS_EXCLUDE_INTERNAL_TRANSFERT and WS_HIDE_SPECIAL_OFFER are both "hide", so the same key
     * appears under two names, each beside an address with a matching name.
     */
    public static final String WS_EXCLUDE_INTERNAL_TRANSFERT = "hide";
    public static final String WS_HIDE_SPECIAL_OFFER = "hide";
    public static final String WS_MOVE_WAGES = "move";

    /**
     * WS_TRANSACTION_DETAIL names a container key, and the four "tr" keys that follow name
     * individual details.
     */
    public static final String WS_TRANSACTION_DETAIL = "details";
    public static final String WS_TRANSACTION_DETAIL_NOTE = "trnote";
    public static final String WS_TRANSACTION_DETAIL_INCLUDE = "trshowinapp";
    /**
     * Relates by name to WS_TRANSACTIONS_RESET_MOVE_TO_MONTH.
     */
    public static final String WS_TRANSACTION_DETAIL_AFFECTMONTH = "trmovetomonth";
    public static final String WS_TRANSACTION_DETAIL_ID = "trid";

    public static final String WS_SETTINGS = "settings";
    /**
     * Deprecated like the internationalOnly key; unlike the other keys this value contains a dot.
     */
    @Deprecated
    public static final String WS_SPONSORSHIP_RESULT = "sponsorship.result";

    public static final String WS_SUPPORT_TYPE = "type";
    public static final String WS_SUPPORT_TEXT = "text";

    /**
     * Shares the word international with the deprecated premium key but is a separate constant
     * with its own value.
     */
    public static final String WS_ALL_CATEGORIES_AND_BANKS_INTERNATIONAL = "international";

    /**
     * The last two keys belong to the authenticate group by name, though they are declared apart
     * from WS_AUTHENTICATE_EMAIL and WS_AUTHENTICATE_PASSWORD.
     */
    public static final String WS_AUTHENTICATE_MARKET = "mktCampaign";
    public static final String WS_AUTHENTICATE_AUTO_LOGGED = "autoLogged";

}
