/*
 * Code 6102 error with the same stringResourceId as InvalidArticleLanguageId.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object InvalidLanguageCode: ChatError(6102, p_2.z2) {
    override fun toString(): String {
        return "InvalidLanguageCode"
    }
}
