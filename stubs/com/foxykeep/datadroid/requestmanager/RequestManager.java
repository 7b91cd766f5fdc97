// Stand-in for DataDroid (foxykeep) 1.x com.foxykeep.datadroid.requestmanager.RequestManager: the base of an application's request manager, which keeps its own state.
package com.foxykeep.datadroid.requestmanager;

public abstract class RequestManager {

    protected RequestManager() {
    }
}
