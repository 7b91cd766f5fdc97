/*
 * Builds the named events that screens hand to the trackers. Each nested subclass fixes an event
 * name and the spaced keys its constructor arguments go under, and the shared init block turns
 * those key/value pairs into eventProperties. Construction is the only time the base class writes
 * the map; the vararg pairs are not kept afterwards, so later code works only with the two public
 * maps. The init block stores only strings, numbers, booleans, collections, maps or text, and
 * spreads a TrackingInfo argument into up to six flat keys instead of keeping it as one value.
 */
package analytics

import com.cysarex.data.repository.tracking.TrackingInfo

/**
 * A tracking event: its name, and the values that its screen gives, kept in [eventProperties]
 * under lower-case keys ("merchant name", "bank name", ...). The trackers add their own
 * properties to [eventProperties] and [globalProperties] before the event is sent.
 *
 * Null values are left out; an enum goes in by its name, a [TrackingInfo] as its non-empty
 * fields (from, medium, content, source, vertical, type).
 */
sealed class AnalyticsEvent(val eventName: String, vararg properties: Pair<String, Any?>) {

    /**
     * Filled by the init block, then left open to change: this is a public mutable HashMap, so any
     * code holding the event can add, overwrite or remove keys. Its iteration order is hash order,
     * not the order of the constructor arguments. A key holds one value, so when two writes during
     * construction use the same key, the value written later replaces the earlier one.
     */
    val eventProperties: HashMap<String, Any> = HashMap()
    /**
     * Nothing in this class writes this map, so it is empty when construction ends. It is separate
     * from eventProperties: a key put here does not appear there, and it does not appear in
     * toString().
     */
    val globalProperties: HashMap<String, Any> = HashMap()

    /**
     * No nested subclass has a body, so once this block finishes the event is complete. This block
     * is the only reader of the vararg, which is a plain constructor parameter and not a property.
     */
    init {
        // Pairs are handled in the order the subclass lists them. Destructuring gives the key text
        // and the raw value. The value may be null because every property parameter in the
        // subclasses is declared Any?.
        for ((key, value) in properties) {
            // The first matching branch wins, so the order of the branches decides how a value is
            // stored. For example, the pairs a = an enum constant X, b = 3, c = listOf(1), d = 'z'
            // and e = null give a -> "X", b -> 3, c -> that same list object, d -> "z" and no e
            // key. A Char is not a Number, so it drops to the last branch and is stored as text.
            when (value) {
                // A skipped null leaves no key at all. A defaulted argument and an explicit null
                // therefore look the same afterwards, and a reader cannot tell a missing value
                // from one that was never supplied.
                null -> Unit
                is TrackingInfo -> putTrackingInfo(value)
                is Enum<*> -> eventProperties[key] = value.name
                is String, is Number, is Boolean, is Collection<*>, is Map<*, *> -> eventProperties[key] = value
                else -> eventProperties[key] = value.toString()
            }
        }
    }

    /**
     * Ignores the key the TrackingInfo was passed under, such as "tracking info", and writes each
     * remaining field under its own fixed key. A TrackingInfo with from = "home", source = "push"
     * and every other field null or empty adds exactly from -> "home" and source -> "push". These
     * keys share one namespace with the event's other keys, and the spread happens at the position
     * of its pair in the loop. A pair later in the list with the same key overwrites the field,
     * and the field overwrites one earlier in the list.
     */
    private fun putTrackingInfo(info: TrackingInfo) {
        // The six keys are all different, so the order of this list does not change the result. A
        // field that is null or empty is skipped, not stored as an empty value, which keeps the
        // "no key means no value" rule of the init block.
        listOf(
            "from" to info.from,
            "medium" to info.medium,
            "content" to info.content,
            "source" to info.source,
            "vertical" to info.vertical,
            "type" to info.type,
        ).forEach { (key, value) ->
            if (!value.isNullOrEmpty()) eventProperties[key] = value
        }
    }

    /**
     * Joins the event name, a space and HashMap's own rendering of the properties. For example, it
     * prints "bank funnel seen {step=2, bank name=X}", with entries in hash order. An event with
     * no properties prints "name {}". globalProperties are not part of the text.
     */
    override fun toString(): String = "$eventName $eventProperties"

    /**
     * Takes no arguments, so eventProperties is empty after construction and the event carries
     * only its name until other code adds keys.
     */
    class AbTestsSetup : AnalyticsEvent("ab tests setup")

    class AccountAlertDeletedEvent @JvmOverloads constructor(account: Any? = null) :
        AnalyticsEvent("account alert deleted", "account" to account)

    class AccountAlertModifiedEvent : AnalyticsEvent("account alert modified")

    class AccountAlertSetupEvent @JvmOverloads constructor(account: Any? = null) :
        AnalyticsEvent("account alert setup", "account" to account)

    /**
     * The Kotlin parameter tabName is stored under the spaced key "tab name". Each subclass spells
     * its keys by hand; they are not derived from the parameter names, so renaming a parameter
     * does not rename a key.
     */
    class AccountClicked @JvmOverloads constructor(tabName: Any? = null) :
        AnalyticsEvent("account clicked", "tab name" to tabName)

    /**
     * Java overloads follow the parameter order. Called with a single argument, the constructor
     * sets only the id key. To set only "source screen", a Java caller must pass null first, and
     * the init block then drops that null.
     */
    class AccountCreatedEvent @JvmOverloads constructor(appsFlyerId: Any? = null, sourceScreen: Any? = null) :
        AnalyticsEvent("account created", "appsflyer id" to appsFlyerId, "source screen" to sourceScreen)

    /**
     * No arguments, so the map starts empty.
     */
    class AccountMenuOpened : AnalyticsEvent("account menu opened")

    class AccountOpened : AnalyticsEvent("account opened")

    /** A named action of a screen: the action is the event's name. */
    class ActionTracked @JvmOverloads constructor(action: String, value: Any? = null) :
        AnalyticsEvent(action, "value" to value)

    /**
     * Each of the three values is written only when it is non-null. An Int accountCount stays a
     * number in the map, and an enum previousFilter would be stored as its constant name.
     */
    class AddAnAccountCtaClickedEvent @JvmOverloads constructor(from: Any? = null, accountCount: Any? = null, previousFilter: Any? = null) :
        AnalyticsEvent("add an account cta clicked", "from" to from, "account count" to accountCount, "previous filter" to previousFilter)

    /**
     * A single optional value: with no bank name the event has no properties.
     */
    class AddAnAccountScreenCtaClickedEvent @JvmOverloads constructor(bankName: Any? = null) :
        AnalyticsEvent("add an account screen cta clicked", "bank name" to bankName)

    class AddBankReassuranceDismissedEvent : AnalyticsEvent("add bank reassurance dismissed")

    class AddBankReassuranceDisplayedEvent : AnalyticsEvent("add bank reassurance displayed")

    class AddBankSecuredConnectionBtnClickedEvent : AnalyticsEvent("add bank secured connection btn clicked")

    /**
     * Six defaulted parameters give Java seven constructors, taking from none up to all six
     * arguments. Arguments bind strictly by position, so a Boolean meant for activated but passed
     * first would be stored under "channel". A Boolean false is kept as false, because only null
     * is dropped.
     */
    class AlertsSettingsChannelPreferencesChoice @JvmOverloads constructor(channel: Any? = null, activated: Any? = null, alertType: Any? = null, trackingSource: Any? = null, coachingAlert: Any? = null, theme: Any? = null) :
        AnalyticsEvent("alerts settings channel preferences choice", "channel" to channel, "activated" to activated, "alert type" to alertType, "tracking source" to trackingSource, "coaching alert" to coachingAlert, "theme" to theme)

    class AlertsSettingsChannelPreferencesDisplayed : AnalyticsEvent("alerts settings channel preferences displayed")

    /**
     * If source is a TrackingInfo rather than a plain value, the "source" key is not taken from
     * the argument. The object's fields are spread instead, and its own source field, if
     * non-empty, is the one stored under "source".
     */
    class AlertsSettingsDisplayedEvent @JvmOverloads constructor(source: Any? = null) :
        AnalyticsEvent("alerts settings displayed", "source" to source)

    /**
     * Pairs are written in order, alert type first and then source. The two keys are distinct, so
     * neither overwrites the other.
     */
    class AlertsSpecificSettingsDisplayedEvent @JvmOverloads constructor(alertType: Any? = null, source: Any? = null) :
        AnalyticsEvent("alerts specific settings displayed", "alert type" to alertType, "source" to source)

    /**
     * "property" here is an ordinary key in eventProperties, with no link to the two map fields of
     * the base class.
     */
    class AnalysisPeriodClickedEvent @JvmOverloads constructor(period: Any? = null, property: Any? = null) :
        AnalyticsEvent("analysis period clicked", "period" to period, "property" to property)

    /**
     * When trackingInfo is a TrackingInfo, the "tracking info" key is never created and only the
     * object's non-empty fields appear. Any other non-null value passed here, such as a String, is
     * stored under "tracking info" unchanged.
     */
    class AnalysisSeenEvent @JvmOverloads constructor(trackingInfo: Any? = null) :
        AnalyticsEvent("analysis seen", "tracking info" to trackingInfo)

