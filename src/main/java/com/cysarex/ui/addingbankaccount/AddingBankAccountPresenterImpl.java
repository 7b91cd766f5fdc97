/*
 * Coordinates the add-bank-account screen, forwarding clicks to the interactor or the navigator
 * and reacting to request outcomes. onStart subscribes to the item request handler for the current
 * item id. On success the error selection is cleared; on failure the error is parsed into an
 * ApiError and, like errors reported through the contract, goes through handleResult. handleResult
 * shows the error, records its code, and may mark the first bank add, after which onResume shows
 * the Plus paywall. onDestroy disposes the subscription and clears the main-thread handler.
 */
package com.cysarex.ui.addingbankaccount;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.cysarex.billing.BillingIntentFactory;
import com.cysarex.data.entity.ExperimentVariant;
import com.cysarex.data.entity.FeatureKey;
import com.cysarex.data.repository.FeatureRepository;
import com.cysarex.data.repository.OtpErrorCode;
import com.cysarex.utils.ApiError;
import com.cysarex.utils.ErrorMappingUtils;
import com.cysarex.utils.encryptedprefs.EncryptedPreferences;
import com.cysarex.utils.encryptedprefs.Entry;
import com.cysarex.data.repository.OtpType;
import com.google.gson.Gson;

import mvp.BasePresenter;

import app.items.ItemViewModel;

import app.prefs.premium.PremiumStatus;

import app.util.ErrorReporter;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

