/*
 * Holds a content entry's name, optional description, subtitle and tags, and its enabled, hidden
 * and expanded flags, each readable only through a getter; the protected constructor passes fixed
 * null and false arguments to BaseItem.
 */
package app.model

import base.BaseItem

class ContentItem protected constructor() : BaseItem(null, null, null, false, false, null) {
    /**
     * Declared lateinit, so getName throws if it is called before this field is assigned.
     */
    private lateinit var name: String
    private var description: String? = null
    private var subtitle: String? = null
    private var enabled = false
    private var tags: List<String>? = null
    private var hidden = false
    private var isExpanded = false

    fun isExpanded(): Boolean {
        return isExpanded
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getTags(): List<String>? {
        return tags
    }

    fun getDescription(): String? {
        return description
    }

    fun isHidden(): Boolean {
        return hidden
    }

    fun getName(): String {
        return name
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    companion object
}
