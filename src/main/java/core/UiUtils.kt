package core

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Typeface
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlin.math.roundToInt

/**
 * Screen sizes, fonts, the chat's preferences and the state of the open chat, for the live-chat
 * views.
 */
object UiUtils {

    private const val PREFERENCES_NAME = "siq_preferences"
    private const val KEY_LAUNCHER_X = "launcher_x"
    private const val KEY_LAUNCHER_Y = "launcher_y"

    @Volatile
    private var chatOpen = false

    @Volatile
    private var currentChatId: String? = null

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun displayWidth(): Int = getScreenWidth()

    @JvmStatic
    fun displayHeight(): Int = getScreenHeight()

    /** Height of the system navigation bar, 0 where the system has none. */
    @JvmStatic
    fun navigationBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    // Fonts of the chat: the system sans-serif, medium weight for titles and emphasis.
    private val regular: Typeface by lazy { Typeface.create("sans-serif", Typeface.NORMAL) }
    private val medium: Typeface by lazy { Typeface.create("sans-serif-medium", Typeface.NORMAL) }

    @JvmStatic fun getRegularTypeface(): Typeface = regular
    @JvmStatic fun getMediumTypeface(): Typeface = medium
    @JvmStatic fun getBoldTypeface(): Typeface = Typeface.DEFAULT_BOLD
    @JvmStatic fun getTitleTypeface(): Typeface = medium
    @JvmStatic fun getPrimaryTypeface(): Typeface = medium
    @JvmStatic fun getSecondaryTypeface(): Typeface = regular
    @JvmStatic fun getLabelTypeface(): Typeface = medium
    @JvmStatic fun getBodyTypeface(): Typeface = regular
    @JvmStatic fun getTextTypeface(): Typeface = regular
    @JvmStatic fun getArticleTypeface(): Typeface = regular
    @JvmStatic fun getDefaultTypeface(): Typeface = regular
    @JvmStatic fun typeface(): Typeface = regular

    /** The chat's preferences, or null before the chat is set up. */
    @JvmStatic
    fun getPreferences(): SharedPreferences? =
        MobilistenInitProvider.application()?.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun preferences(): SharedPreferences? = getPreferences()

    /** Keeps where the user left the chat bubble. */
    @JvmStatic
    fun savePosition(x: Int, y: Int) {
        getPreferences()?.edit()?.putInt(KEY_LAUNCHER_X, x)?.putInt(KEY_LAUNCHER_Y, y)?.apply()
    }

    @JvmStatic
    fun isChatOpen(): Boolean = chatOpen

    @JvmStatic
    fun getCurrentChatId(): String? = currentChatId

    /** Marks the chat [chatId] as the one on screen, or none when [open] is false. */
    @JvmStatic
    fun setChatOpen(open: Boolean, chatId: String?) {
        chatOpen = open
        currentChatId = if (open) chatId else null
    }

    /** Messages are synced only once the chat is set up. */
    @JvmStatic
    fun isSyncAllowed(): Boolean = MobilistenInitProvider.application() != null
}