    /**
     * A bank id passed as a number stays numeric and one passed as a String stays text. The map
     * keeps whichever type the caller used, so readers should not assume one.
     */
    class App2AppAccountAddedEvent @JvmOverloads constructor(bankId: Any? = null, bankName: Any? = null, accountType: Any? = null) :
        AnalyticsEvent("app2app account added", "bank id" to bankId, "bank name" to bankName, "account type" to accountType)

    /**
     * element is stored under "element". An enum constant becomes its name, and any other object
     * that is not a primitive-like type becomes its toString() text.
     */
    class App2AppElementClickedEvent @JvmOverloads constructor(element: Any? = null) :
        AnalyticsEvent("app2app element clicked", "element" to element)

    class App2AppHowToClickedEvent : AnalyticsEvent("app2app how to clicked")

    class App2AppHowToDisplayEvent : AnalyticsEvent("app2app how to display")

    /**
     * A Boolean isEnabled is stored as a Boolean, so false is still written; only null is left
     * out.
     */
    class AutoScaSwitchedEvent @JvmOverloads constructor(isEnabled: Any? = null, bankName: Any? = null) :
        AnalyticsEvent("auto sca switched", "is enabled" to isEnabled, "bank name" to bankName)

    /**
     * A single "from" key. If a TrackingInfo were passed instead of a plain value, its from field
     * would fill this key through the spread.
     */
    class BankAccountsSettingsOpenedEvent @JvmOverloads constructor(from: Any? = null) :
        AnalyticsEvent("bank accounts settings opened", "from" to from)

    /**
     * For example, BankFunnelSeenEvent(from = "home", step = 2) gives from -> "home" and step ->
     * 2. The keys country, bank name and parent bank are absent rather than holding null.
     */
    class BankFunnelSeenEvent @JvmOverloads constructor(from: Any? = null, step: Any? = null, country: Any? = null, bankName: Any? = null, parentBank: Any? = null) :
        AnalyticsEvent("bank funnel seen", "from" to from, "step" to step, "country" to country, "bank name" to bankName, "parent bank" to parentBank)

    /**
     * Seven optional values. An Int onboardingIndex stays a Number, and Booleans such as hasAlert
     * and isOnboarded stay Booleans, false included.
     */
    class BankSynchronizationStatusCtaClickedEvent @JvmOverloads constructor(workflowType: Any? = null, step: Any? = null, synchronizationStatus: Any? = null, hasAlert: Any? = null, ctaText: Any? = null, onboardingIndex: Any? = null, isOnboarded: Any? = null) :
        AnalyticsEvent("bank synchronization status cta clicked", "workflow type" to workflowType, "step" to step, "synchronization status" to synchronizationStatus, "has alert" to hasAlert, "cta text" to ctaText, "onboarding index" to onboardingIndex, "is onboarded" to isOnboarded)

    /**
     * Shares its first four keys with the click event above, then adds "bank name" where that one
     * has its CTA and onboarding keys.
     */
    class BankSynchronizationStatusDisplayedEvent @JvmOverloads constructor(workflowType: Any? = null, step: Any? = null, synchronizationStatus: Any? = null, hasAlert: Any? = null, bankName: Any? = null) :
        AnalyticsEvent("bank synchronization status displayed", "workflow type" to workflowType, "step" to step, "synchronization status" to synchronizationStatus, "has alert" to hasAlert, "bank name" to bankName)

    /**
     * A statusCodeInfo of a class not covered by the typed branches is stored as its toString()
     * text, so its format is whatever that class renders.
     */
    class BannerButtonClicked @JvmOverloads constructor(banner: Any? = null, button: Any? = null, screen: Any? = null, statusCodeInfo: Any? = null) :
        AnalyticsEvent("banner button clicked", "banner" to banner, "button" to button, "screen" to screen, "status code info" to statusCodeInfo)

    /**
     * Same keys as the click event above, minus "button".
     */
    class BannerDisplayed @JvmOverloads constructor(banner: Any? = null, screen: Any? = null, statusCodeInfo: Any? = null) :
        AnalyticsEvent("banner displayed", "banner" to banner, "screen" to screen, "status code info" to statusCodeInfo)

    /**
     * category becomes a name for an enum, stays as is for a String or Number, and becomes
     * toString() text for anything else.
     */
    class BudgetCategoryDisplayedEvent @JvmOverloads constructor(category: Any? = null) :
        AnalyticsEvent("budget category displayed", "category" to category)

    /**
     * A single "from" key; null leaves the map empty.
     */
    class BudgetHistoryCtaClickedEvent @JvmOverloads constructor(from: Any? = null) :
        AnalyticsEvent("budget history cta clicked", "from" to from)

    /**
     * If cycleFrom or cycleTo is a date object rather than a String, it is stored as the text its
     * toString() returns, not as the object. cycleLength as an Int stays numeric.
     */
    class BudgetHistoryPeriodArrowClickedEvent @JvmOverloads constructor(from: Any? = null, cycleLength: Any? = null, cycleFrom: Any? = null, cycleTo: Any? = null) :
        AnalyticsEvent("budget history period arrow clicked", "from" to from, "cycle length" to cycleLength, "cycle from" to cycleFrom, "cycle to" to cycleTo)

    /**
     * Two optional values written in order, source and then variant.
     */
    class CashbackAloActivatedEvent @JvmOverloads constructor(source: Any? = null, variant: Any? = null) :
        AnalyticsEvent("cashback alo activated", "source" to source, "variant" to variant)

    /**
     * A BigDecimal amount is a Number, so it is stored unchanged rather than as text. A String
     * amount stays a String.
     */
    class CashbackBalanceHistoryDisplayedEvent @JvmOverloads constructor(from: Any? = null, defaultTab: Any? = null, amount: Any? = null) :
        AnalyticsEvent("cashback balance history displayed", "from" to from, "default tab" to defaultTab, "amount" to amount)

    /**
     * A single merchant name; an event built without it has no properties.
     */
    class CashbackBoostActivated @JvmOverloads constructor(merchantName: Any? = null) :
        AnalyticsEvent("cashback boost activated", "merchant name" to merchantName)

    /**
     * isActivated as a Boolean is kept even when false.
     */
    class CashbackBoostActivationClicked @JvmOverloads constructor(isActivated: Any? = null, merchantName: Any? = null) :
        AnalyticsEvent("cashback boost activation clicked", "is activated" to isActivated, "merchant name" to merchantName)

    /**
     * Two independent keys; either can be missing on its own.
     */
    class CashbackCarrouselClicked @JvmOverloads constructor(merchantName: Any? = null, merchantType: Any? = null) :
        AnalyticsEvent("cashback carrousel clicked", "merchant name" to merchantName, "merchant type" to merchantType)

    /**
     * The TrackingInfo fields are written first, then "category id". That key is not one of the
     * six spread keys, so the two parts cannot collide.
     */
    class CashbackCategoryDisplayed @JvmOverloads constructor(trackingInfo: Any? = null, categoryId: Any? = null) :
        AnalyticsEvent("cashback category displayed", "tracking info" to trackingInfo, "category id" to categoryId)

    /**
     * Built the same way as the category-displayed event above, under a different name.
     */
    class CashbackCategoryMerchantsShown @JvmOverloads constructor(trackingInfo: Any? = null, categoryId: Any? = null) :
        AnalyticsEvent("cashback category merchants shown", "tracking info" to trackingInfo, "category id" to categoryId)

    /**
     * Only a tracking value. With a TrackingInfo whose fields are all null or empty, the map ends
     * up empty.
     */
    class CashbackCollectTierDisplayed @JvmOverloads constructor(trackingInfo: Any? = null) :
        AnalyticsEvent("cashback collect tier displayed", "tracking info" to trackingInfo)

    /**
     * merchant name and reason are both optional and are written independently.
     */
    class CashbackEbonCartValidated @JvmOverloads constructor(merchantName: Any? = null, reason: Any? = null) :
        AnalyticsEvent("cashback ebon cart validated", "merchant name" to merchantName, "reason" to reason)

    /**
     * fromPush as a Boolean is kept, false included.
     */
    class CashbackEbonCartViewDisplayed @JvmOverloads constructor(merchantName: Any? = null, fromPush: Any? = null) :
        AnalyticsEvent("cashback ebon cart view displayed", "merchant name" to merchantName, "from push" to fromPush)

    /**
     * amount keeps its numeric type when it is a Number; origin becomes a name when it is an enum.
     */
    class CashbackEbonCartVoucherAdded @JvmOverloads constructor(merchantName: Any? = null, amount: Any? = null, origin: Any? = null) :
        AnalyticsEvent("cashback ebon cart voucher added", "merchant name" to merchantName, "amount" to amount, "origin" to origin)

    /**
     * Same keys as the voucher-added event, under its own name.
     */
    class CashbackEbonCartVoucherDeleted @JvmOverloads constructor(merchantName: Any? = null, amount: Any? = null, origin: Any? = null) :
        AnalyticsEvent("cashback ebon cart voucher deleted", "merchant name" to merchantName, "amount" to amount, "origin" to origin)

    /**
     * success is stored as given; a Boolean false stays false.
     */
    class CashbackEbonFinalScreenDisplayed @JvmOverloads constructor(success: Any? = null) :
        AnalyticsEvent("cashback ebon final screen displayed", "success" to success)

    class CashbackEbonPaymentDisplayed @JvmOverloads constructor(merchantName: Any? = null) :
        AnalyticsEvent("cashback ebon payment displayed", "merchant name" to merchantName)

