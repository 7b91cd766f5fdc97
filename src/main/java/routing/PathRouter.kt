package routing

import android.content.Context
import android.net.Uri
import deeplink.DeepLinkRouter

/**
 * Opens the screen of an app deep link path through the app's deep link routers; a path that no
 * router knows opens nothing.
 */
object PathRouter {
    fun goTo(context: Context, path: String) {
        if (path.isEmpty()) return
        val uri = Uri.parse(path)
        DeepLinkRouter.routers().firstOrNull { it.matches(uri) }
            ?.let { context.startActivity(it.createIntent(context, uri)) }
    }
}
