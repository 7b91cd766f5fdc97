/*
 * Code 6016 Conversations error that shares its resource with
 * ChatOperationNotAvailableForThisOperator.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object OperatorNotPresentInTheDepartment : ChatError(6016, p_2.L2) {
    override fun toString(): String {
        return "OperatorNotPresentInTheDepartment"
    }
}