    class CashbackEbonRecapDisplayed @JvmOverloads constructor(merchantName: Any? = null) :
        AnalyticsEvent("cashback ebon recap displayed", "merchant name" to merchantName)

    class CashbackEbonRecapValidated @JvmOverloads constructor(merchantName: Any? = null) :
        AnalyticsEvent("cashback ebon recap validated", "merchant name" to merchantName)

    /**
     * A favoritesCount of 0 is stored as 0, because only null is left out.
     */
    class CashbackFavoriteDisplayed @JvmOverloads constructor(favoritesCount: Any? = null) :
        AnalyticsEvent("cashback favorite displayed", "favorites count" to favoritesCount)

    /**
     * itemsCount follows the same rule: any non-null count, zero included, is written.
     */
    class CashbackFavoriteOnboardingDisplayed @JvmOverloads constructor(itemsCount: Any? = null) :
        AnalyticsEvent("cashback favorite onboarding displayed", "items count" to itemsCount)

    /**
     * The TrackingInfo spread comes first, then merchant name and merchant type. None of these
     * keys overlaps the six spread keys.
     */
    class CashbackMerchantDisplayed @JvmOverloads constructor(trackingInfo: Any? = null, merchantName: Any? = null, merchantType: Any? = null) :
        AnalyticsEvent("cashback merchant displayed", "tracking info" to trackingInfo, "merchant name" to merchantName, "merchant type" to merchantType)

    /**
     * These keys carry a "cashback" prefix, unlike the plain "merchant name" and "merchant type"
     * keys of the neighbouring events, so the two sets are counted apart.
     */
    class CashbackMerchantFavoriteAdded @JvmOverloads constructor(cashbackMerchantName: Any? = null, cashbackMerchantType: Any? = null, cashbackOrigin: Any? = null) :
        AnalyticsEvent("cashback merchant favorite added", "cashback merchant name" to cashbackMerchantName, "cashback merchant type" to cashbackMerchantType, "cashback origin" to cashbackOrigin)

    class CashbackMerchantFavoriteChanged @JvmOverloads constructor(isFavorite: Any? = null, source: Any? = null, merchantName: Any? = null, merchantType: Any? = null, isSelected: Any? = null, merchantCategory: Any? = null, moduleName: Any? = null) :
        AnalyticsEvent("cashback merchant favorite changed", "is favorite" to isFavorite, "source" to source, "merchant name" to merchantName, "merchant type" to merchantType, "is favorite" to isSelected, "merchant type" to merchantCategory, "source" to moduleName)

    /**
     * The order of the parameters differs from the carousel event above (type first here), which
     * matters to Java callers using positional overloads.
     */
    class CashbackMerchantHowToClicked @JvmOverloads constructor(merchantType: Any? = null, merchantName: Any? = null) :
        AnalyticsEvent("cashback merchant how to clicked", "merchant type" to merchantType, "merchant name" to merchantName)

    /**
     * cashbackDisplayed and cashbackSkipped on the next event go under different keys even though
     * the two events share "cashback origin".
     */
    class CashbackOnboardingDisplayed @JvmOverloads constructor(cashbackOrigin: Any? = null, cashbackDisplayed: Any? = null) :
        AnalyticsEvent("cashback onboarding displayed", "cashback origin" to cashbackOrigin, "cashback displayed" to cashbackDisplayed)

    class CashbackOnboardingSkipped @JvmOverloads constructor(cashbackOrigin: Any? = null, cashbackSkipped: Any? = null) :
        AnalyticsEvent("cashback onboarding skipped", "cashback origin" to cashbackOrigin, "cashback skipped" to cashbackSkipped)

    /**
     * Same two keys as the opt-in displayed event below and the activation event above.
     */
    class CashbackOptinDismissed @JvmOverloads constructor(source: Any? = null, variant: Any? = null) :
        AnalyticsEvent("cashback optin dismissed", "source" to source, "variant" to variant)

    class CashbackOptinDisplayed @JvmOverloads constructor(source: Any? = null, variant: Any? = null) :
        AnalyticsEvent("cashback optin displayed", "source" to source, "variant" to variant)

    class CashbackOwnedVoucherArchivedClicked @JvmOverloads constructor(merchantName: Any? = null) :
        AnalyticsEvent("cashback owned voucher archived clicked", "merchant name" to merchantName)

    /**
     * amount keeps its type; merchant name is written only when non-null.
     */
    class CashbackOwnedVoucherBarcodeDisplayed @JvmOverloads constructor(merchantName: Any? = null, amount: Any? = null) :
        AnalyticsEvent("cashback owned voucher barcode displayed", "merchant name" to merchantName, "amount" to amount)

    /**
     * A List passed here is stored as that same object, not copied, so later changes to the list
     * show through the event's map. A count passed instead is stored as a number.
     */
    class CashbackOwnedVoucherDisplayed @JvmOverloads constructor(availableVouchers: Any? = null, archivedVouchers: Any? = null) :
        AnalyticsEvent("cashback owned voucher displayed", "available vouchers" to availableVouchers, "archived vouchers" to archivedVouchers)

    class CashbackOwnedVoucherFilterClicked @JvmOverloads constructor(merchantName: Any? = null) :
        AnalyticsEvent("cashback owned voucher filter clicked", "merchant name" to merchantName)

    class CashbackOwnedVoucherMoreInfoClicked @JvmOverloads constructor(merchantName: Any? = null) :
        AnalyticsEvent("cashback owned voucher more info clicked", "merchant name" to merchantName)

    class CashbackOwnedVoucherPinCodeClicked @JvmOverloads constructor(merchantName: Any? = null) :
        AnalyticsEvent("cashback owned voucher pin code clicked", "merchant name" to merchantName)

    /**
     * A query String is stored as typed, and an empty String is still written, because only null
     * is dropped here.
     */
    class CashbackSearchDisplayed @JvmOverloads constructor(query: Any? = null) :
        AnalyticsEvent("cashback search displayed", "query" to query)

    /**
     * Three independent optional values; ecpc is stored as given when it is a String, Number or
     * Boolean.
     */
    class CashbackTrackingLinkOpened @JvmOverloads constructor(merchantName: Any? = null, partner: Any? = null, ecpc: Any? = null) :
        AnalyticsEvent("cashback tracking link opened", "merchant name" to merchantName, "partner" to partner, "ecpc" to ecpc)

    /**
     * The next three events each carry a single "amount" key.
     */
    class CashbackWidgetClicked @JvmOverloads constructor(amount: Any? = null) :
        AnalyticsEvent("cashback widget clicked", "amount" to amount)

    class CashbackWithdrawalDisplayed @JvmOverloads constructor(amount: Any? = null) :
        AnalyticsEvent("cashback withdrawal displayed", "amount" to amount)

    class CashbackWithdrawalValidated @JvmOverloads constructor(amount: Any? = null) :
        AnalyticsEvent("cashback withdrawal validated", "amount" to amount)

    /**
     * type as an enum is stored by its constant name.
     */
    class ConsentWallDisplayed @JvmOverloads constructor(type: Any? = null) :
        AnalyticsEvent("consent wall displayed", "type" to type)

    /**
     * choice follows type in the map; both are optional.
     */
    class ConsentWallValidated @JvmOverloads constructor(type: Any? = null, choice: Any? = null) :
        AnalyticsEvent("consent wall validated", "type" to type, "choice" to choice)

    /**
     * Same spread behaviour as the analysis event: a TrackingInfo fills its own keys rather than
     * "tracking info".
     */
    class ContentsPageSeenEvent @JvmOverloads constructor(trackingInfo: Any? = null) :
        AnalyticsEvent("contents page seen", "tracking info" to trackingInfo)

    /**
     * contentsSaved may be a count or a collection; both are stored as the same object.
     */
    class ContentsSavedSeen @JvmOverloads constructor(contentsSaved: Any? = null) :
        AnalyticsEvent("contents saved seen", "contents saved" to contentsSaved)

    /**
     * Label and value are stored separately, so one can be present without the other.
     */
    class CreditEligibilityDisplayed @JvmOverloads constructor(eligibilityLabel: Any? = null, eligibilityValue: Any? = null) :
        AnalyticsEvent("credit eligibility displayed", "eligibility label" to eligibilityLabel, "eligibility value" to eligibilityValue)

    /**
     * Two keys, "tracking source" and "status", which the final-status event below also uses.
     */
    class CreditLineDownSellingCdp @JvmOverloads constructor(trackingSource: Any? = null, status: Any? = null) :
        AnalyticsEvent("credit line down selling cdp", "tracking source" to trackingSource, "status" to status)

    /**
     * stepNumber as an Int is stored as a number.
     */
    class CreditLineErrorDisplayed @JvmOverloads constructor(stepNumber: Any? = null) :
        AnalyticsEvent("credit line error displayed", "step number" to stepNumber)

    class CreditLineFinalStatus @JvmOverloads constructor(trackingSource: Any? = null, status: Any? = null) :
        AnalyticsEvent("credit line final status", "tracking source" to trackingSource, "status" to status)

    class CreditLineFunnelContextDisplayed @JvmOverloads constructor(trackingSource: Any? = null) :
        AnalyticsEvent("credit line funnel context displayed", "tracking source" to trackingSource)

    /**
     * "step id" is a different key from "step number" in the error event above.
     */
    class CreditLineFunnelQuit @JvmOverloads constructor(stepId: Any? = null) :
        AnalyticsEvent("credit line funnel quit", "step id" to stepId)

