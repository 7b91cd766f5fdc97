/*
 * Shows a single-choice ListView of the allowed account kinds, sends each tap to the view model
 * and redraws from its state: the account's current kind is checked, the list is locked while a
 * save runs, and a failure shows a toast. The account id reaches the view model as its Koin
 * parameter, read from the extra that start puts in.
 */
package com.cysarex.ui.preferences.items.accounts.type

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import base.BaseActivity
import com.cysarex.R
import com.cysarex.data.entity.AccountType
import com.cysarex.ui.preferences.items.accounts.label
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import toolbar.initToolbar

/** Lets the user choose the kind of one account; the choice is sent at once. */
class PreferenceEditAccountTypeActivity : BaseActivity() {

    private val viewModel: PreferenceEditAccountTypeViewModel by viewModel {
        // Without the extra the view model gets -1.
        parametersOf(intent.getLongExtra(EXTRA_ACCOUNT_ID, -1L))
    }

    /** The kinds the user may pick: the ones a bank names for the holder's own accounts. */
    private val types = AccountType.values().filter { it.isPrimaryHolder }

    private lateinit var list: ListView

    override val screenName: String
        get() = "PreferenceEditAccountType"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(
                this@PreferenceEditAccountTypeActivity,
                android.R.layout.simple_list_item_single_choice,
                types.map { getString(it.label) },
            )
            // Positions match because the adapter's labels are built from the same types list in
            // the same order.
            setOnItemClickListener { _, _, position, _ -> viewModel.setAccountType(types[position]) }
        }
        setContentView(list)
        initToolbar(getString(R.string.account_type))

        // indexOf gives -1 when the account is not loaded or its kind is not among types; in that
        // case the checked row is left as it was.
        viewModel.getState().observe(this) { state ->
            val index = types.indexOf(state.account?.type)
            if (index >= 0) list.setItemChecked(index, true)
            // A null isProgress counts as not in progress, so the list stays enabled.
            list.isEnabled = state.isProgress != true
            if (state.isFailure == true) {
                Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_ACCOUNT_ID = "extra:accountId"

        fun start(context: Context, accountId: Long) {
            context.startActivity(
                Intent(context, PreferenceEditAccountTypeActivity::class.java)
                    .putExtra(EXTRA_ACCOUNT_ID, accountId)
            )
        }
    }
}
