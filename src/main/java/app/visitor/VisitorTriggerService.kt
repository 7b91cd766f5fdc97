package app.visitor

import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse
import wz.y_2
import yz.o_2
import yz.s_2

internal interface VisitorTriggerService {

    /**
     * Both path segments are filled from the arguments, so screenName and uvid must be non-null
     * strings.
     */
    @o_2("/visitor/v2/{screen_name}/visitors/{uvid}/trigger")
    suspend fun triggerVisitor(@s_2("screen_name") screenName : String,
                               @s_2("uvid") uvid: String
    ): y_2<SalesIQRestResponse<Any?>>
}
