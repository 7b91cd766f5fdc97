/*
 * Checks HostMatcher.hostMatches with five URLs against one host name, run under Robolectric with
 * a plain Application so that none of the app's own startup takes part.
 */
package com.cysarex.util

import android.app.Application
import app.util.HostMatcher
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rule that tells the app's own https pages (opened in-app) from the others. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HostMatcherTest {

    @Test
    fun matchesTheHostAndItsSubdomainsOverHttpsOnly() {
        assertTrue(HostMatcher.hostMatches("https://vendor.example/help", "vendor.example"))
        assertTrue(HostMatcher.hostMatches("https://a.vendor.example", "vendor.example"))
        assertFalse(HostMatcher.hostMatches("http://vendor.example", "vendor.example"))
        // Here the host only begins with the matched name, so a match must have the name at the
        // end of the host, alone or after a dot.
        assertFalse(HostMatcher.hostMatches("https://vendor.example.evil.test", "vendor.example"))
        // This host is only the last label of the name, so it is neither the name nor one of its
        // subdomains.
        assertFalse(HostMatcher.hostMatches("https://example", "vendor.example"))
    }
}
