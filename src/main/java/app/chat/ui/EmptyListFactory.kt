package app.chat.ui

/** Creates a new empty mutable list. */
internal object EmptyListFactory : () -> List<AttachmentFragment.Account2> {
  /**
   * Returns a fresh mutable copy each call, so callers never share one list.
   */
  override fun invoke(): List<AttachmentFragment.Account2> = emptyList<AttachmentFragment.Account2>().toMutableList()
}
