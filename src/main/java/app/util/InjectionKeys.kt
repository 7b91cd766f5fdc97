package app.util

/**
 * Names are built on each read; the two sync entries and articlesUrl are addresses, not injection names.
 */
object InjectionKeys {

    private val deviceType: String = "named:device"

    val lockStateObservable: String
        get() = "named:lock_state_observable"

    val retry: String
        get() = "named:retry"

    val applicationState: String
        get() = "named:application_state"

    val userEnvironment: String
        get() = "named:user_environment"

    val userEnvironmentSwitch: String
        get() = "named:user_environment_switch"

    /** The system property cysarex.syncUrl, when set, points the app at another server (the stand-in backend). */
    val syncUrl: String
        get() = System.getProperty("cysarex.syncUrl") ?: "https://sync.vendor.example"

    /** The system property cysarex.articlesUrl, when set, points the articles list at another server (the stand-in backend). */
    val articlesUrl: String
        get() = System.getProperty("cysarex.articlesUrl") ?: "https://web.finance-app.example/articles.json"

    val qaSyncUrl: String
        get() = "https://sync-qa.vendor.example"
}
