package network

import android.content.Context

/**
 * Registered in Koin (app.di4.appModule) with the Android context; app.auth3.AuthRepository takes it.
 */
class ApiClient(private val context: Context)
