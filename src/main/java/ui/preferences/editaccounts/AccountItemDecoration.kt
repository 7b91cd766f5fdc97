package ui.preferences.editaccounts

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** Divider between the account rows while they are being ordered. */
class AccountItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