    class CreditLineFunnelQuitPopup @JvmOverloads constructor(stepId: Any? = null) :
        AnalyticsEvent("credit line funnel quit popup", "step id" to stepId)

    /**
     * An enum displayMode is stored as its name, for example a constant FULL becomes "FULL".
     */
    class CreditLineFunnelStarted @JvmOverloads constructor(trackingSource: Any? = null, loanStatus: Any? = null, displayMode: Any? = null) :
        AnalyticsEvent("credit line funnel started", "tracking source" to trackingSource, "loan status" to loanStatus, "display mode" to displayMode)

    class CreditLineFunnelStep2Completed @JvmOverloads constructor(trackingSource: Any? = null) :
        AnalyticsEvent("credit line funnel step2 completed", "tracking source" to trackingSource)

    /**
     * A Map passed as individualInformation is kept as a Map, not flattened into the event's keys.
     */
    class CreditLineFunnelStep2EditClicked @JvmOverloads constructor(trackingSource: Any? = null, individualInformation: Any? = null) :
        AnalyticsEvent("credit line funnel step2 edit clicked", "tracking source" to trackingSource, "individual information" to individualInformation)

    /**
     * Same keys as the edit-clicked event above.
     */
    class CreditLineFunnelStep2Progress @JvmOverloads constructor(trackingSource: Any? = null, individualInformation: Any? = null) :
        AnalyticsEvent("credit line funnel step2 progress", "tracking source" to trackingSource, "individual information" to individualInformation)

    /**
     * The step started, completed and error events carry only "tracking source".
     */
    class CreditLineFunnelStep2Started @JvmOverloads constructor(trackingSource: Any? = null) :
        AnalyticsEvent("credit line funnel step2 started", "tracking source" to trackingSource)

    class CreditLineFunnelStep4Started @JvmOverloads constructor(trackingSource: Any? = null) :
        AnalyticsEvent("credit line funnel step4 started", "tracking source" to trackingSource)

    class CreditLineFunnelStep5Completed @JvmOverloads constructor(trackingSource: Any? = null) :
        AnalyticsEvent("credit line funnel step5 completed", "tracking source" to trackingSource)

    class CreditLineFunnelStep5Error @JvmOverloads constructor(trackingSource: Any? = null) :
        AnalyticsEvent("credit line funnel step5 error", "tracking source" to trackingSource)

    class CreditLineFunnelStep5Started @JvmOverloads constructor(trackingSource: Any? = null) :
        AnalyticsEvent("credit line funnel step5 started", "tracking source" to trackingSource)

    class CreditLinePreApprovalContractSigned @JvmOverloads constructor(trackingSource: Any? = null) :
        AnalyticsEvent("credit line pre approval contract signed", "tracking source" to trackingSource)

    class CreditLinePreApprovalSigning @JvmOverloads constructor(trackingSource: Any? = null) :
        AnalyticsEvent("credit line pre approval signing", "tracking source" to trackingSource)

    /**
     * "tier" and "tier1" are separate keys, so both values can be present at once.
     */
    class CreditLineSubscribedMonitoringDisplayed @JvmOverloads constructor(trackingSource: Any? = null, tier: Any? = null, open: Any? = null, tier1: Any? = null) :
        AnalyticsEvent("credit line subscribed monitoring displayed", "tracking source" to trackingSource, "tier" to tier, "open" to open, "tier1" to tier1)

    /**
     * The four events with no arguments from here on start with empty maps.
     */
    class CreditLineSubscribedMonitoringLoanDetailsDisplayed : AnalyticsEvent("credit line subscribed monitoring loan details displayed")

    class CreditLineSubscribedSimulationCtaEntryClicked : AnalyticsEvent("credit line subscribed simulation cta entry clicked")

    class CreditLineSubscribedStatementsSeen : AnalyticsEvent("credit line subscribed statements seen")

    class CreditLineSubscribedSupportDisplayed : AnalyticsEvent("credit line subscribed support displayed")

    /**
     * A URI object is not a String, so it is stored as its toString() text. A TrackingInfo given
     * as trackingInfo is spread after "uri" is written.
     */
    class DeeplinkOpened @JvmOverloads constructor(uri: Any? = null, trackingInfo: Any? = null) :
        AnalyticsEvent("deeplink opened", "uri" to uri, "tracking info" to trackingInfo)

    /**
     * hasVouchers as a Boolean is kept, false included.
     */
    class EbonPurchaseCompleted @JvmOverloads constructor(hasVouchers: Any? = null) :
        AnalyticsEvent("ebon purchase completed", "has vouchers" to hasVouchers)

    class EditModeClosed : AnalyticsEvent("edit mode closed")

    /**
     * Opening carries a "from" key while closing carries none.
     */
    class EditModeOpened @JvmOverloads constructor(from: Any? = null) :
        AnalyticsEvent("edit mode opened", "from" to from)

    /**
     * Four independent values. bankId keeps whichever type the caller passes.
     */
    class ErrorCodeFunnelStarted @JvmOverloads constructor(errorCode: Any? = null, bankLoginUrl: Any? = null, bankId: Any? = null, actionType: Any? = null) :
        AnalyticsEvent("error code funnel started", "error code" to errorCode, "bank login url" to bankLoginUrl, "bank id" to bankId, "action type" to actionType)

    /**
     * The single-percentage detail events here and further down use the same keys as the combined
     * breakdown event.
     */
    class EssentialSpendingDetailOpen @JvmOverloads constructor(essentialPercent: Any? = null) :
        AnalyticsEvent("essential spending detail open", "essential percent" to essentialPercent)

    class ExtraSpendingDetailOpen @JvmOverloads constructor(extraPercent: Any? = null) :
        AnalyticsEvent("extra spending detail open", "extra percent" to extraPercent)

    /**
     * Same "tab name" key as the account-clicked event.
     */
    class FakeAccountDismissed @JvmOverloads constructor(tabName: Any? = null) :
        AnalyticsEvent("fake account dismissed", "tab name" to tabName)

    /**
     * ranking as an Int stays numeric; each of the five keys is written only when its value is
     * non-null.
     */
    class FeedContentClicked @JvmOverloads constructor(content: Any? = null, ranking: Any? = null, funnel: Any? = null, source: Any? = null, campaign: Any? = null) :
        AnalyticsEvent("feed content clicked", "content" to content, "ranking" to ranking, "funnel" to funnel, "source" to source, "campaign" to campaign)

    class FeedContentHidden : AnalyticsEvent("feed content hidden")

    class FeedContentOptionsDisplayed : AnalyticsEvent("feed content options displayed")

    class FeedContentSaved : AnalyticsEvent("feed content saved")

    class FeedFiltersDisplayed : AnalyticsEvent("feed filters displayed")

    /**
     * A collection of features is stored as the collection object itself.
     */
    class FeedFiltersUsed @JvmOverloads constructor(featuresList: Any? = null) :
        AnalyticsEvent("feed filters used", "features list" to featuresList)

    class FeedSuperCardOptionsDisplayed : AnalyticsEvent("feed super card options displayed")

    class FeedSuperCardOptionsDone : AnalyticsEvent("feed super card options done")

    /**
     * Clicking and using a filter are separate events with the same "filter" key.
     */
    class FilterClicked @JvmOverloads constructor(filter: Any? = null) :
        AnalyticsEvent("filter clicked", "filter" to filter)

    class FilterUsed @JvmOverloads constructor(filter: Any? = null) :
        AnalyticsEvent("filter used", "filter" to filter)

    class FinalMatchingScreenDisplayed : AnalyticsEvent("final matching screen displayed")

    class FinalSignupScreenDisplayed : AnalyticsEvent("final signup screen displayed")

    /**
     * The same four keys as the status-displayed event, without "bank name".
     */
    class FirstBankSynchronizationStatusDisplayed @JvmOverloads constructor(workflowType: Any? = null, step: Any? = null, synchronizationStatus: Any? = null, hasAlert: Any? = null) :
        AnalyticsEvent("first bank synchronization status displayed", "workflow type" to workflowType, "step" to step, "synchronization status" to synchronizationStatus, "has alert" to hasAlert)

    /**
     * The same keys without "step".
     */
    class FirstSuccessfulBankSynchronizationStatusDisplayed @JvmOverloads constructor(workflowType: Any? = null, synchronizationStatus: Any? = null, hasAlert: Any? = null) :
        AnalyticsEvent("first successful bank synchronization status displayed", "workflow type" to workflowType, "synchronization status" to synchronizationStatus, "has alert" to hasAlert)

    class GoalHistory : AnalyticsEvent("goal history")

    /**
     * title and id are optional and independent.
     */
    class GoodDealClicked @JvmOverloads constructor(title: Any? = null, goodDealId: Any? = null) :
        AnalyticsEvent("good deal clicked", "title" to title, "good deal id" to goodDealId)

    /**
     * Same keys as the click event above.
     */
    class GoodDealDisplayed @JvmOverloads constructor(title: Any? = null, goodDealId: Any? = null) :
        AnalyticsEvent("good deal displayed", "title" to title, "good deal id" to goodDealId)

    class GoodDealsSeeAllClicked : AnalyticsEvent("good deals see all clicked")

