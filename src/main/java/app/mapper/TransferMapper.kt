/*
 * Turns transfer network JSON into domain objects and keeps no state. toTransferList maps each
 * resource through toTransfer, which uses toTransferItem and toTransferListAccount for its nested
 * parts. toTransferAccount uses toTransferAccountItem for its required item and fills missing
 * values with defaults.
 */
package app.mapper

import com.cysarex.data.entity.TransferAccount
import com.cysarex.data.entity.TransferAccountDetailed
import com.cysarex.data.entity.TransferAccountItem
import com.cysarex.data.entity.TransferData
import com.cysarex.data.entity.TransferDataList
import com.cysarex.data.entity.TransferItem
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.model.transfer.TransferAccountItemJson
import com.cyrotia.network.model.transfer.TransferAccountJson
import com.cyrotia.network.model.transfer.TransferItemJson
import com.cyrotia.network.dto.transfer.TransferJson
import com.cyrotia.network.dto.transfer.TransferListAccountJson
import com.cyrotia.network.dto.transfer.TransferListJson

class TransferMapper {
    fun toTransferListAccount(transferListAccountJson: TransferListAccountJson): TransferAccount {
        return TransferAccount(
            id = transferListAccountJson.id,
            name = transferListAccountJson.name,
            iban = transferListAccountJson.iban
        )
    }

    /**
     * Absent texts become empty strings, and an absent createdAt or updatedAt becomes the current
     * BkDateTime as text. Mapping the same JSON twice can therefore give different timestamps. The
     * item is not optional here and is mapped directly.
     */
    fun toTransferAccount(transferAccountJson: TransferAccountJson): TransferAccountDetailed {
        return TransferAccountDetailed(
            id = transferAccountJson.id,
            item = toTransferAccountItem(transferAccountJson.item),
            iban = transferAccountJson.iban ?: "",
            name = transferAccountJson.name ?: "",
            isInternal = transferAccountJson.isInternal,
            token = transferAccountJson.token ?: "",
            createdAt = transferAccountJson.createdAt ?: BkDateTime.now().toString(),
            updatedAt = transferAccountJson.updatedAt ?: BkDateTime.now().toString(),
            resourceType = transferAccountJson.resourceType ?: "",
            resourceUri = transferAccountJson.resourceUri ?: "",
            bankName = transferAccountJson.bankName ?: "",
            balance = transferAccountJson.balance,
        )
    }

    fun toTransferAccountItem(transferAccountItemJson: TransferAccountItemJson): TransferAccountItem {
        return TransferAccountItem(
            id = transferAccountItemJson.id,
            status = transferAccountItemJson.status,
            transfersAllowed = transferAccountItemJson.transfersAllowed,
            bankName = transferAccountItemJson.bankName
        )
    }

    /**
     * Item, sender and receiver are optional. A null one stays null instead of failing, and the
     * other fields pass through unchanged.
     */
    fun toTransfer(transferJson: TransferJson): TransferData {
        return TransferData(
            uuid = transferJson.uuid,
            item = transferJson.item?.let { toTransferItem(it) },
            amount = transferJson.amount,
            label = transferJson.label,
            senderAccount = transferJson.senderAccount?.let { toTransferListAccount(it) },
            receiverAccount = transferJson.receiverAccount?.let { toTransferListAccount(it) },
            externalReference = transferJson.externalReference,
            resultMessage = transferJson.resultMessage,
            createdAt = transferJson.createdAt,
            updatedAt = transferJson.updatedAt,
            status = transferJson.status
        )
    }

    /**
     * A null resources list stays null rather than becoming empty, so callers can tell a missing
     * list from an empty page. Pagination passes through as is.
     */
    fun toTransferList(transferListJson: TransferListJson): TransferDataList {
        return TransferDataList(
            resources = transferListJson.resources?.map { toTransfer(it) },
            pagination = transferListJson.pagination
        )
    }

    fun toTransferItem(transferItemJson: TransferItemJson): TransferItem {
        return TransferItem(
            id = transferItemJson.id,
            resourceType = transferItemJson.resourceType,
            resourceUri = transferItemJson.resourceUri
        )
    }
}
