/*
 * Code 6119 error matched under Conversations; it shares its stringResourceId with
 * OperatorNotPresentInTheDepartment.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object ChatOperationNotAvailableForThisOperator : ChatError(6119, p_2.L2) {
    override fun toString(): String {
        return "ChatOperationNotAvailableForThisOperator"
    }
}
