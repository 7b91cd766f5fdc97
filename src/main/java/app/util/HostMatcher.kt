package app.util

import android.net.Uri

object HostMatcher {

    fun isAppUrl(url: String) = hostMatches(url, "vendor.example")

    fun hostMatches(testedUrl: String, matchHost: String): Boolean {
        val uri = Uri.parse(testedUrl)

        if (uri.scheme != "https") return false

        // The authority keeps any user info and port, so a port makes the last label fail to
        // match.
        val host = uri.authority ?: return false

        /*
        * Every label of matchHost must equal the label of the tested authority
        * at the same position, counted from the right.
        * */
        val hostSections = matchHost.split(".")
        val testedSubDomains = host.split(".")

        // A tested host with fewer labels cannot carry every label of matchHost.
        if (hostSections.size > testedSubDomains.size) return false

        // Compares from the right, e.g. "a.vendor.example" against "vendor.example" checks
        // "example" then "vendor" and passes.
        for (i in 1..hostSections.size) {
            val compared = hostSections[hostSections.size - i]
            val tested = testedSubDomains[testedSubDomains.size - i]

            if (compared != tested) return false
        }

        return true
    }
}
