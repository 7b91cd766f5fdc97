/*
 * Pairs whether the environment is professional with the given ids, passing the ids through
 * unchanged.
 */
package dashboard

import app.environment.UserEnvironment
import app.environment.UserEnvironmentSwitch

private suspend fun mapProfessionalPair2(profile: UserEnvironmentSwitch, ids: List<Long>): Pair<Boolean, List<Long>> =
    (profile.userEnvironment == UserEnvironment.PROFESSIONAL) to ids
