package app.goal.ui

/**
 *  Different types of Sections available
 */
enum class SectionType {
    /**
     * Each constant names one section kind the goal screen can show.
     */
    PRECAUTIONARY_SECTION,
    RISK_LEVEL_SECTION,
    INVESTMENT_SECTION
}
