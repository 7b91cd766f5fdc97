package com.cysarex

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.account.AccountRepository
import app.category.data.CategorySyncRepository
import app.identity.sessionId
import app.realm.flow.TransactionRepositoryLegacy
import com.cysarex.common.activities.core.LauncherActivity
import com.cysarex.data.repository.AuthRepository
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.ItemRepository
import com.cysarex.data.sync.SyncManager
import com.cysarex.ui.consent.ConsentActivity
import com.cysarex.ui.main.MainActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import stubs.server.BackendServer
import stubs.server.BackendState
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The app (AppHost) started against the stand-in server, with a user signed up and in through the app's own
 * AuthRepository; a bank connected and the sync run on demand. Tests call [start] and `@After fun stopApp() = stop()`.
 */
object SignedInApp {
    const val EMAIL = "ana@example.com"
    const val PASSWORD = "secret123"

    private var running: BackendServer? = null
    internal var crash: Throwable? = null

    val server: BackendServer get() = running!!

    /** The signed-in user's records on the server. */
    val user: BackendState.User get() = server.state().findUserByEmail(EMAIL)

    /** Starts the stand-in server and the app; signs [EMAIL] up and in unless [signIn] is false. */
    fun start(signIn: Boolean = true): Application {
        running = BackendServer.startForApp()
        val app = AppHost.start()
        // An uncaught exception would end the process (and the test run): it is kept instead, and waitFor fails with it.
        // The handler stays after the test: threads of an ended app may still throw. The AppsFlyer SDK loads classes
        // of its own at run time, which fails on a JVM, on its own threads: that is the host's, not the app's.
        crash = null
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            if (generateSequence(e) { it.cause }.none { t -> t.stackTrace.any { it.className.startsWith("com.appsflyer.") } }) crash = e
        }
        if (signIn) signIn(EMAIL, PASSWORD)
        return app
    }

    /** Signs [email] in through the app's AuthRepository, signing it up first if the server has no such user. */
    fun signIn(email: String, password: String = PASSWORD) {
        val auth = GlobalContext.get().get<AuthRepository>()
        runBlocking {
            if (server.state().findUserByEmail(email) == null) auth.signUp(email, password, "device-1").first().getOrThrow()
            auth.login(email, password).first().getOrThrow()
        }
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** Opens [activity] through its lifecycle; [stop] closes it first, so that its composition ends with the app. */
    fun <T : Activity> open(activity: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(activity, intent).also { opened += it }.setup().get()

    /** The intent of the screen that [from] starts next. */
    fun next(from: Activity): Intent {
        assertTrue(Screen.settle { shadowOf(from).peekNextStartedActivity() != null })
        return shadowOf(from).nextStartedActivity
    }

    /** The main screen as the launcher opens it for a new user, the consent wall accepted on the way. */
    fun mainScreen(app: Application): MainActivity {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val launcher = open(LauncherActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val wall = open(ConsentActivity::class.java, next(open(MainActivity::class.java, next(launcher))))
        wall.findViewById<CheckBox>(R.id.consent_checkbox)!!.isChecked = true
        wall.findViewById<View>(R.id.consent_confirm_btn)!!.performClick()
        return open(MainActivity::class.java, next(wall))
    }

    /** Ends the test's app (AppHost.stop: Koin, WorkManager, preference cache) and the server; screens opened with [open] first. */
    fun stop() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        opened.clear()
        AppHost.stop()
        stopServer()
    }

    /** Stops the server (also mid-test: the server can no longer be reached). */
    fun stopServer() {
        running?.stop()
        running = null
    }

    /** The server's answer (JSON) to a call made as the signed-in user, or anonymously before sign-in; fails on an error status. */
    fun call(method: String, path: String, body: String? = null): JsonObject {
        val token = GlobalContext.get().get<EncryptedPreferences>().getString(Entry.ACCESS_TOKEN_VALUE)
        val c = URL(server.baseUrl().trimEnd('/') + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        if (!token.isNullOrEmpty()) c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText().orEmpty()
        check(c.responseCode < 400) { "$method $path: ${c.responseCode} $text" }
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    /** Creates an account on the server through its sign-up route, as another device would (the app stays signed out). */
    fun seedUser(email: String = EMAIL, password: String = PASSWORD) =
        call("POST", "/v2/users", """{"email":"$email","password":"$password"}""")

    /** Connects bank [bankId] (two accounts, about two months of transactions) through the app's ItemRepository; the item's id. */
    fun connectBank(bankId: Long = 1): Long {
        // The form's field types under the stand-in's names and under the app's (USER, PWD)
        val credentials = """{"login":"me","password":"1234","USER":"me","PWD":"1234"}"""
        val item = GlobalContext.get().get<ItemRepository>().addItem(bankId, credentials).filter { it.isFinished }.blockingFirst()
        assertTrue("${item.error}", item.isSuccess)
        return item.data!!.id
    }

    /** The bank catalogue fetched from the server into the local store, as the sync's bank step does. */
    fun fetchBanks() = runBlocking { GlobalContext.get().get<BankRepository>().fetch().toList() }

    /** The user's banks, accounts, categories and transactions fetched into the local store by the app's repositories. */
    fun fetchAccounts() = runBlocking {
        val koin = GlobalContext.get()
        fetchBanks()
        koin.get<AccountRepository>().observeRemoteAccountIds().toList()
        koin.get<CategorySyncRepository>().fetchCategories().first()
        koin.get<TransactionRepositoryLegacy>().refreshTransactions().toList()
    }

    /** Runs the app's synchronisation worker as SyncManager starts it, until it has succeeded. */
    fun sync() {
        GlobalContext.get().get<SyncManager>().start()
        val manager = WorkManager.getInstance(GlobalContext.get().get<Context>())
        waitFor(20_000) { finished(manager) }
        assertEquals(WorkInfo.State.SUCCEEDED, manager.getWorkInfoById(sessionId).get()?.state)
    }

    /** Runs the app's full synchronisation (SynchronisationTrigger: categories, transactions, subscriptions, ...) until it has finished. */
    fun fullSync() {
        GlobalContext.get().get<com.cysarex.data.sync.SynchronisationTrigger>().start()
        val manager = WorkManager.getInstance(GlobalContext.get().get<Context>())
        assertTrue(waitFor(30_000) { finished(manager) })
    }

    /**
     * The session's work has finished and WorkManager has let it go: the run's end reaches the scheduler on the main
     * looper after its state is stored, and a run enqueued under the same id before that is never started.
     */
    private fun finished(manager: WorkManager) =
        manager.getWorkInfoById(sessionId).get()?.state?.isFinished == true &&
            !(manager as WorkManagerImpl).processor.isEnqueued(sessionId.toString())

    /** The server's record of one of the user's accounts, by type ("checking", "savings"). */
    fun serverAccount(type: String): JsonObject =
        synchronized(server.state()) { user.col("accounts").values.first { it.get("type").asString == type } }

    /** The user's records of a collection on the server ("transactions", "accounts", ...), copied. */
    fun records(collection: String): Map<String, JsonObject> = synchronized(server.state()) { HashMap(user.col(collection)) }

    /** The server's top-level category of each category id (a top category is its own), as GET /v2/categories lists them. */
    fun topCategories(): Map<Long, JsonObject> = call("GET", "/v2/categories")["resources"].asJsonArray.map { it.asJsonObject }
        .flatMap { top -> (listOf(top) + top["categories"].asJsonArray.map { it.asJsonObject }).map { it["id"].asLong to top } }.toMap()

    /** A cashback record of the user on the server, as a purchase at a merchant leaves it. */
    fun reward(id: Long, merchantId: String, cashback: Double, status: String) {
        user.col("rewards")["$id"] = JsonObject().apply {
            addProperty("id", id); addProperty("transaction_amount", cashback * 20); addProperty("cashback", cashback)
            addProperty("currency", "EUR"); addProperty("status", status); addProperty("purchase_date", "2026-12-01")
            addProperty("merchant_id", merchantId); addProperty("merchant_name", merchantId); addProperty("merchant_logo", "")
            addProperty("provider", "card_linked"); addProperty("cashback_type", "percent"); addProperty("type", "purchase")
            addProperty("is_boosted", false)
        }
    }

    /** Runs the main looper (time moves on, so frames come) until [done] holds or [timeoutMs] has passed. */
    fun waitFor(timeoutMs: Long = 60_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            crash?.let { throw AssertionError("the app crashed", it) }
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(10)
        }
    }
}

/** Reads and works a screen as a user would: its texts (views and Compose), and Compose nodes through their semantics. */
object Screen {
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The activity's window and the windows of the dialogs shown over it (Compose's modal sheets are dialogs). Compose
     * measures and lays out a change that keeps its view's size when the window draws, and Robolectric draws no window:
     * each root is laid out first, as a device's frame would have done (else a sheet's list never lays out new rows).
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun nodes(activity: Activity): List<SemanticsNode> =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView })
            .flatMap(::roots).onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    /** The view under [root] that shows [text], or null. */
    fun viewWithText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** The nearest view from [view] up that takes clicks (a list row around its text). */
    fun clickableAround(view: View): View = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }

    /** The screen's shown list of views: the outermost RecyclerView that has rows, or null. */
    fun shownList(activity: Activity): androidx.recyclerview.widget.RecyclerView? =
        generateSequence(listOf<View>(activity.window.decorView)) { level -> level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().firstOrNull { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }

    /** Scrolls the screen's shown list down as a finger would, a step at a time, until a view shows [text]; that view, or null. */
    fun scrollListTo(activity: Activity, text: String): View? {
        if (!settle { shownList(activity) != null }) return null
        repeat(30) {
            if (settle(500) { viewWithText(activity.window.decorView, text) != null }) return viewWithText(activity.window.decorView, text)
            shownList(activity)!!.scrollBy(0, 300)
        }
        return viewWithText(activity.window.decorView, text)
    }

    private fun viewTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every text shown in the activity's window: text views (snackbars included) and Compose texts and fields, also those of shown dialogs. */
    fun texts(activity: Activity): List<String> = viewTexts(activity.window.decorView) + nodes(activity).flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map(AnnotatedString::text) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    fun shows(activity: Activity, text: String) = text in texts(activity)

    /** The clickable node that holds [text] (itself or an ancestor), e.g. the button labelled [text]. */
    fun clickable(activity: Activity, text: String): SemanticsNode = nodes(activity)
        .filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        .firstNotNullOf { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }

    fun click(activity: Activity, text: String) {
        clickable(activity, text).config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Presses long on the node that holds [text] (itself or an ancestor that takes long clicks). */
    fun longClick(activity: Activity, text: String) {
        nodes(activity).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .firstNotNullOf { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnLongClick) != null } }
            .config[SemanticsActions.OnLongClick].action!!.invoke()
    }

    /**
     * Scrolls the screen's list as a finger would, a step down at a time (or up, if [up]), until it shows [text];
     * whether it came to show it.
     */
    fun scrollTo(activity: Activity, text: String, up: Boolean = false): Boolean {
        val list = { nodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null } }
        if (!settle { list() != null }) return false
        repeat(40) {
            if (settle(500) { shows(activity, text) }) return true
            list()!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, if (up) -300f else 300f)
        }
        return shows(activity, text)
    }

    /** The buttons of the row that shows [text] (a node whose parent holds exactly [count] buttons), or null. */
    fun rowButtons(activity: Activity, text: String, count: Int = 2): List<SemanticsNode>? =
        nodes(activity).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .mapNotNull { it.parent }.firstNotNullOfOrNull { row ->
                row.children.filter { it.config.getOrNull(SemanticsProperties.Role) == androidx.compose.ui.semantics.Role.Button }.takeIf { it.size == count }
            }

    /** Ticks the [index]-th checkbox (a node with a toggleable state) of the screen. */
    fun tick(activity: Activity, index: Int = 0) {
        val box = nodes(activity).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }[index]
        box.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Whether the clickable node around [text] is enabled. */
    fun enabled(activity: Activity, text: String) = clickable(activity, text).config.getOrNull(SemanticsProperties.Disabled) == null

    /**
     * Runs a Compose screen until [done] holds or the time is up. Compose keeps the Choreographer of the first test in
     * the JVM, and a paused one gives it no frames after that; unpaused, frames come as the clock moves on, so each
     * round moves it on by one frame and runs a bounded number of the tasks then due (a spinner never idles).
     */
    fun settle(timeoutMs: Long = 60_000, done: () -> Boolean): Boolean {
        ShadowChoreographer.setPaused(false)
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            repeat(1000) { if (!looper.isIdle) looper.runOneTask() }
            SignedInApp.crash?.let { throw AssertionError("the app crashed", it) }
            if (done()) return true
            Thread.sleep(5)
        }
        return false
    }

    /** Types into the [index]-th text field of the screen. */
    fun type(activity: Activity, index: Int, value: String) {
        val field = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    }

    /** Saves target/screenshots/[name].png: the activity's whole window, or the shown dialog's window where [dialog] is set. */
    fun shot(activity: Activity, name: String, dialog: Boolean = false) {
        val root = if (dialog) ShadowDialog.getLatestDialog().window!!.decorView else activity.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        java.io.File("target/screenshots/$name.png").apply { parentFile.mkdirs() }.outputStream()
            .use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The action of options-menu item [itemId] shown in the activity's bar (the window's or its toolbar), or null. */
    fun barAction(activity: Activity, itemId: Int): View? =
        generateSequence(listOf(activity.window.decorView)) { level -> level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<androidx.appcompat.view.menu.ActionMenuItemView>().firstOrNull { it.itemData.itemId == itemId && it.isShown }

    /** A finger on [row]'s drag handle in [recycler], moved up by [rows] rows and lifted. */
    fun dragUp(recycler: androidx.recyclerview.widget.RecyclerView, row: View, rows: Int) {
        val handle = row.requireViewById<View>(R.id.dragIcon)
        val at = { v: View -> IntArray(2).also(v::getLocationInWindow) }
        val x = at(handle)[0] - at(recycler)[0] + handle.width / 2f
        val y = at(handle)[1] - at(recycler)[1] + handle.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        val touch = { action: Int, dy: Float -> recycler.dispatchTouchEvent(android.view.MotionEvent.obtain(time, android.os.SystemClock.uptimeMillis(), action, x, y + dy, 0)) }
        touch(android.view.MotionEvent.ACTION_DOWN, 0f)
        // Frames come between the finger's steps (the list lays out the moved row)
        for (step in 1..5) {
            touch(android.view.MotionEvent.ACTION_MOVE, -step * (rows + 0.5f) * row.height / 5)
            settle(100) { false }
        }
        touch(android.view.MotionEvent.ACTION_UP, -(rows + 0.5f) * row.height)
    }
}
