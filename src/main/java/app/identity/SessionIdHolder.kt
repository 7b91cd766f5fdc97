package app.identity

import java.util.UUID

/**
 * Identifier generated once per process.
 */
var sessionId: UUID = UUID.randomUUID()
    /**
     * The setter is private, so only this file can replace the value.
     */
    private set