    /**
     * "help btn clicked" and the next "help button clicked" are two separate event names with
     * different keys ("from" against "log source").
     */
    class HelpBtnClicked @JvmOverloads constructor(from: Any? = null) :
        AnalyticsEvent("help btn clicked", "from" to from)

    class HelpButtonClicked @JvmOverloads constructor(logSource: Any? = null) :
        AnalyticsEvent("help button clicked", "log source" to logSource)

    /**
     * totalCharges keeps its numeric type; badge becomes a name when it is an enum.
     */
    class HomeBankFeesWidgetClicked @JvmOverloads constructor(source: Any? = null, totalCharges: Any? = null, badge: Any? = null) :
        AnalyticsEvent("home bank fees widget clicked", "source" to source, "total charges" to totalCharges, "badge" to badge)

    /**
     * Both tab values are optional; a switch with an unknown old tab still records the new one.
     */
    class HomeTabsSwitched @JvmOverloads constructor(oldTabValue: Any? = null, newTabValue: Any? = null) :
        AnalyticsEvent("home tabs switched", "old tab value" to oldTabValue, "new tab value" to newTabValue)

    /**
     * rating and bankFees keep their numeric types when they are Numbers.
     */
    class HubBankFeesBankCardClicked @JvmOverloads constructor(bankName: Any? = null, bankFees: Any? = null, rating: Any? = null) :
        AnalyticsEvent("hub bank fees bank card clicked", "bank name" to bankName, "bank fees" to bankFees, "rating" to rating)

    class HubBankFeesBonusCardClicked : AnalyticsEvent("hub bank fees bonus card clicked")

    /**
     * The same five keys as the details-displayed event below, under a different event name.
     */
    class HubBankFeesComparisonStarted @JvmOverloads constructor(currentBankName: Any? = null, currentBankRate: Any? = null, chargesLevel: Any? = null, feesAmount: Any? = null, currentBankFeesPosition: Any? = null) :
        AnalyticsEvent("hub bank fees comparison started", "current bank name" to currentBankName, "current bank rate" to currentBankRate, "charges level" to chargesLevel, "fees amount" to feesAmount, "current bank fees position" to currentBankFeesPosition)

    /**
     * A single "choice tracking id" key.
     */
    class HubBankFeesComparisonToContinueEvent @JvmOverloads constructor(choiceTrackingId: Any? = null) :
        AnalyticsEvent("hub bank fees comparison to continue", "choice tracking id" to choiceTrackingId)

    class HubBankFeesDetailsDisplayed @JvmOverloads constructor(currentBankName: Any? = null, currentBankRate: Any? = null, chargesLevel: Any? = null, feesAmount: Any? = null, currentBankFeesPosition: Any? = null) :
        AnalyticsEvent("hub bank fees details displayed", "current bank name" to currentBankName, "current bank rate" to currentBankRate, "charges level" to chargesLevel, "fees amount" to feesAmount, "current bank fees position" to currentBankFeesPosition)

    class HubBankFeesDetailsSwitcherClicked : AnalyticsEvent("hub bank fees details switcher clicked")

    /**
     * nbOfBanks is stored under the key "nb of banks".
     */
    class HubBankFeesSeen @JvmOverloads constructor(totalCharges: Any? = null, nbOfBanks: Any? = null) :
        AnalyticsEvent("hub bank fees seen", "total charges" to totalCharges, "nb of banks" to nbOfBanks)

    /**
     * Same "total charges" key as the home widget event, but with "rating" instead of "badge".
     */
    class HubBankFeesWidgetDetailsDisplay @JvmOverloads constructor(source: Any? = null, rating: Any? = null, totalCharges: Any? = null) :
        AnalyticsEvent("hub bank fees widget details display", "source" to source, "rating" to rating, "total charges" to totalCharges)

    /**
     * action is stored under "action"; the event name is fixed, unlike ActionTracked, whose name
     * is the action itself.
     */
    class IndividualLoanDetailsActionClicked @JvmOverloads constructor(action: Any? = null) :
        AnalyticsEvent("individual loan details action clicked", "action" to action)

    class IndividualLoanDetailsDisplayed : AnalyticsEvent("individual loan details displayed")

    /**
     * "provider name" is written only when a provider is given.
     */
    class ItemCredentialsWebviewDisplayed @JvmOverloads constructor(from: Any? = null, providerName: Any? = null) :
        AnalyticsEvent("item credentials webview displayed", "from" to from, "provider name" to providerName)

    /**
     * itemId keeps its type; eventSource goes under "event source".
     */
    class ItemOtpRequired @JvmOverloads constructor(otpType: Any? = null, bankName: Any? = null, eventSource: Any? = null, itemId: Any? = null) :
        AnalyticsEvent("item otp required", "otp type" to otpType, "bank name" to bankName, "event source" to eventSource, "item id" to itemId)

    class ItemOtpSmsCodeEntered : AnalyticsEvent("item otp sms code entered")

    class ItemOtpSmsValidated : AnalyticsEvent("item otp sms validated")

    /**
     * These seven keys match the status-displayed event below, so the two events can be compared
     * key for key.
     */
    class ItemScaClosed @JvmOverloads constructor(isQuarantine: Any? = null, statusCodeInfo: Any? = null, status: Any? = null, bankName: Any? = null, itemId: Any? = null, otpType: Any? = null, from: Any? = null) :
        AnalyticsEvent("item sca closed", "is quarantine" to isQuarantine, "status code info" to statusCodeInfo, "status" to status, "bank name" to bankName, "item id" to itemId, "otp type" to otpType, "from" to from)

    /**
     * Same three keys as the fallback and redirection events that follow.
     */
    class ItemScaDeeplinkOpened @JvmOverloads constructor(otpType: Any? = null, bankName: Any? = null, itemId: Any? = null) :
        AnalyticsEvent("item sca deeplink opened", "otp type" to otpType, "bank name" to bankName, "item id" to itemId)

    class ItemScaFallbackClosed @JvmOverloads constructor(otpType: Any? = null, bankName: Any? = null, itemId: Any? = null) :
        AnalyticsEvent("item sca fallback closed", "otp type" to otpType, "bank name" to bankName, "item id" to itemId)

    class ItemScaFallbackDisplayed @JvmOverloads constructor(otpType: Any? = null, bankName: Any? = null, itemId: Any? = null) :
        AnalyticsEvent("item sca fallback displayed", "otp type" to otpType, "bank name" to bankName, "item id" to itemId)

    /**
     * A numeric duration stays a Number. A duration object would be stored as its toString() text.
     */
    class ItemScaFallbackFinished @JvmOverloads constructor(otpType: Any? = null, bankName: Any? = null, itemId: Any? = null, duration: Any? = null) :
        AnalyticsEvent("item sca fallback finished", "otp type" to otpType, "bank name" to bankName, "item id" to itemId, "duration" to duration)

    class ItemScaRedirectionCancelled @JvmOverloads constructor(otpType: Any? = null, bankName: Any? = null, itemId: Any? = null) :
        AnalyticsEvent("item sca redirection cancelled", "otp type" to otpType, "bank name" to bankName, "item id" to itemId)

    /**
     * isOutOfFunnel sits between otp type and bank name in the parameter list, which matters for
     * Java positional calls.
     */
    class ItemScaRedirectionCompleted @JvmOverloads constructor(otpType: Any? = null, isOutOfFunnel: Any? = null, bankName: Any? = null, itemId: Any? = null) :
        AnalyticsEvent("item sca redirection completed", "otp type" to otpType, "is out of funnel" to isOutOfFunnel, "bank name" to bankName, "item id" to itemId)

    class ItemScaStatusDisplayed @JvmOverloads constructor(isQuarantine: Any? = null, statusCodeInfo: Any? = null, status: Any? = null, bankName: Any? = null, itemId: Any? = null, otpType: Any? = null, from: Any? = null) :
        AnalyticsEvent("item sca status displayed", "is quarantine" to isQuarantine, "status code info" to statusCodeInfo, "status" to status, "bank name" to bankName, "item id" to itemId, "otp type" to otpType, "from" to from)

    class ItemSecondOtpRequired @JvmOverloads constructor(otpType: Any? = null, bankName: Any? = null, itemId: Any? = null) :
        AnalyticsEvent("item second otp required", "otp type" to otpType, "bank name" to bankName, "item id" to itemId)

    /**
     * When trackingInfo is a TrackingInfo, the event has only the spread keys.
     */
    class LoanAmountChoiceDisplayed @JvmOverloads constructor(trackingInfo: Any? = null) :
        AnalyticsEvent("loan amount choice displayed", "tracking info" to trackingInfo)

    class LoanCongratsScreenDisplayed : AnalyticsEvent("loan congrats screen displayed")

    class LoanDetailsRecapDisplayed : AnalyticsEvent("loan details recap displayed")

    class LoanDocumentsUploadDisplayed : AnalyticsEvent("loan documents upload displayed")

    class LoanDocumentsUploadIdUploaded : AnalyticsEvent("loan documents upload id uploaded")

    /**
     * The two statuses are written independently.
     */
    class LoanDocumentsUploadValidated @JvmOverloads constructor(idStatus: Any? = null, ibanStatus: Any? = null) :
        AnalyticsEvent("loan documents upload validated", "id status" to idStatus, "iban status" to ibanStatus)

