/*
 * Shows the profile screen as a list of typed items, where section, card and action rows each hold
 * a nested ProfileAdapter for their sub-list, so one adapter class renders every level.
 * submitItems replaces the whole list. getItemViewType turns each item into a ProfileItemType
 * ordinal, and onCreateViewHolder maps that ordinal back to one holder class. Each holder's bind
 * casts the item to the matching ProfileViewModel class and sends user actions to the shared
 * ProfileListener. The sponsor holder launches work in the shared coroutine scope to collect
 * code-validation results, then updates its views on the main dispatcher.
 */
package com.cysarex.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionItemBinding
import app.binding.ActionListBinding
import app.binding.BenefitItemBinding
import app.binding.ComposeViewBinding
import app.binding.SectionListBinding
import app.binding.SponsorBinding
import app.binding.SubtitleBinding
import app.cashback.favorites.InfoCard
import app.date.KeyboardUtils
import app.ui.animation.BoostedMerchantsBuilder
import app.res.styles.SpacingItemDecoration
import app.ui.base.BaseRecyclerAdapter
import util.isNotNullOrEmpty
import com.cysarex.R
import com.cysarex.data.entity.BankValidationStatus
import com.cysarex.data.entity.UserSponsorship
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import settings.ui.CashbackBannerHolder

/**
 * The listener and coroutine scope are passed unchanged to every nested adapter, so all levels
 * report to the same listener and launch in the same scope.
 */
