package app.util

object BuildFlavor {

    /**
     * Must be set before any check runs, or reading it throws.
     */
    lateinit var flavor: String

    @JvmStatic
    fun isQa() = flavor == "qa" || isAlpha()

    @JvmStatic
    fun isAlpha() = flavor == "alpha"

    @JvmStatic
    fun isProd() = flavor == "prod"

    /** A debug build (the build type, whatever the flavor). */
    @JvmStatic
    fun isDebug() = com.cysarex.BuildConfig.DEBUG

}
