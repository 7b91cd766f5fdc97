/*
 * Code 18008 error that shares its stringResourceId with InvalidLanguageCode.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object InvalidArticleLanguageId: ChatError(18008, p_2.z2) {
    override fun toString(): String {
        return "InvalidArticleLanguageId"
    }
}
