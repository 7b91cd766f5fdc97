/*
 * Keeps a LottieDao as private state; its class body declares no members.
 */
package app.repository

import app.database.dao.LottieDao

class DeviceRepository(private val dao: LottieDao) {


}