    /**
     * The TrackingInfo fields come first, then amount and duration, which keep their numeric
     * types.
     */
    class LoanFunnelContextDisplayed @JvmOverloads constructor(trackingInfo: Any? = null, amount: Any? = null, duration: Any? = null) :
        AnalyticsEvent("loan funnel context displayed", "tracking info" to trackingInfo, "amount" to amount, "duration" to duration)

    /**
     * An exception passed as error is not a String, so it is stored as its toString() text.
     */
    class LoanFunnelErrorOccurred @JvmOverloads constructor(step: Any? = null, error: Any? = null) :
        AnalyticsEvent("loan funnel error occurred", "step" to step, "error" to error)

    /**
     * fieldName is stored as text when it is a String.
     */
    class LoanFunnelFormDisplayed @JvmOverloads constructor(fieldName: Any? = null) :
        AnalyticsEvent("loan funnel form displayed", "field name" to fieldName)

    class LoanFunnelFormValidated : AnalyticsEvent("loan funnel form validated")

    /**
     * consent as a Boolean is kept, false included.
     */
    class LoanFunnelSimulationDismissed @JvmOverloads constructor(consent: Any? = null) :
        AnalyticsEvent("loan funnel simulation dismissed", "consent" to consent)

    /**
     * simulationFound follows the same rule.
     */
    class LoanFunnelSimulationDisplayed @JvmOverloads constructor(simulationFound: Any? = null) :
        AnalyticsEvent("loan funnel simulation displayed", "simulation found" to simulationFound)

    class LoanPaymentIframeDisplayed : AnalyticsEvent("loan payment iframe displayed")

    class LoanPaymentRefusedScreenDisplayed : AnalyticsEvent("loan payment refused screen displayed")

    /**
     * The same three keys as the temporality event below.
     */
    class LoanSimulationFunnelAmount @JvmOverloads constructor(trackingSource: Any? = null, creditLine: Any? = null, displayMode: Any? = null) :
        AnalyticsEvent("loan simulation funnel amount", "tracking source" to trackingSource, "credit line" to creditLine, "display mode" to displayMode)

    class LoanSimulationFunnelRepaymentOptions : AnalyticsEvent("loan simulation funnel repayment options")

    /**
     * A list of status labels is stored as the same collection object. repaymentCount stays
     * numeric.
     */
    class LoanSimulationFunnelResult @JvmOverloads constructor(trackingSource: Any? = null, loanType: Any? = null, loanId: Any? = null, repaymentCount: Any? = null, statusLabels: Any? = null, displayMode: Any? = null) :
        AnalyticsEvent("loan simulation funnel result", "tracking source" to trackingSource, "loan type" to loanType, "loan id" to loanId, "repayment count" to repaymentCount, "status labels" to statusLabels, "display mode" to displayMode)

    class LoanSimulationFunnelTemporality @JvmOverloads constructor(trackingSource: Any? = null, creditLine: Any? = null, displayMode: Any? = null) :
        AnalyticsEvent("loan simulation funnel temporality", "tracking source" to trackingSource, "credit line" to creditLine, "display mode" to displayMode)

    class LoginScreenCtaClicked : AnalyticsEvent("login screen cta clicked")

    class LoginScreenSignupCtaClicked : AnalyticsEvent("login screen signup cta clicked")

    class NotificationFinalState : AnalyticsEvent("notification final state")

    /**
     * choice is written only when non-null.
     */
    class NotificationSeen @JvmOverloads constructor(choice: Any? = null) :
        AnalyticsEvent("notification seen", "choice" to choice)

    /**
     * An enum state is stored by its name.
     */
    class ObjectiveDisplayed @JvmOverloads constructor(goal: Any? = null, state: Any? = null) :
        AnalyticsEvent("objective displayed", "goal" to goal, "state" to state)

    /**
     * The plan argument is stored under the key "product", not "plan". The other offerwall events
     * and the subscription-aborted event do the same.
     */
    class OfferwallAllBenefitsDisplayed @JvmOverloads constructor(action: Any? = null, comeFrom: Any? = null, source: Any? = null, plan: Any? = null) :
        AnalyticsEvent("offerwall all benefits displayed", "action" to action, "come from" to comeFrom, "source" to source, "product" to plan)

    /**
     * A UUID object for requestUuid is stored as its toString() text; a String is stored as is.
     */
    class OfferwallCtaClicked @JvmOverloads constructor(plan: Any? = null, isFreeUser: Any? = null, requestUuid: Any? = null, offerTier: Any? = null, ctaType: Any? = null, offerLocation: Any? = null) :
        AnalyticsEvent("offerwall cta clicked", "product" to plan, "is free user" to isFreeUser, "request uuid" to requestUuid, "offer tier" to offerTier, "cta type" to ctaType, "offer location" to offerLocation)

    /**
     * This event has no "product" key, only from, action and type.
     */
    class OfferwallDismissed @JvmOverloads constructor(from: Any? = null, action: Any? = null, type: Any? = null) :
        AnalyticsEvent("offerwall dismissed", "from" to from, "action" to action, "type" to type)

    /**
     * Seven keys. offerDesignVersion keeps its type: a number stays a number.
     */
    class OfferwallDisplayed @JvmOverloads constructor(plan: Any? = null, isFreeUser: Any? = null, offerTier: Any? = null, offerTrigger: Any? = null, offerSource: Any? = null, offerDesignVersion: Any? = null, offerLocation: Any? = null) :
        AnalyticsEvent("offerwall displayed", "product" to plan, "is free user" to isFreeUser, "offer tier" to offerTier, "offer trigger" to offerTrigger, "offer source" to offerSource, "offer design version" to offerDesignVersion, "offer location" to offerLocation)

    /**
     * comparativePlanPlan is also stored under "product".
     */
    class OfferwallPlansCtaClicked @JvmOverloads constructor(comparativePlanPlan: Any? = null, ctaType: Any? = null, isFreeUser: Any? = null, requestUuid: Any? = null, offerTier: Any? = null, offerLocation: Any? = null) :
        AnalyticsEvent("offerwall plans cta clicked", "product" to comparativePlanPlan, "cta type" to ctaType, "is free user" to isFreeUser, "request uuid" to requestUuid, "offer tier" to offerTier, "offer location" to offerLocation)

    /**
     * Same keys as the offerwall displayed event, under its own name.
     */
    class OfferwallPlansDisplayed @JvmOverloads constructor(plan: Any? = null, isFreeUser: Any? = null, offerTier: Any? = null, offerTrigger: Any? = null, offerSource: Any? = null, offerDesignVersion: Any? = null, offerLocation: Any? = null) :
        AnalyticsEvent("offerwall plans displayed", "product" to plan, "is free user" to isFreeUser, "offer tier" to offerTier, "offer trigger" to offerTrigger, "offer source" to offerSource, "offer design version" to offerDesignVersion, "offer location" to offerLocation)

    /**
     * The displayed and skipped events carry the same two keys.
     */
    class OnboardingActivitiesDisplayed @JvmOverloads constructor(explanation: Any? = null, content: Any? = null) :
        AnalyticsEvent("onboarding activities displayed", "explanation" to explanation, "content" to content)

    class OnboardingActivitiesSkipped @JvmOverloads constructor(explanation: Any? = null, content: Any? = null) :
        AnalyticsEvent("onboarding activities skipped", "explanation" to explanation, "content" to content)

    /**
     * The skipped event below drops "variant".
     */
    class OnboardingAddBankIntroDisplayed @JvmOverloads constructor(screenName: Any? = null, variant: Any? = null, objective: Any? = null) :
        AnalyticsEvent("onboarding add bank intro displayed", "screen name" to screenName, "variant" to variant, "objective" to objective)

    class OnboardingAddBankIntroSkipped @JvmOverloads constructor(screenName: Any? = null, objective: Any? = null) :
        AnalyticsEvent("onboarding add bank intro skipped", "screen name" to screenName, "objective" to objective)

    /**
     * amount keeps its numeric type.
     */
    class OnboardingAllRevenues @JvmOverloads constructor(amount: Any? = null) :
        AnalyticsEvent("onboarding all revenues", "amount" to amount)

    class OnboardingBankTierScreenCtaLaterClicked : AnalyticsEvent("onboarding bank tier screen cta later clicked")

    class OnboardingBankTierScreenDismissed : AnalyticsEvent("onboarding bank tier screen dismissed")

    class OnboardingBankTierScreenDisplayed : AnalyticsEvent("onboarding bank tier screen displayed")

    /**
     * A collection of detected bills is stored as the same object.
     */
    class OnboardingBillsDetectionDisplayed @JvmOverloads constructor(objective: Any? = null, detectedBills: Any? = null) :
        AnalyticsEvent("onboarding bills detection displayed", "objective" to objective, "detected bills" to detectedBills)

    class OnboardingCardAddBankSectionClicked @JvmOverloads constructor(category: Any? = null) :
        AnalyticsEvent("onboarding card add bank section clicked", "category" to category)

    class OnboardingHookDisplayed @JvmOverloads constructor(objective: Any? = null) :
        AnalyticsEvent("onboarding hook displayed", "objective" to objective)

    class OnboardingOptimizationAddBankBannerClicked @JvmOverloads constructor(category: Any? = null) :
        AnalyticsEvent("onboarding optimization add bank banner clicked", "category" to category)