class ProfileAdapter(
    private val listener: ProfileListener,
    private val coroutineScope: CoroutineScope,
) : BaseRecyclerAdapter<ProfileAdapter.ProfileViewHolder>() {

    sealed interface ProfileItem {
        val type: ProfileItemType
    }

    /**
     * The list is replaced only by submitItems, and each entry's view type is fixed by
     * getItemViewType.
     */
    private var items: List<ProfileItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        // The branch is picked by an Int ordinal, so Kotlin needs an else; any value with no
        // branch gets an action holder. A new ProfileItemType constant needs its own branch here,
        // or it falls through to ActionViewHolder.
        return when (viewType) {
            ProfileItemType.HEADER.ordinal -> ProfileViewHolder.HeaderViewHolder(parent, listener)
            ProfileItemType.SECTION.ordinal -> ProfileViewHolder.SectionViewHolder(
                parent,
                listener,
                coroutineScope
            )

            ProfileItemType.CARD.ordinal -> ProfileViewHolder.CardViewHolder(
                parent,
                listener,
                coroutineScope
            )

            ProfileItemType.ACTION.ordinal -> ProfileViewHolder.ActionViewHolder(
                parent,
                listener,
                coroutineScope
            )

            ProfileItemType.BENEFIT.ordinal -> ProfileViewHolder.BenefitViewHolder(parent)
            ProfileItemType.SPONSOR.ordinal -> ProfileViewHolder.SponsorViewHolder(
                parent,
                listener,
                coroutineScope
            )

            ProfileItemType.CASHBACK_EXTENSION.ordinal -> ProfileViewHolder.CashbackExtensionViewHolder(
                parent, listener, coroutineScope
            )

            else -> ProfileViewHolder.ActionViewHolder(parent, listener, coroutineScope)
        }
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        // The holder was created for this position's view type, so the cast inside bind matches as
        // long as each item type is paired with its ProfileViewModel class.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // SponsorItem is checked before item.type, so a sponsor item always gets
        // SponsorViewHolder, whatever its own type returns.
        return when {
            item is ProfileViewModel.CardItem.SponsorItem -> ProfileItemType.SPONSOR.ordinal
            else -> item.type.ordinal
        }
    }

    /**
     * The adapter keeps the given list as is, and notifyDataSetChanged rebinds every visible row.
     * Nested adapters are refilled this way on each parent bind.
     */
    fun submitItems(value: List<ProfileItem>) {
        items = value
        notifyDataSetChanged()
    }

    /**
     * The private constructor means only the holder classes nested in here can extend
     * ProfileViewHolder.
     */
    abstract class ProfileViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: ProfileItem)

        class SectionViewHolder(
            view: View,
            private val listener: ProfileListener,
            private val coroutineScope: CoroutineScope,
        ) : ProfileViewHolder(view) {
            constructor(
                parent: ViewGroup,
                listener: ProfileListener,
                coroutineScope: CoroutineScope,
            ) : this(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_profile_section, parent, false),
                listener,
                coroutineScope
            )

            private val binding = SectionListBinding.bind(view)

            override fun bind(item: ProfileItem) {
                val sectionItem = item as ProfileViewModel.SectionItem
                binding.sectionTitle.text = sectionItem.title
                // The info text is set and shown only when info is present; otherwise it is hidden.
                if (sectionItem.info.isNotNullOrEmpty()) {
                    // The info value is inserted into the profile_sponsored_days_remaining string
                    // rather than shown raw. Null and empty info both hide the view.
                    binding.sectionInfo.text = binding.sectionInfo.context.getString(
                        R.string.profile_sponsored_days_remaining,
                        sectionItem.info
                    )
                    binding.sectionInfo.isVisible = true
                } else {
                    binding.sectionInfo.isVisible = false
                }
                // Every bind installs a new layout manager and a new nested adapter, so a recycled
                // holder never shows the previous section's cards. Nested scrolling is off so the
                // outer list does all the scrolling.
                binding.cardList.apply {
                    layoutManager = LinearLayoutManager(itemView.context)
                    setHasFixedSize(true)
                    isNestedScrollingEnabled = false
                    adapter = ProfileAdapter(listener, coroutineScope).also {
                        it.submitItems(sectionItem.items)
                    }
                }
            }
        }

        class CardViewHolder(
            view: View,
            private val listener: ProfileListener,
            private val coroutineScope: CoroutineScope,
        ) : ProfileViewHolder(view) {
            constructor(
                parent: ViewGroup,
                listener: ProfileListener,
                coroutineScope: CoroutineScope,
            ) : this(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_profile_card, parent, false),
                listener,
                coroutineScope
            )

            private val binding = ActionListBinding.bind(view)

            override fun bind(item: ProfileItem) {
                val cardItem = item as ProfileViewModel.CardItem
                binding.actionList.apply {
                    layoutManager = LinearLayoutManager(itemView.context)
                    setHasFixedSize(true)
                    // Decorations add up when a recycled holder is rebound, so the spacing is
                    // added only once per view.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(SpacingItemDecoration(itemView.context))
                    }
                    isNestedScrollingEnabled = false
                    adapter = ProfileAdapter(listener, coroutineScope).also {
                        it.submitItems(cardItem.actions)
                    }
                }
            }
        }

        class ActionViewHolder(
            view: View,
            private val listener: ProfileListener,
            private val coroutineScope: CoroutineScope,
        ) : ProfileViewHolder(view) {
            constructor(
                parent: ViewGroup,
                listener: ProfileListener,
                coroutineScope: CoroutineScope,
            ) : this(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_profile_action, parent, false),
                listener,
                coroutineScope
            )

            private val binding = ActionItemBinding.bind(itemView)
            override fun bind(item: ProfileItem) {
                val actionItem = item as ProfileViewModel.ActionItem
                binding.title.text = actionItem.title
                binding.icon.setImageResource(actionItem.icon)
                // The tag is shown only for the CashbackExtension navigation event. Its Compose
                // content is still set on every bind, so it is ready whenever the tag becomes
                // visible.
                binding.cvTag.isVisible =
                    actionItem.navigationEvent == ProfileViewModel.NavigationEvent.CashbackExtension
                binding.cvTag.setContent(CashbackBannerHolder.cashbackInstallContent)
                // With no benefits the layout is hidden, but the horizontal list is still given an
                // empty nested adapter.
                binding.benefitLayout.isVisible = actionItem.benefits.isNotEmpty()
                binding.benefitList.apply {
                    layoutManager = LinearLayoutManager(
                        itemView.context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    setHasFixedSize(true)
                    adapter = ProfileAdapter(listener, coroutineScope).also {
                        it.submitItems(actionItem.benefits)
                    }
                }
                // The dot indicator is attached to the benefit list after its adapter is set.
                // BoostedMerchantsBuilder then attaches the same indicator to that list as well.
                binding.benefitDotIndicator.attachRecyclerView(binding.benefitList)
                BoostedMerchantsBuilder(binding.benefitDotIndicator).attach(binding.benefitList)
                // The click listener is reset on each bind, so a recycled row reports its current
                // item's navigation event.
                itemView.setOnClickListener {
                    listener.onProfileAction(actionItem.navigationEvent)
                }
            }
        }

        class BenefitViewHolder(view: View) : ProfileViewHolder(view) {
            constructor(parent: ViewGroup) : this(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_profile_benefit, parent, false)
            )

            private val binding = BenefitItemBinding.bind(itemView)

            override fun bind(item: ProfileItem) {
                // A benefit row only shows text and an icon and reports no clicks.
                val benefitItem = item as ProfileViewModel.BenefitItem
                binding.contentBenefit.text = benefitItem.text
                binding.iconBenefit.setImageResource(benefitItem.icon)
            }
        }

        class SponsorViewHolder(
            view: View,
            val listener: ProfileListener,
            private val coroutineScope: CoroutineScope,
        ) : ProfileViewHolder(view) {
            constructor(
                parent: ViewGroup,
                listener: ProfileListener,
                coroutineScope: CoroutineScope,
            ) : this(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_profile_container, parent, false),
                listener,
                coroutineScope
            )

            private val binding = SponsorBinding.bind(itemView)

            override fun bind(item: ProfileItem) {
                val sponsorItem = item as ProfileViewModel.CardItem.SponsorItem
                // The status drawn here comes from the item. After a code is submitted, the
                // collected result redraws the layouts without a rebind.
                showStatus(sponsorItem.status)
                // A null field text is sent as an empty string, so validateSponsorCode always
                // receives a non-null code.
                binding.sponsorAddCode.validateButton.setOnClickListener {
                    submitSponsorCode(listener.validateSponsorCode(binding.sponsorAddCode.sponsorCodeEdit.text?.toString()
                        ?: ""))
                }
                // The add-bank button reports through onSponsorAddCodeCancel.
                binding.sponsorAddBank.sponsorshipCtaAddBank.setOnClickListener {
                    listener.onSponsorAddCodeCancel()
                }
            }

            /**
             * Exactly one of the three layouts is visible after each call. Null status shows code
             * entry. PENDING_BANK_ADDITION or PENDING_UNIQUE_BANK show add-bank, with the error
             * line only for PENDING_UNIQUE_BANK. Every other status shows success.
             */
            private fun showStatus(status: BankValidationStatus?) {
                if (status == null) {
                    binding.sponsorAddCode.addCodeLayout.isVisible = true
                    binding.sponsorAddBank.addBankLayout.isVisible = false
                    binding.success.sponsorshipSuccessLayout.isVisible = false
                } else if (status == BankValidationStatus.PENDING_BANK_ADDITION || status == BankValidationStatus.PENDING_UNIQUE_BANK) {
                    binding.sponsorAddCode.addCodeLayout.isVisible = false
                    binding.sponsorAddBank.addBankLayout.isVisible = true
                    binding.success.sponsorshipSuccessLayout.isVisible = false
                    binding.sponsorAddBank.sponsorAddBankError.isVisible =
                        status == BankValidationStatus.PENDING_UNIQUE_BANK
                } else {
                    binding.sponsorAddCode.addCodeLayout.isVisible = false
                    binding.sponsorAddBank.addBankLayout.isVisible = false
                    binding.success.sponsorshipSuccessLayout.isVisible = true
                    // Only VALIDATED notifies the listener, and this runs on each bind and each
                    // collected result with that status. The listener can therefore be called more
                    // than once for one sponsorship.
                    if (status == BankValidationStatus.VALIDATED) {
                        listener.onSponsorValidated()
                    }
                }

            }

            /**
             * The job belongs to the adapter's shared scope, not to this holder, and it collects
             * every value the flow emits. View changes are switched to Dispatchers.Main because
             * the scope's dispatcher is not known here.
             */
            private fun submitSponsorCode(submit: Flow<Result<UserSponsorship>>) {
                coroutineScope.launch {
                    submit.collect {
                        withContext(Dispatchers.Main) {
                            if (it.isSuccess) {
                                KeyboardUtils.hideKeyboard(binding.sponsorAddCode.sponsorCodeEdit)
                            }
                            listener.onSponsorCodeResult(it.isSuccess)
                            // A failed result has no value, so showStatus(null) returns to code
                            // entry, and the next line shows the code error. For example, a
                            // success with PENDING_UNIQUE_BANK shows add-bank with its error and
                            // hides the code error.
                            showStatus(it.getOrNull()?.status)
                            binding.sponsorAddCode.sponsorAddCodeError.isVisible = it.isFailure
                        }
                    }
                }
            }
        }

        class CashbackExtensionViewHolder(
            view: View,
            val listener: ProfileListener,
            private val coroutineScope: CoroutineScope,
        ) : ProfileViewHolder(view) {
            constructor(
                parent: ViewGroup,
                listener: ProfileListener,
                coroutineScope: CoroutineScope,
            ) : this(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_profile_cashback_extension, parent, false),
                listener,
                coroutineScope
            )

            private val binding = ComposeViewBinding.bind(itemView)

            override fun bind(item: ProfileItem) {
                // The cast only checks that the item is a CashbackExtensionItem, throwing if it is
                // not. The card itself takes no data from the item.
                item as ProfileViewModel.CashbackExtensionItem
                // The Compose content is set again on each bind, and InfoCard's tap and dismiss go
                // straight to the listener.
                binding.composeView.setContent {
                    InfoCard(
                        onTap = { listener.onCashbackExtensionAction() },
                        onDismiss = { listener.onCashbackExtensionDismiss() },
                    )
                }
            }
        }

        class HeaderViewHolder(
            view: View,
            private val listener: ProfileListener,
        ) : ProfileViewHolder(view) {
            constructor(parent: ViewGroup, listener: ProfileListener) : this(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_profile_header, parent, false),
                listener
            )

            private val binding = SubtitleBinding.bind(itemView)

            override fun bind(item: ProfileItem) {
                val headerItem = item as ProfileViewModel.HeaderItem
                binding.subtitle.text = headerItem.title
                // Like action rows, the header resets its click listener on each bind so it sends
                // the current item's navigation event.
                itemView.setOnClickListener {
                    listener.onProfileAction(headerItem.navigationEvent)
                }
            }
        }
    }

    interface ProfileListener {
        fun onProfileAction(event: ProfileViewModel.NavigationEvent)
        /**
         * Returns a flow rather than a single value. SponsorViewHolder collects every emitted
         * Result and treats a failure as a rejected code.
         */
        fun validateSponsorCode(code: String): Flow<Result<UserSponsorship>>
        fun onSponsorCodeResult(isSuccess: Boolean)
        fun onSponsorAddCodeCancel()
        fun onSponsorValidated()
        fun onCashbackExtensionAction()
        fun onCashbackExtensionDismiss()
    }

    /**
     * The ordinals of these constants are the adapter's view type ids. onCreateViewHolder has a
     * branch for each of the seven, so reordering them is harmless, but adding one needs a
     * matching branch.
     */
    enum class ProfileItemType {
        HEADER,
        SECTION,
        CARD,
        ACTION,
        BENEFIT,
        SPONSOR,
        CASHBACK_EXTENSION
    }
}
