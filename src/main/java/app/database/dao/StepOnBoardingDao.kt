/*
 * Adds nothing beyond BaseDao's vararg insert and upsert for StepOnBoardingEntity.
 */
package app.database.dao

import com.cysarex.database.entities.StepOnBoardingEntity

interface StepOnBoardingDao : BaseDao<StepOnBoardingEntity>
