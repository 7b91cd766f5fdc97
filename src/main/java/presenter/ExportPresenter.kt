package presenter

import com.cyrotia.network.dto.json.ExportJson
import com.cysarex.ui.export.ExportView

/** Presenter of the export screen (ExportPresenterImpl). */
interface ExportPresenter {

    fun start()

    fun loadAccounts()

    fun attach(view: ExportView)

    fun detach()

    fun export(json: ExportJson)
}
