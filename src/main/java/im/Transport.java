/*
 * Contract for sending an event payload under a context and reporting the outcome through a
 * callback.
 */
package im;

import am.ResultCallback;

import cm.EventPayload;
import cm.TransportContext;

public interface Transport {
    void send(TransportContext context, EventPayload event, ResultCallback callback);
}
