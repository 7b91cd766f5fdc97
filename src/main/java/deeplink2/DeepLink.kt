/*
 * Maps in-app destinations to URIs. Each enum entry can build() a URI from a Bundle of arguments
 * and can test with matches() whether an incoming URI points at it. build() starts a Uri.Builder
 * with the entry's fixed scheme and host, sometimes sets a path, then appends query parameters
 * read from the Bundle. matches() compares only the scheme, the host and sometimes the path.
 * Several entries accept an alternative host and path pair besides the one build() emits. The
 * entries hold only private vals, so calls can happen in any order, but the matches() patterns of
 * different entries overlap, so which entry a URI resolves to depends on how the caller chooses
 * among them.
 */
package deeplink2

import android.net.Uri
import android.os.Bundle
import util.isNotNullOrBlank

/**
 * Each entry overrides both abstract members and keeps its own private host and, where needed,
 * path constants. Adding a destination therefore means adding an entry with both bodies. values()
 * returns the entries in the declaration order below. That order matters to any caller that scans
 * values() and takes the first entry whose matches() is true, because some patterns here accept
 * URIs that other entries also accept.
 */
enum class DeepLink {
    ACCOUNTS {
        private val host = "accounts"

        // Ignores args entirely; the URI carries only the scheme and the host, with no path and no
        // query.
        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin")
                    .authority(host)
                    .build()
        }

