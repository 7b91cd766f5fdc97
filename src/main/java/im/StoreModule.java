/*
 * Supplies the event store: provideStore builds a new SQLiteEventStore from the context, the event
 * writer and the backend factory.
 */
package im;

import android.content.Context;

import jm.BackendFactory;
import jm.EventStore;
import jm.SQLiteEventStore;

import km.EventWriter;

import mm.BackendConfig;

public abstract class StoreModule {
    static EventStore provideStore(
            Context context,
            EventWriter writer,
            BackendFactory backendFactory,
            BackendConfig config
    ) {
        return new SQLiteEventStore(context, writer, backendFactory);
    }
}
