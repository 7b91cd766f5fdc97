package common;

import android.content.Context;

/**
 * Layout resource ids, under the names that the screens inflate them by.
 */
public final class LayoutResources {

    /** Koin builds one instance with the application context (AppModule). */
    public LayoutResources(Context context) {
    }

    public static final int activity_suggest_bank = com.cysarex.R.layout.activity_suggest_bank;
    public static final int activity_suggestion_success = com.cysarex.R.layout.activity_suggestion_success;
    public static final int fullBankList = com.cysarex.R.layout.full_bank_list;
}