    /**
     * optedToOptimize as a Boolean is kept, false included; iban is stored exactly as passed.
     */
    class OnboardingOptimizationCardClicked @JvmOverloads constructor(provider: Any? = null, category: Any? = null, iban: Any? = null, optedToOptimize: Any? = null) :
        AnalyticsEvent("onboarding optimization card clicked", "provider" to provider, "category" to category, "iban" to iban, "opted to optimize" to optedToOptimize)

    /**
     * The same keys as the click event, without "opted to optimize".
     */
    class OnboardingOptimizationCardDisplayedEvent @JvmOverloads constructor(provider: Any? = null, category: Any? = null, iban: Any? = null) :
        AnalyticsEvent("onboarding optimization card displayed", "provider" to provider, "category" to category, "iban" to iban)

    /**
     * Only category and iban.
     */
    class OnboardingOptimizationCardSkippedEvent @JvmOverloads constructor(category: Any? = null, iban: Any? = null) :
        AnalyticsEvent("onboarding optimization card skipped", "category" to category, "iban" to iban)

    /**
     * ctaText and objective are independent.
     */
    class OnboardingOptimizationFinalStateCtaClickedEvent @JvmOverloads constructor(ctaText: Any? = null, objective: Any? = null) :
        AnalyticsEvent("onboarding optimization final state cta clicked", "cta text" to ctaText, "objective" to objective)

    class OnboardingOptimizationFinalStateDisplayedEvent @JvmOverloads constructor(objective: Any? = null) :
        AnalyticsEvent("onboarding optimization final state displayed", "objective" to objective)

    class OnboardingPreferencesDisplayedEvent : AnalyticsEvent("onboarding preferences displayed")

    /**
     * Four optional keys; page and name are written only when non-null.
     */
    class OpportunityClickedEvent @JvmOverloads constructor(type: Any? = null, status: Any? = null, name: Any? = null, page: Any? = null) :
        AnalyticsEvent("opportunity clicked", "type" to type, "status" to status, "name" to name, "page" to page)

    /**
     * A date object here is stored as its toString() text; a String date stays as given.
     */
    class OptimizationEngagementSetEvent @JvmOverloads constructor(stillEngaged: Any? = null, date: Any? = null) :
        AnalyticsEvent("optimization engagement set", "still engaged" to stillEngaged, "date" to date)

    /**
     * An enum status is stored by its name.
     */
    class OptimizationStatusChangedEvent @JvmOverloads constructor(status: Any? = null) :
        AnalyticsEvent("optimization status changed", "status" to status)

    /**
     * userAnswer and userVertical are written in order.
     */
    class OptimizationUserStatementEvent @JvmOverloads constructor(userAnswer: Any? = null, userVertical: Any? = null) :
        AnalyticsEvent("optimization user statement", "user answer" to userAnswer, "user vertical" to userVertical)

    /**
     * state is stored under "state".
     */
    class OptimizeDisplayed @JvmOverloads constructor(state: Any? = null) :
        AnalyticsEvent("optimize displayed", "state" to state)

    class OtpRequiredHelpButtonClickedEvent @JvmOverloads constructor(itemId: Any? = null, otpType: Any? = null, bankId: Any? = null, bankName: Any? = null, firstBankAccountName: Any? = null) :
        AnalyticsEvent("otp required help button clicked", "item id" to itemId, "otp type" to otpType, "bank id" to bankId, "bank name" to bankName, "bank name" to firstBankAccountName)

    /**
     * "pleasure percent" is the same key the combined breakdown event uses.
     */
    class PleasureSpendingDetailOpenEvent @JvmOverloads constructor(pleasurePercent: Any? = null) :
        AnalyticsEvent("pleasure spending detail open", "pleasure percent" to pleasurePercent)

    /**
     * type becomes an enum name or text.
     */
    class PluginLinkSentDisplayedEvent @JvmOverloads constructor(type: Any? = null) :
        AnalyticsEvent("plugin link sent displayed", "type" to type)

    /**
     * reason is optional.
     */
    class PopUpBankCredentialsInfoClickedEvent @JvmOverloads constructor(reason: Any? = null) :
        AnalyticsEvent("pop up bank credentials info clicked", "reason" to reason)

    class PopUpBankCredentialsInfoDisplayedEvent : AnalyticsEvent("pop up bank credentials info displayed")

    /**
     * A Map or collection of preferences is kept as is.
     */
    class PreferencesModifiedEvent @JvmOverloads constructor(preferences: Any? = null) :
        AnalyticsEvent("preferences modified", "preferences" to preferences)

    /**
     * A single "tracking source" key.
     */
    class PreferencesSeenEvent @JvmOverloads constructor(trackingSource: Any? = null) :
        AnalyticsEvent("preferences seen", "tracking source" to trackingSource)

    class PreferencesSetEvent @JvmOverloads constructor(trackingInfo: Any? = null, preferences: Any? = null, objective: Any? = null, content: Any? = null) :
        AnalyticsEvent("preferences set", "tracking info" to trackingInfo, "preferences" to preferences, "objective" to objective, "preferences" to content)

    /**
     * granted as a Boolean is kept, false included.
     */
    class PushNotificationPermissionCompletedEvent @JvmOverloads constructor(granted: Any? = null) :
        AnalyticsEvent("push notification permission completed", "granted" to granted)

    class RecurringDeletedEvent : AnalyticsEvent("recurring deleted")

    class RecurringDetailSeenEvent : AnalyticsEvent("recurring detail seen")

    class RecurringFrequencyChangedEvent : AnalyticsEvent("recurring frequency changed")

    /**
     * The key is "new tracking info". When the value is a TrackingInfo this key is never written
     * and the fields are spread instead.
     */
    class RecurringSeenEvent @JvmOverloads constructor(newTrackingInfo: Any? = null) :
        AnalyticsEvent("recurring seen", "new tracking info" to newTrackingInfo)

    class RecurringStoppedEvent : AnalyticsEvent("recurring stopped")

    class ReferralCodeCopiedEvent : AnalyticsEvent("referral code copied")

    /**
     * "remaining sponsee" (singular) and "remaining sponsees" on the next event are distinct keys.
     */
    class ReferralCodeSharedEvent @JvmOverloads constructor(remainingSponsee: Any? = null) :
        AnalyticsEvent("referral code shared", "remaining sponsee" to remainingSponsee)

    /**
     * from and remainingSponsees are independent.
     */
    class ReferralMainViewDisplayedEvent @JvmOverloads constructor(from: Any? = null, remainingSponsees: Any? = null) :
        AnalyticsEvent("referral main view displayed", "from" to from, "remaining sponsees" to remainingSponsees)

    class SavingsDetailDisplayedEvent : AnalyticsEvent("savings detail displayed")

    /**
     * The key is "saving percent", the same one the combined breakdown event uses.
     */
    class SavingsSpendingDetailOpenEvent @JvmOverloads constructor(savingPercent: Any? = null) :
        AnalyticsEvent("savings spending detail open", "saving percent" to savingPercent)

    /**
     * A single "from" key.
     */
    class SearchDisplayedEvent @JvmOverloads constructor(from: Any? = null) :
        AnalyticsEvent("search displayed", "from" to from)

    class SetObjective @JvmOverloads constructor(type: Any? = null, amount: Any? = null, source: Any? = null, origin: Any? = null) :
        AnalyticsEvent("set objective", "type" to type, "amount" to amount, "source" to source, "source" to origin)

    /**
     * Same "source screen" key as the account-created and welcome events.
     */
    class SignupScreenCtaClickedEvent @JvmOverloads constructor(sourceScreen: Any? = null) :
        AnalyticsEvent("signup screen cta clicked", "source screen" to sourceScreen)

    class SignupScreenLoginCtaClickedEvent : AnalyticsEvent("signup screen login cta clicked")

    /**
     * Combines the four single-percentage keys with "tracking source". A percentage of 0 is still
     * written.
     */
    class SpendingBreakdownDetailOpenEvent @JvmOverloads constructor(trackingSource: Any? = null, essentialPercent: Any? = null, pleasurePercent: Any? = null, extraPercent: Any? = null, savingPercent: Any? = null) :
        AnalyticsEvent("spending breakdown detail open", "tracking source" to trackingSource, "essential percent" to essentialPercent, "pleasure percent" to pleasurePercent, "extra percent" to extraPercent, "saving percent" to savingPercent)

    class SpendingToBeCategorizedOpenEvent : AnalyticsEvent("spending to be categorized open")

    /**
     * The plan goes under "product" here too; isMonthly and isFreeUser stay Booleans.
     */
    class SubscriptionAborted @JvmOverloads constructor(plan: Any? = null, isMonthly: Any? = null, isFreeUser: Any? = null, message: Any? = null, requestUuid: Any? = null) :
        AnalyticsEvent("subscription aborted", "product" to plan, "is monthly" to isMonthly, "is free user" to isFreeUser, "message" to message, "request uuid" to requestUuid)

    class SubscriptionDisplayed : AnalyticsEvent("subscription displayed")

    /**
     * fundingType becomes an enum name or text.
     */
    class SubscriptionValidated @JvmOverloads constructor(fundingType: Any? = null) :
        AnalyticsEvent("subscription validated", "funding type" to fundingType)

    /**
     * A single "source screen" key.
     */
    class TermsAndConditionsAccepted @JvmOverloads constructor(sourceScreen: Any? = null) :
        AnalyticsEvent("terms and conditions accepted", "source screen" to sourceScreen)

