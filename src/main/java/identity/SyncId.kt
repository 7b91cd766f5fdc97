package identity

import java.util.UUID

/** Id of the legacy synchronisation work request, fixed for the life of the process. */
val syncId: UUID = UUID.randomUUID()