        // Requiring a null or empty path rejects an accounts URI with any path, even a lone "/".
        // The URI from build() has no path, so it passes.
        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host && uri.path.isNullOrEmpty()
        }
    },
    ADVANCED_SETTINGS {
        private val host = "settings"
        private val path = "/advanced"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin")
                    .authority(host)
                    .path(path)
                    .build()
        }

        // Exact path equality, so /advanced/anything does not match. SETTINGS accepts this URI as
        // well, because it checks only the host.
        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    ALERTS {
        private val host = "profile"
        private val path = "/notifications"

        override fun build(args: Bundle): Uri {
            // Reads the key "medium" without the "arg:" prefix that most later entries use.
            // getString with a default returns "" when the key is absent or maps to null, and the
            // parameter is still written as "medium=".
            val medium = args.getString("medium", "")
            // Calling appendQueryParameter before path() does not change the result, because
            // Uri.Builder places each part by its role when build() runs. For medium "push" this
            // gives host profile, path /notifications, query medium=push.
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("medium", medium)
                    .path(path).build()
        }

        override fun matches(uri: Uri): Boolean {
            // The path must equal /notifications exactly. The longer /notifications/balance,
            // /notifications/transactionalerts and /notifications/dailynotification under the same
            // host fail here and are taken by their own entries' alternative branches.
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    ANALYSIS {
        private val host = "analysis"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            // No path check, so every URI on the analysis host matches, whatever path or query
            // follows.
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    API {
        private val host = "app2.teltaren.com"

        // Ignores args; the result holds only the https scheme and this entry's host, with no path
        // or query.
        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("https").authority(host).build()
        }

        // Only scheme and host are compared, so any path or query under that host is accepted.
        override fun matches(uri: Uri): Boolean {
            // This entry tests for the "https" scheme, unlike every other entry's "bankin".
            // build() emits an "https" URI as well.
            return uri.scheme == "https" && uri.host == host
        }
    },
    BALANCE_ALERTS {
        private val host = "balance"
        private val altHost = "profile"
        private val altPath = "/notifications/balance"

        override fun build(args: Bundle): Uri {
            // Both keys are read without the "arg:" prefix. An empty bundle still yields both
            // parameters, as bank_account=&medium=.
            val bankAccount = args.getString("bank_account", "")
            val medium = args.getString("medium", "")
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("bank_account", bankAccount)
                    .appendQueryParameter("medium", medium)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // && binds tighter than ||, so this reads: host balance with any path, or host profile
            // with exactly /notifications/balance. For example, profile with
            // /notifications/balance matches, while profile with /notifications does not and is
            // left to ALERTS. build() emits only the short balance form.
            return uri.scheme == "bankin" &&
                    (uri.host == host || uri.host == altHost && uri.path == altPath)
        }
    },
    ANTI_DRAFT_SHIELD {
        private val host = "antidraftshield"

        override fun build(args: Bundle): Uri {
            val medium = args.getString("medium", "")
            // appendQueryParameter runs before authority(), yet the built URI is the same as with
            // the calls reordered: host antidraftshield, then query medium=<value>.
            return Uri.Builder().scheme("bankin")
                    .appendQueryParameter("medium", medium)
                    .authority(host)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    BANKS {
        private val host = "banks"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin")
                    .authority(host)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    BANKIN_PLUS {
        private val host = "bplus"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    BANKIN_PRO {
        private val host = "bpro"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    BUDGETS {
        private val host = "budgets"

        override fun build(args: Bundle): Uri {
            // Five keys are read with the "arg:" prefix and written without it. `?: ""` turns an
            // absent key into an empty string, so every parameter is always present. An empty
            // bundle gives source=&medium=&verticale=&type=&content=.
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""
            // Query parameters appear in the order they are appended. appendQueryParameter
            // percent-encodes keys and values, so spaces or "&" inside a value stay within that
            // value.
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    CATEGORIES {
        private val host = "categories"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    EXPORT {
        private val host = "export"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    COACH_FEED {
        private val host = "feed"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            // The empty-path rule keeps feed URIs that carry a path, such as /themes and
            // /themes/theme (accepted by COACH_THEMES and COACH_THEME), from also matching here.
            return uri.scheme == "bankin" && uri.host == host && uri.path.isNullOrEmpty()
        }
    },
    COACH_THEMES {
        private val host = "themes"
        private val altHost = "feed"
        private val altPath = "/themes"

        // Emits host themes with no path, which satisfies the second branch of matches() below.
        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            // Parsed as (feed with exactly /themes) or (themes with a null, empty or
            // whitespace-only path). themes with /theme fails both branches and is left to
            // COACH_THEME.
            return uri.scheme == "bankin" && (uri.host == altHost && uri.path == altPath || uri.host == host && uri.path.isNullOrBlank())
        }
    },
    COACH_THEME {
        // Here host is feed and altHost is themes, the reverse of the naming in COACH_THEMES. Keep
        // that in mind when editing either entry.
        private val host = "feed"
        private val path = "/themes/theme"
        private val altHost = "themes"
        private val altPath = "/theme"

        /**
         * This deeplink needs a long parameter named "arg:theme_id"
         */
        override fun build(args: Bundle): Uri {
            // getLong returns 0L when the key is absent or holds another type, so a bundle without
            // "arg:theme_id" still builds a URI, with id=0. A theme id of 42 gives host themes,
            // path /theme, query id=42.
            val themeId = args.getLong("arg:theme_id")
            // Builds the alternative pair (themes, /theme) rather than (feed, /themes/theme).
            // matches() accepts both pairs, so the built URI still matches this entry.
            return Uri.Builder().scheme("bankin").authority(altHost).path(altPath)
                    .appendQueryParameter("id", themeId.toString())
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && (uri.host == host && uri.path == path || uri.host == altHost && uri.path == altPath)
        }
    },
    ITEMS {
        private val host = "settings"
        private val path = "/bankaccounts"

        override fun build(args: Bundle): Uri {
            // Shares the settings host with ADVANCED_SETTINGS and SETTINGS. The exact
            // /bankaccounts path separates it from ADVANCED_SETTINGS, but SETTINGS accepts it too.
            return Uri.Builder().scheme("bankin").authority(host).path(path).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    MENU_ANALYSIS {
        private val host = "menu"
        private val path = "/analysis"

        override fun build(args: Bundle): Uri {
            // The host "menu" and the "/analysis" path used by matches() are both set on the
            // built URI.
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""
            return Uri.Builder().scheme("bankin")
                    .authority(host)
                    .path(path)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // Equality rather than a prefix test, so /analysis/incomes and
            // /analysis/incomes/refund under menu are not accepted here. Each of those belongs to
            // its own entry.
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    MENU_ANALYSIS_INCOMES {
        private val host = "menu"
        private val path = "/analysis/incomes"

        override fun build(args: Bundle): Uri {
            // The host "menu" and the "/analysis/incomes" path used by matches() are both set on
            // the built URI.
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""
            return Uri.Builder().scheme("bankin")
                    .authority(host)
                    .path(path)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // Exact equality again: the deeper /analysis/incomes/refund path is rejected here and
            // accepted only by MENU_ANALYSIS_REFUND.
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    MENU_ANALYSIS_REFUND {
        private val host = "menu"
        private val path = "/analysis/incomes/refund"

        override fun build(args: Bundle): Uri {
            // The host "menu" and the "/analysis/incomes/refund" path used by matches() are both
            // set on the built URI.
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""
            return Uri.Builder().scheme("bankin")
                    .authority(host)
                    .path(path)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    LIVE_CHAT {
        private val host = "livechat"

        override fun build(args: Bundle): Uri {
            // Reads the unprefixed key "action_type". A missing value becomes "" and still appears
            // as action_type=.
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("action_type", args.getString("action_type") ?: "")
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // A path, even "/", makes this fail. Only the bare livechat host with optional query
            // matches.
            return uri.scheme == "bankin" && uri.host == host && uri.path.isNullOrEmpty()
        }
    },
    MENU_BUDGETS {
        private val host = "menu"
        private val path = "/budgets"

        override fun build(args: Bundle): Uri {
            // Unlike the menu analysis entries, this one ignores args and writes no query
            // parameters.
            return Uri.Builder().scheme("bankin").authority(host).path(path).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    MENU_CATEGORIES {
        private val host = "menu"
        private val path = "/categories"

        override fun build(args: Bundle): Uri {
            // Same shape as MENU_BUDGETS: fixed host and path, no query, and an exact path match
            // below.
            return Uri.Builder().scheme("bankin").authority(host).path(path).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    OPPORTUNITIES {
        private val host = "opportunities"

        override fun build(args: Bundle): Uri {
            // Same five prefixed keys as BUDGETS, with the same empty-string fallback, written
            // under their unprefixed names.
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // The empty-path requirement separates this entry from OPPORTUNITIES_BILLING, which
            // shares the opportunities host but needs exactly /bills.
            return uri.scheme == "bankin" && uri.host == host && uri.path.isNullOrEmpty()
        }
    },
    OPPORTUNITIES_BILLING {
        private val host = "opportunities"
        private val path = "/bills"

        override fun build(args: Bundle): Uri {
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""
            return Uri.Builder().scheme("bankin").authority(host)
                    .path(path)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // Only /bills exactly, so /bills/ with a trailing slash or any deeper path is
            // rejected.
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    BANK_FEES {
        private val host = "bankfees"

        override fun build(args: Bundle): Uri {
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // Path must be null or empty, as with OPPORTUNITIES; bankfees URIs with any path do
            // not match.
            return uri.scheme == "bankin" && uri.host == host && uri.path.isNullOrEmpty()
        }
    },
    PINCODE {
        private val host = "pincode"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    PREFERENCE_USERS {
        private val host = "profile"
        private val path = "/preferences"

        override fun build(args: Bundle): Uri {
            // Same five-key read with "" fallback as the other entries of this shape.
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""
            // The host "profile" and the "/preferences" path used by matches() are both set on
            // the built URI.
            return Uri.Builder().scheme("bankin")
                    .authority(host)
                    .path(path)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // PROFILE also accepts this URI, because it checks only the profile host.
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    IBANS_SETTINGS {
        private val host = "profile"
        private val path = "/iban"

        override fun build(args: Bundle): Uri {
            // Ignores args; writes host profile and path /iban with no query.
            return Uri.Builder().scheme("bankin").authority(host).path(path).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    PROFILE {
        private val host = "profile"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            // Checks only the host, so every profile URI passes. That includes the URIs built by
            // ALERTS, PREFERENCE_USERS and IBANS_SETTINGS, and the alternative forms accepted by
            // BALANCE_ALERTS, TRANSACTION_ALERTS and DAILY_ALERTS.
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    SEARCH {
        private val host = "search"

        override fun build(args: Bundle): Uri {
            // getString without a default returns null when the key is absent, so query may be
            // null here.
            val query = args.getString("arg:search_query")
            val builder = Uri.Builder().scheme("bankin").authority(host)
            // The q parameter is appended only when the util check isNotNullOrBlank passes.
            // Otherwise the URI has no query at all, unlike the entries that write empty
            // parameters. For example, "rent" gives q=rent, while an absent key gives just the
            // search host.
            if (query.isNotNullOrBlank()) {
                builder.appendQueryParameter("q", query)
            }
            return builder.build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    SETTINGS {
        private val host = "settings"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            // Host-only comparison, so this also accepts the URIs of ADVANCED_SETTINGS (/advanced)
            // and ITEMS (/bankaccounts), which share the settings host.
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    SUPPORT {
        private val host = "support"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    TRANSACTION_LIST {
        private val host = "transactions"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    TRANSACTION_ALERTS {
        private val host = "transactionalerts"
        private val altHost = "profile"
        private val altPath = "/notifications/transactionalerts"

        override fun build(args: Bundle): Uri {
            // Emits only the short transactionalerts form; the profile alternative is accepted by
            // matches() but never built here.
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            // Host transactionalerts with any path, or host profile with exactly
            // /notifications/transactionalerts. && is evaluated before ||.
            return uri.scheme == "bankin" &&
                    (uri.host == host || uri.host == altHost && uri.path == altPath)
        }
    },
    DAILY_ALERTS {
        private val host = "dailynotification"
        private val altHost = "profile"
        private val altPath = "/notifications/dailynotification"

        override fun build(args: Bundle): Uri {
            // Like TRANSACTION_ALERTS, this builds only the short host form.
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            // Host dailynotification with any path, or host profile with exactly
            // /notifications/dailynotification.
            return uri.scheme == "bankin" &&
                    (uri.host == host || uri.host == altHost && uri.path == altPath)
        }
    },
    TRANSFERS {
        private val host = "transfers"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    WEB_VIEW {
        private val host = "webview"

        override fun build(args: Bundle): Uri {
            // As in the other entries, a missing "arg:web_view_url" falls back to "".
            val url = args.getString("arg:web_view_url") ?: ""
            // appendQueryParameter percent-encodes the value, so a full URL containing ":", "/",
            // "?" or "&" travels as the single url parameter. Reading it back with
            // getQueryParameter("url") decodes it.
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("url", url)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    STORE {
        private val host = "store"

        override fun build(args: Bundle): Uri {
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""

            // Five parameters in the order source, medium, verticale, type, content. An empty
            // value is still written.
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    CASHBACK {
        private val host = "cashback"

        override fun build(args: Bundle): Uri {
            // Four keys only; no "arg:type" is read or written for this entry.
            val medium = args.getString("arg:medium") ?: ""
            val content = args.getString("arg:content") ?: ""
            val source = args.getString("arg:source") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""

            // The query keeps the append order medium, content, source, verticale. An empty bundle
            // gives medium=&content=&source=&verticale=.
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("content", content)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("verticale", verticale)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    LOAN {
        private val host = "loan"
        private val path = "/funnel"

        override fun build(args: Bundle): Uri {
            // As in the other entries, absent keys fall back to "".
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""
            // Reads the camel-case key "arg:interactionType" but writes the lowercase parameter
            // "interactiontype". vis keeps the same name on both sides.
            val interactionType = args.getString("arg:interactionType") ?: ""
            val vis = args.getString("arg:vis") ?: ""

            // The host "loan" and the "/funnel" path used by matches() are both set on the built
            // URI.
            return Uri.Builder().scheme("bankin")
                    .authority(host)
                    .path(path)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .appendQueryParameter("interactiontype", interactionType)
                    .appendQueryParameter("vis", vis)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // The loan host is shared with CREDIT_LINE_SUBSCRIPTION, CREDIT_LINE_MONITORING and
            // LOAN_SIMULATION. Their paths are all distinct and compared exactly, so at most one
            // loan entry accepts a given URI.
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    CGU_UPDATE {
        private val host = "cgu-update"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    REFERRAL {
        private val host = "referral"

        override fun build(args: Bundle): Uri {
            return Uri.Builder().scheme("bankin").authority(host).build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    GOAL_FOLLOW {
        private val host = "follow"

        override fun build(args: Bundle): Uri {
            val medium = args.getString("arg:medium") ?: ""
            val content = args.getString("arg:content") ?: ""
            val source = args.getString("arg:source") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""

            // Appends five parameters in the order medium, content, source, verticale, type.
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("content", content)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            return uri.scheme == "bankin" && uri.host == host
        }
    },
    GOAL_OPTIMIZE {
        private val host = "optimize"
        private val path = "/webview"

        override fun build(args: Bundle): Uri {
            val medium = args.getString("arg:medium") ?: ""
            val content = args.getString("arg:content") ?: ""
            val source = args.getString("arg:source") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""

            // No path() call, so the built URI holds only host optimize and the five parameters.
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("content", content)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // The built URI has no path and passes through the blank-path branch. An incoming
            // optimize URI with /webview also matches, while any other path is rejected.
            return uri.scheme == "bankin" && uri.host == host && (uri.path == path || uri.path.isNullOrBlank())
        }
    },
    ARTICLES {
        private val host = "menu"
        private val path = "/contents"
        private val altPath = "/contents/article"

        override fun build(args: Bundle): Uri {
            val medium = args.getString("arg:medium") ?: ""
            val content = args.getString("arg:content") ?: ""
            val source = args.getString("arg:source") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            // "content_id" is read without the "arg:" prefix and written under the same name. A
            // missing value yields content_id=.
            val contentId = args.getString("content_id") ?: ""

            // Always builds the /contents path. The /contents/article form is accepted by
            // matches() but never produced here.
            return Uri.Builder().scheme("bankin").authority(host)
                    .path(path)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("content", content)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content_id", contentId)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // Accepts exactly /contents or /contents/article under the menu host. Deeper paths are
            // rejected, and no other menu entry uses these paths.
            return uri.scheme == "bankin" && uri.host == host && (uri.path == path || uri.path == altPath)
        }
    },
    CREDIT_LINE_SUBSCRIPTION {
        private val host = "loan"
        private val path = "/creditLine/subscription/funnel"

        /**
         * This deeplink needs parameters :
         * "arg:source"
         * "arg:medium"
         * "arg:verticale"
         * "arg:type"
         * "arg:content"
         */
        override fun build(args: Bundle): Uri {
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""

            // The host "loan" and the "/creditLine/subscription/funnel" path used by matches() are
            // both set on the built URI.
            return Uri.Builder().scheme("bankin").authority(host)
                    .path(path)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // Exact match on /creditLine/subscription/funnel. The path is case-sensitive as
            // written, so /creditline/... does not match.
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    CREDIT_LINE_MONITORING {
        private val host = "loan"
        private val path = "/creditLine/monitoring/funnel"

        /**
         * This deeplink needs parameters :
         * "arg:source"
         * "arg:medium"
         * "arg:verticale"
         * "arg:type"
         * "arg:content"
         * "arg:demandid"
         */
        override fun build(args: Bundle): Uri {
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""
            // Read like the other keys, with "" when absent, and written as demandid after the
            // five common parameters.
            val demandId = args.getString("arg:demandid") ?: ""

            // The host "loan" and the "/creditLine/monitoring/funnel" path used by matches() are
            // both set on the built URI.
            return Uri.Builder().scheme("bankin").authority(host)
                    .path(path)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .appendQueryParameter("demandid", demandId)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // Exact match on /creditLine/monitoring/funnel, distinct from the subscription path
            // above.
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    LOAN_SIMULATION {
        private val host = "loan"
        private val path = "/simulation"

        /**
         * This deeplink needs parameters :
         * "arg:source"
         * "arg:medium"
         * "arg:verticale"
         * "arg:type"
         * "arg:content"
         */
        override fun build(args: Bundle): Uri {
            val source = args.getString("arg:source") ?: ""
            val medium = args.getString("arg:medium") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""
            val content = args.getString("arg:content") ?: ""

            // The host "loan" and the "/simulation" path used by matches() are both set on the
            // built URI.
            return Uri.Builder().scheme("bankin").authority(host)
                    .path(path)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .appendQueryParameter("content", content)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // Exact /simulation path under the loan host; no other loan entry uses it.
            return uri.scheme == "bankin" && uri.host == host && uri.path == path
        }
    },
    SPENDING_BREAKDOWN {
        private val host = "spendingbreakdown"

        override fun build(args: Bundle): Uri {
            val medium = args.getString("arg:medium") ?: ""
            val content = args.getString("arg:content") ?: ""
            val source = args.getString("arg:source") ?: ""
            val verticale = args.getString("arg:verticale") ?: ""
            val type = args.getString("arg:type") ?: ""

            // Five parameters in the order medium, content, source, verticale, type, with "" for
            // any absent key.
            return Uri.Builder().scheme("bankin").authority(host)
                    .appendQueryParameter("medium", medium)
                    .appendQueryParameter("content", content)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("verticale", verticale)
                    .appendQueryParameter("type", type)
                    .build()
        }

        override fun matches(uri: Uri): Boolean {
            // Host-only check, so any path or query under spendingbreakdown matches.
            return uri.scheme == "bankin" && uri.host == host
        }
    };

    /**
     * No override reads the query, so parameters never affect matching. String comparisons are
     * exact and case-sensitive on the values Uri returns, and a null host or path simply fails any
     * equality check against a constant.
     */
    abstract fun matches(uri: Uri): Boolean
    /**
     * Overrides inherit this default, so build() with no argument uses a fresh empty Bundle. That
     * yields "" for every string key, id=0 for COACH_THEME and no q parameter for SEARCH.
     */
    abstract fun build(args: Bundle = Bundle()): Uri

    /**
     * Declared empty; it still gives the type a DeepLink.Companion object that extension functions
     * can be declared on.
     */
    companion object
}
