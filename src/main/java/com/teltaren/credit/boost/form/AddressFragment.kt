/*
 * Collects street, postal code and city for the credit form and writes every edit into the
 * CreditFormViewModel. onCreateView inflates the three fields. onViewCreated then sets their input
 * types and registers change listeners. Last, it fills each field from the navigation arguments,
 * or from the values the view model already holds.
 */
package com.teltaren.credit.boost.form

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.ui.base2.BaseFragment
import databinding.AddressBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import util.isNotNullOrBlank

class AddressFragment : BaseFragment() {

    companion object

    private lateinit var binding: AddressBinding
    /**
     * Koin scopes this to the activity, so the other form fragments in the same activity share
     * this instance and its values.
     */
    private val viewModel by activityViewModel<CreditFormViewModel>()
    private val args: AddressFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AddressBinding.inflate(inflater, container, false)
        binding.streetField.setSaveEnable(false)
        binding.postalCodeField.setSaveEnable(false)
        binding.cityField.setSaveEnable(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.streetField.setInputType(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        )
        binding.cityField.setInputType(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        )
        // Postal code entry uses the numeric input type and is capped at five characters.
        binding.postalCodeField.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.postalCodeField.setMaxLength(5)
        binding.streetField.onTextChanged { viewModel.setStreet(it) }
        binding.postalCodeField.onTextChanged { viewModel.setPostalCode(it) }
        binding.cityField.onTextChanged { viewModel.setCity(it) }
        // Destructured in street, postal code, city order. For each field, a navigation argument
        // wins when it passes isNotNullOrBlank. Otherwise the stored value is used, and a blank
        // stored value becomes an empty string. For example, args.city null with a stored city of
        // "  " gives "".
        val (street, postalCode, city) = viewModel.nameTriple
        binding.streetField.text = args.street.takeIf { it.isNotNullOrBlank() } ?: street.ifBlank { "" }
        binding.postalCodeField.text = args.postalCode.takeIf {
            it.isNotNullOrBlank()
        } ?: postalCode.ifBlank { "" }
        binding.cityField.text = args.city.takeIf { it.isNotNullOrBlank() } ?: city.ifBlank { "" }
    }
}