public class AddingBankAccountPresenterImpl extends BasePresenter<AddingBankAccountView, AddingBankAccountInteractor, AddingBankAccountNavigator>
        implements AddingBankAccountPresenter, AddingBankAccountPresenterContract {

    /**
     * Screen parameters; setItemId changes them in place, so getItemId, onStart and onEditClick
     * all see the updated id.
     */
    private AddingBankAccountEntity params;
    private long startTimeMillis;
    private ItemViewModel requestHandler;
    /**
     * Holds every code passed to handleResult while the view was attached; it is read only by the
     * rule that rejects code 5 once a code 3 has been seen.
     */
    private final Set<Integer> errorCodes = new HashSet<>();
    @Nullable
    private Disposable subscription;
    private final Gson gson;
    /**
     * Set once the first-bank-add condition matches; nothing here resets it, so every later
     * onResume shows the Plus paywall.
     */
    private boolean firstBankAddDone = false;
    @Nullable
    private OtpType otpType;
    private FeatureRepository repository;
    private EncryptedPreferences preferences;
    private PremiumStatus sessionManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AddingBankAccountPresenterImpl(AddingBankAccountInteractor interactor,
                                          AddingBankAccountNavigator navigator,
                                          AddingBankAccountEntity params,
                                          ItemViewModel plugRequest,
                                          Gson gson,
                                          FeatureRepository repository,
                                          EncryptedPreferences preferences,
                                          PremiumStatus sessionManager) {
        super(interactor, navigator);
        this.params = params;
        this.startTimeMillis = System.currentTimeMillis();
        this.gson = gson;
        this.requestHandler = plugRequest;
        this.repository = repository;
        this.preferences = preferences;
        this.sessionManager = sessionManager;
    }

    /**
     * Success callback for the request subscription; it returns Unit to fit the function type that
     * subscribe expects.
     */
    private Unit onSuccess() {
        clearSelection();
        return Unit.INSTANCE;
    }


    /**
     * Parses the throwable message as ApiError JSON, then reports it with code -3, request code
     * -1, and no OTP code or detail.
     */
    private Unit onFailure(Throwable throwable) {
        ApiError apiError = gson.fromJson(throwable.getMessage(), ApiError.class);
        handleResult(-3, apiError, -1, null, null);
        return Unit.INSTANCE;
    }

    /**
     * All four conditions must hold: the first-add preference is set (a missing value counts as
     * true), there is no premium status, the code is accepted, and no personalisation onboarding
     * is pending. Example: if code 3 and then code 5 arrive in one session, only 3 can qualify,
     * because 5 is rejected once 3 is in errorCodes; 5 on its own can qualify.
     */
    private boolean shouldShowFirstBankAddHint(int errorCode) {

        boolean isFirstBankAdd = preferences.getBoolean(Entry.FIRST_BANK_ADD, true);
        boolean noPaidPlan = !sessionManager.isPremium();
        boolean canHandleError = errorCode == 3 ||
                (errorCode == 5 && !errorCodes.contains(3));
        boolean shouldShowOnboarding = preferences.getBoolean(Entry.SHOULD_SHOW_ONBOARDING, false);
        boolean onboardingDone = preferences.getBoolean(Entry.ONBOARDING_DONE, false);
        boolean onboardingPending = shouldShowOnboarding && !onboardingDone;
        // Onboarding is pending when it should show and is not done yet; the CONTROL experiment
        // variant makes that check irrelevant.
        boolean personalisationDialogIsNotNeeded = repository.getFeature(FeatureKey.OB_PERSO_ANDROID).resolveFeature() == ExperimentVariant.CONTROL
                || !onboardingPending;


        return isFirstBankAdd && noPaidPlan && canHandleError && personalisationDialogIsNotNeeded;
    }

    private void showPlusPaywall() {
        if (isViewAttached()) {
            getView().showPaywall(BillingIntentFactory.PlanType.PLUS);
        }
    }

    @Override
    public void onSecurityClick() {
        getInteractor().openSecurityPage();
    }

    @Override
    public void onResume(Context context) {
        if (getInteractor() != null) {
            getInteractor().openHelpPage();
        }
        if (firstBankAddDone) {
            showPlusPaywall();
        }
    }

    @Override
    public long getItemId() {
        return this.params.getItemId();
    }

    @Override
    public void onRetryClick() {
        getInteractor().retry();
    }

    @Override
    public void setOtpType(OtpType otpType) {
        this.otpType = otpType;
    }

    @Override
    public void onCloseClick() {
        if (getInteractor() != null) {
            getInteractor().openWebHelp();
        }
    }

    @Override
    public void onError(ErrorMappingUtils error) {
        getNavigator().returnError(error);
    }

    @Override
    public void onResultError(int code, int requestCode, OtpErrorCode otpErrorCode, String detail) {
        this.handleResult(code, null, requestCode, otpErrorCode, detail);
    }

    /**
     * Disposes any live request subscription and drops all pending callbacks and messages on the
     * main-thread handler.
     */
    public void onDestroy() {
        if (subscription != null) {
            subscription.dispose();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * When the view is detached, the error is only sent to ErrorReporter: nothing is shown, the
     * code is not recorded, and the hint state stays unchanged.
     */
    public void handleResult(int code, @Nullable ApiError apiError, int requestCode,
                      @Nullable OtpErrorCode otpErrorCode, @Nullable String detail) {
        if (isViewAttached()) {
            getView().showCallbackError(code, apiError, requestCode, otpErrorCode, detail);
            // The code is recorded before the hint check; adding code 5 cannot affect its own
            // check, which only looks for 3.
            errorCodes.add(code);
            if (shouldShowFirstBankAddHint(code)) {
                firstBankAddDone = true;
                // Persisting false makes the hint condition fail in later sessions, while the
                // in-memory flag drives the paywall for this presenter.
                preferences.putBoolean(Entry.FIRST_BANK_ADD, false);
            }
        } else {
            ErrorReporter.INSTANCE.onError(new IllegalStateException("view cannot be null"));
        }
    }

    /**
     * Passing null clears the selection, which is what clearSelection does.
     */
    public void setSelection(Integer errorCode) {
        getInteractor().selectError(errorCode);
    }

    @Override
    public void onEditClick() {
        getNavigator().openAddingBankAccount(params);
    }

    public void dismiss() {
        getView().hideProgress();
    }

    @Override
    public String getBankName() {
        return params.getBankName();
    }

    @Override
    public void openFeedback(long itemId, OtpType otpType, OtpErrorCode otpErrorCode, String detail) {
        getNavigator().openFeedbackScreen(itemId, otpType, otpErrorCode, detail);
    }

    /**
     * With no view attached, it reports the problem and answers true, treating the user as
     * subscribed.
     */
    @Override
    public boolean isPlusAccount() {
        if (isViewAttached()) {
            return getView().isPlusSubscribed();
        } else {
            ErrorReporter.INSTANCE.onError(new IllegalStateException("view cannot be null"));
            return true;
        }
    }

    @Override
    public void onFinishClick() {
        getNavigator().finishActivity();
    }

    @Override
    public long getBankId() {
        return this.params.getBankId();
    }

    @Override
    public void onHelpClick() {
        getNavigator().openSecurityWebView();
    }

    @Override
    public void setItemId(long itemId) {
        this.params.setItemId(itemId);
    }

    @Override
    public void onWebHelpClick() {
        getNavigator().openHelpWebView();
    }

    @Override
    public void onDismissError() {
        getInteractor().dismissError();
    }

    @Override
    public int getRequestType() {
        return this.params.getRequestType();
    }

    @Override
    public void onErrorCode(int code) {
        // Takes the same path as a request failure but with no ApiError and request code -1.
        this.handleResult(code, null, -1, null, null);
    }

    /**
     * Disposes any earlier subscription first, so repeated starts keep only one live; the item id
     * is pushed to the handler before subscribing.
     */
    @Override
    public void onStart() {
        if (subscription != null) {
            subscription.dispose();
        }
        this.requestHandler.setItemId(getItemId());
        this.subscription = this.requestHandler.subscribe(
                this::onSuccess,
                this::onFailure
        );
    }

    public void clearSelection() {
        this.setSelection(null);
    }

    @Nullable
    @Override
    public OtpType getOtpType() {
        return this.otpType;
    }

    @Override
    public void onDelayChanged(long delay) {
        this.getInteractor().setDelay(delay);
    }
}
