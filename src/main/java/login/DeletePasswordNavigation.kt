package login

/**
 * Opens the screen where the user types the password that confirms the deletion.
 */
interface DeletePasswordNavigation {
    fun openDeletePasswordScreen()
}
