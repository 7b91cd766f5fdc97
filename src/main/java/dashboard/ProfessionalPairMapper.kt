package dashboard

import app.environment.UserEnvironment
import app.environment.UserEnvironmentSwitch

// Mapper suspendable
private suspend fun mapProfessionalPair(profile: UserEnvironmentSwitch, ids: List<Long>): Pair<Boolean, List<Long>> =
    (profile.userEnvironment == UserEnvironment.PROFESSIONAL) to ids
