package com.cysarex.data.entity

/**
 * The A/B tests and feature switches that the app reads, each with the variant that applies while
 * the server has given none for this user.
 */
enum class FeatureKey(private val defaultVariant: ExperimentVariant) {
    SIGN_UP_SCREEN(ExperimentVariant.SHORT),
    OB_PERSO_ANDROID(ExperimentVariant.CONTROL),
    OB_PERSO_CREDIT(ExperimentVariant.CONTROL),
    GD_NEW_UI_V2(ExperimentVariant.CONTROL),
    TAG_PAY_LATER(ExperimentVariant.CONTROL),
    APP2APP_EMPTY_STATE(ExperimentVariant.EMPTY_STATE),
    OUTILS_SELECTION(ExperimentVariant.CONTROL),
    OUTILS_NSU_ENTRY(ExperimentVariant.CONTROL),
    LOVE_FUNNEL_UI(ExperimentVariant.CONTROL),
    LOVE_FUNNEL_UI_V2(ExperimentVariant.CONTROL);

    fun defaultVariant(): ExperimentVariant = defaultVariant

    /** The variants the QA screen offers for this key: every variant, as no per-key list is kept. */
    fun variants(): Array<ExperimentVariant> = ExperimentVariant.values()

    /** The variant that this key stands for when a stored feature names the key itself. */
    fun toExperimentVariant(): ExperimentVariant = defaultVariant

    companion object {
        /** The key with exactly this name, or null. */
        @JvmStatic
        fun findByName(name: String): FeatureKey? = entries.firstOrNull { it.name == name }
    }
}