    /**
     * Closed and displayed carry two keys; the two CTA events add "message content".
     */
    class TierScreenClosed @JvmOverloads constructor(failureCause: Any? = null, tierScreenName: Any? = null) :
        AnalyticsEvent("tier screen closed", "failure cause" to failureCause, "tier screen name" to tierScreenName)

    /**
     * Three optional keys, written in order.
     */
    class TierScreenCtaClicked @JvmOverloads constructor(failureCause: Any? = null, tierScreenName: Any? = null, messageContent: Any? = null) :
        AnalyticsEvent("tier screen cta clicked", "failure cause" to failureCause, "tier screen name" to tierScreenName, "message content" to messageContent)

    /**
     * Same keys as the CTA-clicked event.
     */
    class TierScreenCtaMore @JvmOverloads constructor(failureCause: Any? = null, tierScreenName: Any? = null, messageContent: Any? = null) :
        AnalyticsEvent("tier screen cta more", "failure cause" to failureCause, "tier screen name" to tierScreenName, "message content" to messageContent)

    /**
     * Same keys as the closed event.
     */
    class TierScreenDisplayed @JvmOverloads constructor(failureCause: Any? = null, tierScreenName: Any? = null) :
        AnalyticsEvent("tier screen displayed", "failure cause" to failureCause, "tier screen name" to tierScreenName)

    class TileClicked @JvmOverloads constructor(tileName: Any? = null, campaign: Any? = null, page: Any? = null, content: Any? = null) :
        AnalyticsEvent("tile clicked", "tile name" to tileName, "campaign" to campaign, "page" to page, "tile name" to content)

    /**
     * Two keys: tile name and campaign.
     */
    class TileClosed @JvmOverloads constructor(tileName: Any? = null, campaign: Any? = null) :
        AnalyticsEvent("tile closed", "tile name" to tileName, "campaign" to campaign)

    /**
     * Adds "page" to the closed event's keys.
     */
    class TileDisplayed @JvmOverloads constructor(tileName: Any? = null, campaign: Any? = null, page: Any? = null) :
        AnalyticsEvent("tile displayed", "tile name" to tileName, "campaign" to campaign, "page" to page)

    /**
     * Displayed and opened are separate events with the same "from" key.
     */
    class TransactionListDisplayed @JvmOverloads constructor(from: Any? = null) :
        AnalyticsEvent("transaction list displayed", "from" to from)

    class TransactionListOpened @JvmOverloads constructor(from: Any? = null) :
        AnalyticsEvent("transaction list opened", "from" to from)

    /**
     * The transaction-list and transaction events share the "expense type" key.
     */
    class TransactionListSpendingBreakdownAssociated @JvmOverloads constructor(expenseType: Any? = null) :
        AnalyticsEvent("transaction list spending breakdown associated", "expense type" to expenseType)

    class TransactionSpendingBreakdownAssociated @JvmOverloads constructor(expenseType: Any? = null) :
        AnalyticsEvent("transaction spending breakdown associated", "expense type" to expenseType)

    /**
     * content and status are independent.
     */
    class UserHasClickedCard @JvmOverloads constructor(content: Any? = null, status: Any? = null) :
        AnalyticsEvent("user has clicked card", "content" to content, "status" to status)

    /**
     * Unlike the started event, this one also takes a tracking value, which is spread when it is a
     * TrackingInfo.
     */
    class UserHasCompletedFunnel @JvmOverloads constructor(funnelType: Any? = null, funnelLabel: Any? = null, funnelEvent: Any? = null, trackingInfo: Any? = null) :
        AnalyticsEvent("user has completed funnel", "funnel type" to funnelType, "funnel label" to funnelLabel, "funnel event" to funnelEvent, "tracking info" to trackingInfo)

    /**
     * Two optional keys, explanation and aor.
     */
    class UserHasSeenCoach @JvmOverloads constructor(explanation: Any? = null, aor: Any? = null) :
        AnalyticsEvent("user has seen coach", "explanation" to explanation, "aor" to aor)

    /**
     * Three funnel keys, the same names as the completed event.
     */
    class UserHasStartedFunnel @JvmOverloads constructor(funnelType: Any? = null, funnelLabel: Any? = null, funnelEvent: Any? = null) :
        AnalyticsEvent("user has started funnel", "funnel type" to funnelType, "funnel label" to funnelLabel, "funnel event" to funnelEvent)

    /**
     * An enum orientation is stored by its name.
     */
    class UserPincode @JvmOverloads constructor(orientation: Any? = null) :
        AnalyticsEvent("user pincode", "orientation" to orientation)

    /**
     * A single "from" key.
     */
    class UserPropertiesLoaded @JvmOverloads constructor(from: Any? = null) :
        AnalyticsEvent("user properties loaded", "from" to from)

    /**
     * results as a number stays numeric; keywords stays text when it is a String.
     */
    class UserSearched @JvmOverloads constructor(keywords: Any? = null, results: Any? = null, filter: Any? = null) :
        AnalyticsEvent("user searched", "keywords" to keywords, "results" to results, "filter" to filter)

    /**
     * "name" is written first; the TrackingInfo spread then adds only its own six keys, none of
     * which is "name".
     */
    class ViewObjective @JvmOverloads constructor(name: Any? = null, trackingInfo: Any? = null) :
        AnalyticsEvent("view objective", "name" to name, "tracking info" to trackingInfo)

    /**
     * A collection of partnerIds is stored as the same object. precautionarySavingsSecured keeps
     * its type.
     */
    class ViewOptimize @JvmOverloads constructor(from: Any? = null, profile: Any? = null, precautionarySavingsSecured: Any? = null, reason: Any? = null, partnerIds: Any? = null) :
        AnalyticsEvent("view optimize", "from" to from, "profile" to profile, "precautionary savings secured" to precautionarySavingsSecured, "reason" to reason, "partner ids" to partnerIds)

    class ViewProfileEvent : AnalyticsEvent("view profile")

    class WebviewRefreshed : AnalyticsEvent("webview refreshed")

    /**
     * An error object is stored as its toString() text unless it is a String.
     */
    class WelcomeError @JvmOverloads constructor(error: Any? = null) :
        AnalyticsEvent("welcome error", "error" to error)

    /**
     * isFirstAppLaunch as a Boolean is kept, false included. A first-launch date object becomes
     * its toString() text.
     */
    class WelcomeScreenDisplayed @JvmOverloads constructor(isFirstAppLaunch: Any? = null, firstAppLaunchDate: Any? = null, attributionSource: Any? = null, sourceScreen: Any? = null) :
        AnalyticsEvent("welcome screen displayed", "is first app launch" to isFirstAppLaunch, "first app launch date" to firstAppLaunchDate, "attribution source" to attributionSource, "source screen" to sourceScreen)

    /**
     * The activated and deactivated events share the same three keys.
     */
    class WelmetroShieldActivatedEvent @JvmOverloads constructor(account: Any? = null, userType: Any? = null, alertsConfigured: Any? = null) :
        AnalyticsEvent("welmetro shield activated", "account" to account, "user type" to userType, "alerts configured" to alertsConfigured)

    class WelmetroShieldDeactivatedEvent @JvmOverloads constructor(account: Any? = null, userType: Any? = null, alertsConfigured: Any? = null) :
        AnalyticsEvent("welmetro shield deactivated", "account" to account, "user type" to userType, "alerts configured" to alertsConfigured)

    class WelmetroShieldDisplayedEvent : AnalyticsEvent("welmetro shield displayed")

    /**
     * position as an Int stays numeric. Five independent optional keys.
     */
    class WelmetroShieldRecommendationsClickedEvent @JvmOverloads constructor(alert: Any? = null, position: Any? = null, value: Any? = null, cardCode: Any? = null, trackingValue: Any? = null) :
        AnalyticsEvent("welmetro shield recommendations clicked", "alert" to alert, "position" to position, "value" to value, "card code" to cardCode, "tracking value" to trackingValue)

    /**
     * The same alert, tracking value and card code keys as the click event, without position and
     * value.
     */
    class WelmetroShieldRecommendationsDisplayedEvent @JvmOverloads constructor(alert: Any? = null, trackingValue: Any? = null, cardCode: Any? = null) :
        AnalyticsEvent("welmetro shield recommendations displayed", "alert" to alert, "tracking value" to trackingValue, "card code" to cardCode)

    /**
     * A single "from" key.
     */
    class WidgetCatalogOpened @JvmOverloads constructor(from: Any? = null) :
        AnalyticsEvent("widget catalog opened", "from" to from)

    /**
     * The clicked, moved and removed events each carry one "widget" key.
     */
    class WidgetClicked @JvmOverloads constructor(widget: Any? = null) :
        AnalyticsEvent("widget clicked", "widget" to widget)

    class WidgetMoved @JvmOverloads constructor(widget: Any? = null) :
        AnalyticsEvent("widget moved", "widget" to widget)

    class WidgetRemoved @JvmOverloads constructor(widget: Any? = null) :
        AnalyticsEvent("widget removed", "widget" to widget)

    /**
     * A collection of widgets is stored as that same collection object.
     */
    class WidgetsDisplayed @JvmOverloads constructor(widgets: Any? = null) :
        AnalyticsEvent("widgets displayed", "widgets" to widgets)

    /**
     * Same "widgets" key as the displayed event.
     */
    class WidgetsSaved @JvmOverloads constructor(widgets: Any? = null) :
        AnalyticsEvent("widgets saved", "widgets" to widgets)
}
