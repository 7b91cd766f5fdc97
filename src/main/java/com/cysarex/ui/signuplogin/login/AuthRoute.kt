/*
 * Names three authentication screens by fixed route strings, one singleton object per screen.
 */
package com.cysarex.ui.signuplogin.login

sealed class AuthRoute(val route: String) {
    object LoginRoute : AuthRoute("login")
    object PasswordLostRoute : AuthRoute("password_lost")
    object NewPasswordSendRoute : AuthRoute("new_password_send")
}
