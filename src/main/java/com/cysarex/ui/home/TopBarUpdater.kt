/*
 * Stores the subtitle count in UI state and shows chat if the count is nonzero or showChat is set.
 */
package com.cysarex.ui.home

class TopBarUpdater(
    private val viewModel: HomeViewModel,
    private val sizeSubtitlePlural: Int,
    private val showChat: Boolean
) {
    suspend fun update() {
        viewModel.uiState.emit(viewModel.uiState.value.copy(
            isShowChat = sizeSubtitlePlural != 0 || showChat,
            sizeSubtitlePlural = sizeSubtitlePlural
        ))
    }
}
