/*
 * Single process-wide holder of shared services, created when the class loads and reached through
 * getInstance. Most fields start as null and are filled only by their setters. Startup code must
 * call each setter before anything reads the matching getter, or that getter returns null. The
 * disposables helper differs: it is created along with the instance and has no setter.
 */
package app.data.result;

import com.cysarex.data.repository.TrackingRepository;

import app.environment.LoginAvailability;
import app.pincode.PincodeService;
import app.prefs.premium.PremiumStatus;
import app.user.UserRepository;

import prirerio.RealmHelper;

public class ServiceLocator {
    /**
     * Built in the static initializer, so every caller shares this one instance.
     */
    private static final ServiceLocator instance = new ServiceLocator();

    private TrackingRepository repository;
    private UserRepository sessionManager;
    private PremiumStatus analytics;
    private ResultSource resultWrapper;
    private LoginAvailability localStore;
    private PincodeService settingsStore;

    private final RealmHelper disposables = new RealmHelper();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public PincodeService getSettingsStore() {
        return settingsStore;
    }

    public PremiumStatus getAnalytics() {
        return analytics;
    }

    public RealmHelper getDisposables() {
        return disposables;
    }

    public ResultSource getResultWrapper() {
        return resultWrapper;
    }

    public TrackingRepository getRepository() {
        return repository;
    }

    public UserRepository getSessionManager() {
        return sessionManager;
    }

    public void setSettingsStore(PincodeService settingsStore) {
        this.settingsStore = settingsStore;
    }

    public void setAnalytics(PremiumStatus analytics) {
        this.analytics = analytics;
    }

    public void setResultWrapper(ResultSource resultWrapper) {
        this.resultWrapper = resultWrapper;
    }

    public void setRepository(TrackingRepository repository) {
        this.repository = repository;
    }

    public void setLocalStore(LoginAvailability localStore) {
        this.localStore = localStore;
    }

    public void setSessionManager(UserRepository sessionManager) {
        this.sessionManager = sessionManager;
    }
}
