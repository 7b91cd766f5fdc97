package app.res.layouts

/**
 * Keys of the outside services. The real values are not in the sources; each key holds its own
 * name until the build provides them.
 */
object ApiKeys {
    const val APPSFLYER_DEV_KEY = "APPSFLYER_DEV_KEY"
    const val SALESIQ_APP_KEY = "SALESIQ_APP_KEY"
    const val SALESIQ_ACCESS_KEY = "SALESIQ_ACCESS_KEY"
}
