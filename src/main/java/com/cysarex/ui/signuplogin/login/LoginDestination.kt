/*
 * Lists the two places a login can lead to, each as a singleton data object.
 */
package com.cysarex.ui.signuplogin.login

sealed class LoginDestination {
    data object MainActivityDestination : LoginDestination()
    data object PasswordEmailSendDestination : LoginDestination()
}
