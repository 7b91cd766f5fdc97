/*
 * Binds the activity_settings layout to typed public fields. That layout has a ScrollView root
 * containing ten container layouts, their icon and label text views, and a version label. inflate
 * creates the tree and passes its root to bind, which looks up twenty-seven children by id in a
 * fixed order, casts the root to ScrollView, and builds the holder only after every lookup has
 * returned a view. The first lookup that returns null ends the sequence with a
 * NullPointerException naming that id. rootView and scrollView end up referring to the same root
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class ActivitySettingsBinding implements HasRootView {

    /**
     * Private root returned by getRoot. bind passes the same cast view here as it passes for
     * scrollView, so these two fields always hold one object.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout layoutAccountSettings;

    @NonNull
    public final LinearLayout layoutAdvancedSettings;

    /**
     * This is the only container typed FrameLayout; the other nine layout fields are LinearLayout.
     * If the view with this id is of another class, the assignment in bind throws
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final FrameLayout layoutCashbackAloSettings;

    @NonNull
    public final LinearLayout layoutCurrencySettings;

    @NonNull
    public final LinearLayout layoutDisplayWidget;

    @NonNull
    public final LinearLayout layoutHideSettings;

    @NonNull
    public final LinearLayout layoutLogoutSettings;

    @NonNull
    public final LinearLayout layoutProfileSettings;

    @NonNull
    public final LinearLayout layoutRefreshSubSettings;

    @NonNull
    public final LinearLayout layoutSecuritySettings;

    /**
     * Not looked up by id: bind sets it to the root view itself, so anything done through this
     * field acts on the same view that getRoot returns.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView appSettingsTitle;

    @NonNull
    public final TextView currencyDescription;

    @NonNull
    public final TextView hideDescription;

    @NonNull
    public final TextView profileTitle;

    @NonNull
    public final TextView refreshSubTitle;

    @NonNull
    public final TextView securityTitle;

    /**
     * All eleven tv_ lookups, including every icon and versionText, are typed TextView. A view of
     * a different class at any of these ids makes bind throw ClassCastException at its assignment.
     */
    @NonNull
    public final TextView accountSettingsIcon;

    @NonNull
    public final TextView advancedSettingsIcon;

    @NonNull
    public final TextView cashbackAloSettingsIcon;

    @NonNull
    public final TextView currencySettingsIcon;

    @NonNull
    public final TextView displayWidgetIcon;

    @NonNull
    public final TextView hideSettingsIcon;

    @NonNull
    public final TextView logoutSettingsIcon;

    @NonNull
    public final TextView profileSettingsIcon;

    @NonNull
    public final TextView refreshSubSettingsIcon;

    @NonNull
    public final TextView securitySettingsIcon;

    @NonNull
    public final TextView versionText;

    /**
     * Parameter order must match the argument order at the single call in bind. Long runs of
     * neighbouring parameters share a type (nine LinearLayout, seventeen TextView), so a swapped
     * pair would compile and silently bind the wrong view to a field.
     */
    private ActivitySettingsBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout layoutAccountSettings,
            @NonNull LinearLayout layoutAdvancedSettings,
            @NonNull FrameLayout layoutCashbackAloSettings,
            @NonNull LinearLayout layoutCurrencySettings,
            @NonNull LinearLayout layoutDisplayWidget, @NonNull LinearLayout layoutHideSettings,
            @NonNull LinearLayout layoutLogoutSettings,
            @NonNull LinearLayout layoutProfileSettings,
            @NonNull LinearLayout layoutRefreshSubSettings,
            @NonNull LinearLayout layoutSecuritySettings, @NonNull ScrollView scrollView,
            @NonNull TextView appSettingsTitle, @NonNull TextView currencyDescription,
            @NonNull TextView hideDescription, @NonNull TextView profileTitle,
            @NonNull TextView refreshSubTitle, @NonNull TextView securityTitle,
            @NonNull TextView accountSettingsIcon, @NonNull TextView advancedSettingsIcon,
            @NonNull TextView cashbackAloSettingsIcon, @NonNull TextView currencySettingsIcon,
            @NonNull TextView displayWidgetIcon, @NonNull TextView hideSettingsIcon,
            @NonNull TextView logoutSettingsIcon, @NonNull TextView profileSettingsIcon,
            @NonNull TextView refreshSubSettingsIcon, @NonNull TextView securitySettingsIcon,
            @NonNull TextView versionText) {
        this.rootView = rootView;
        this.layoutAccountSettings = layoutAccountSettings;
        this.layoutAdvancedSettings = layoutAdvancedSettings;
        this.layoutCashbackAloSettings = layoutCashbackAloSettings;
        this.layoutCurrencySettings = layoutCurrencySettings;
        this.layoutDisplayWidget = layoutDisplayWidget;
        this.layoutHideSettings = layoutHideSettings;
        this.layoutLogoutSettings = layoutLogoutSettings;
        this.layoutProfileSettings = layoutProfileSettings;
        this.layoutRefreshSubSettings = layoutRefreshSubSettings;
        this.layoutSecuritySettings = layoutSecuritySettings;
        this.scrollView = scrollView;
        this.appSettingsTitle = appSettingsTitle;
        this.currencyDescription = currencyDescription;
        this.hideDescription = hideDescription;
        this.profileTitle = profileTitle;
        this.refreshSubTitle = refreshSubTitle;
        this.securityTitle = securityTitle;
        this.accountSettingsIcon = accountSettingsIcon;
        this.advancedSettingsIcon = advancedSettingsIcon;
        this.cashbackAloSettingsIcon = cashbackAloSettingsIcon;
        this.currencySettingsIcon = currencySettingsIcon;
        this.displayWidgetIcon = displayWidgetIcon;
        this.hideSettingsIcon = hideSettingsIcon;
        this.logoutSettingsIcon = logoutSettingsIcon;
        this.profileSettingsIcon = profileSettingsIcon;
        this.refreshSubSettingsIcon = refreshSubSettingsIcon;
        this.securitySettingsIcon = securitySettingsIcon;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent: the root is created without container layout params and
     * is not attached to anything, so the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root rather than
        // parent, which is what bind expects. Attaching, if requested, is done by hand on the next
        // lines.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        // attachToParent true requires a non-null parent; with null, addView is called on a null
        // reference and throws before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookups run in this fixed order and stop at the first null, so when several ids are
        // missing only the earliest is reported. For example, a layout lacking both
        // layout_hide_settings and tv_version_settings reports layout_hide_settings, the sixth
        // lookup, and never reaches the twenty-seventh.
        missingId: {
            id = R.id.layout_account_settings;
            LinearLayout layoutAccountSettings = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccountSettings == null) {
                break missingId;
            }

            id = R.id.layout_advanced_settings;
            LinearLayout layoutAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdvancedSettings == null) {
                break missingId;
            }

            id = R.id.layout_cashback_alo_settings;
            FrameLayout layoutCashbackAloSettings = ViewBindings.findChildViewById(rootView, id);
            if (layoutCashbackAloSettings == null) {
                break missingId;
            }

            id = R.id.layout_currency_settings;
            LinearLayout layoutCurrencySettings = ViewBindings.findChildViewById(rootView, id);
            if (layoutCurrencySettings == null) {
                break missingId;
            }

            id = R.id.layout_display_widget;
            LinearLayout layoutDisplayWidget = ViewBindings.findChildViewById(rootView, id);
            if (layoutDisplayWidget == null) {
                break missingId;
            }

            id = R.id.layout_hide_settings;
            LinearLayout layoutHideSettings = ViewBindings.findChildViewById(rootView, id);
            if (layoutHideSettings == null) {
                break missingId;
            }

            id = R.id.layout_logout_settings;
            LinearLayout layoutLogoutSettings = ViewBindings.findChildViewById(rootView, id);
            if (layoutLogoutSettings == null) {
                break missingId;
            }

            id = R.id.layout_profile_settings;
            LinearLayout layoutProfileSettings = ViewBindings.findChildViewById(rootView, id);
            if (layoutProfileSettings == null) {
                break missingId;
            }

            id = R.id.layout_refresh_sub_settings;
            LinearLayout layoutRefreshSubSettings = ViewBindings.findChildViewById(rootView, id);
            if (layoutRefreshSubSettings == null) {
                break missingId;
            }

            id = R.id.layout_security_settings;
            LinearLayout layoutSecuritySettings = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecuritySettings == null) {
                break missingId;
            }

            // The cast sits between the container lookups and the text lookups. A root that is not
            // a ScrollView throws ClassCastException here even if later ids are missing, while a
            // missing container id is reported before the root type is ever checked.
            ScrollView scrollView = (ScrollView) rootView;

            // The ids from here on mix camelCase and snake_case names. Each R.id constant is
            // generated from the android:id in the layout XML, so renaming one side alone fails at
            // compile time, not only at runtime.
            id = R.id.settingAppSettingsTitle;
            TextView appSettingsTitle = ViewBindings.findChildViewById(rootView, id);
            if (appSettingsTitle == null) {
                break missingId;
            }

            id = R.id.settingCurrencyDescription;
            TextView currencyDescription = ViewBindings.findChildViewById(rootView, id);
            if (currencyDescription == null) {
                break missingId;
            }

            id = R.id.settingHideDescription;
            TextView hideDescription = ViewBindings.findChildViewById(rootView, id);
            if (hideDescription == null) {
                break missingId;
            }

            id = R.id.settingProfileTitle;
            TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
            if (profileTitle == null) {
                break missingId;
            }

            // setting_refresh_sub_title uses underscores, unlike its setting neighbours, and has
            // to be referenced exactly as the generated constant spells it.
            id = R.id.setting_refresh_sub_title;
            TextView refreshSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (refreshSubTitle == null) {
                break missingId;
            }

            id = R.id.settingSecurityTitle;
            TextView securityTitle = ViewBindings.findChildViewById(rootView, id);
            if (securityTitle == null) {
                break missingId;
            }

            id = R.id.tv_account_settings_icon;
            TextView accountSettingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (accountSettingsIcon == null) {
                break missingId;
            }

            id = R.id.tv_advanced_settings_icon;
            TextView advancedSettingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (advancedSettingsIcon == null) {
                break missingId;
            }

            id = R.id.tv_cashback_alo_settings_icon;
            TextView cashbackAloSettingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (cashbackAloSettingsIcon == null) {
                break missingId;
            }

            id = R.id.tv_currency_settings_icon;
            TextView currencySettingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (currencySettingsIcon == null) {
                break missingId;
            }

            id = R.id.tv_display_widget_icon;
            TextView displayWidgetIcon = ViewBindings.findChildViewById(rootView, id);
            if (displayWidgetIcon == null) {
                break missingId;
            }

            id = R.id.tv_hide_settings_icon;
            TextView hideSettingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (hideSettingsIcon == null) {
                break missingId;
            }

            id = R.id.tv_logout_settings_icon;
            TextView logoutSettingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (logoutSettingsIcon == null) {
                break missingId;
            }

            id = R.id.tv_profile_settings_icon;
            TextView profileSettingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileSettingsIcon == null) {
                break missingId;
            }

            id = R.id.tv_refresh_sub_settings_icon;
            TextView refreshSubSettingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (refreshSubSettingsIcon == null) {
                break missingId;
            }

            id = R.id.tv_security_settings_icon;
            TextView securitySettingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (securitySettingsIcon == null) {
                break missingId;
            }

            id = R.id.tv_version_settings;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // Reached only when all twenty-seven lookups have succeeded. rootView is cast again
            // for the private root, so this is the same object as the scrollView argument.
            return new ActivitySettingsBinding((ScrollView) rootView, layoutAccountSettings,
                    layoutAdvancedSettings, layoutCashbackAloSettings, layoutCurrencySettings,
                    layoutDisplayWidget, layoutHideSettings, layoutLogoutSettings,
                    layoutProfileSettings, layoutRefreshSubSettings, layoutSecuritySettings,
                    scrollView, appSettingsTitle, currencyDescription, hideDescription,
                    profileTitle, refreshSubTitle, securityTitle, accountSettingsIcon,
                    advancedSettingsIcon, cashbackAloSettingsIcon, currencySettingsIcon,
                    displayWidgetIcon, hideSettingsIcon, logoutSettingsIcon, profileSettingsIcon,
                    refreshSubSettingsIcon, securitySettingsIcon, versionText);
        }
        // Reached only through break. getResourceName renders the failing id as package:type/name,
        // so the exception names the layout entry, for instance layout_hide_settings, rather than
        // a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
