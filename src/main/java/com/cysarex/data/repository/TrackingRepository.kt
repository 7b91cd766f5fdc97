/*
 * Sends analytics and per-user events through the remote source and logs each outcome in the local
 * store with an isSent flag. trackEvent adapts sendTrackingEvent to RxJava as a Completable.
 * sendUserEvent and trackUserEventAsync share the same remote call and logging; the async variant
 * also collects the flow itself. trackingEvents reads the local log back as TrackingData, but only
 * in the QA flavor.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.TrackingData
import com.cysarex.database.entities.TrackingEventEntity
import com.cyrotia.network.dto.tracking.TrackingEventJson
import repository.TrackingEventRepository
import io.reactivex.rxjava3.core.Completable
import app.util.BuildFlavor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.mapper.UserEventMapper
import kotlinx.coroutines.rx3.asObservable
import kotlinx.datetime.Clock
import analytics.AnalyticsEvent
import app.repository.TrackingEventRepository as LocalTrackingEventRepository

class TrackingRepository(
    private val remoteSource: TrackingEventRepository,
    private val localSource: LocalTrackingEventRepository,
    private val mapper : UserEventMapper
) {

    val trackingEvents: Flow<List<TrackingData>>
        get() {

            // Outside QA the empty flow completes without emitting, so collectors never receive a
            // list, not even an empty one.
            val filteredEvents = if (BuildFlavor.isQa()) {
                localSource.getTrackingEvents()
            } else {
                emptyFlow()
            }

            // Each stored event's date is rendered with toString for TrackingData.
            return filteredEvents.map { events ->
                events.map { TrackingData(it.name, it.params, it.date.toString()) }
            }
        }

    fun sendTrackingEvent(eventName: String, data: HashMap<String, Any>, source: String?, profileData: HashMap<String, Any>): Flow<Result<Unit>> {
        // A null or empty source sends via trackEvent with profileData. Any other source goes
        // through trackEventFallback with the source as distinct id and no profileData.
        val request = if(source.isNullOrEmpty()) {
            remoteSource.trackEvent(TrackingEventJson(eventName, data, profileProperties = profileData))
        }else {
            remoteSource.trackEventFallback(TrackingEventJson(eventName, data, distinctId = source))
        }
        // Every result, success or failure, is stored locally with isSent set from isSuccess.
        // Nothing is sent or stored until a caller collects the returned flow.
        return request.onEach {
            localSource.insertTrackingEvents(arrayOf(TrackingEventEntity(name = eventName, params = data.toString(), date = Clock.System.now(), isSent = it.isSuccess)))
        }
    }

    /**
     * globalProperties become the request data and eventProperties the profile data.
     * fromObservable ignores emitted Result values, so a failed send still completes the
     * Completable. Only an exception thrown inside the flow makes it error.
     */
    fun trackEvent(event: AnalyticsEvent, source: String? = null): Completable {
        return Completable.fromObservable(sendTrackingEvent(event.eventName, event.globalProperties, source, event.eventProperties).asObservable())
    }

    /**
     * There is no source branch here. The stored params are the mapped event's toString, not the
     * raw data.
     */
    fun sendUserEvent(uuid: String, eventName: String, data: Any?): Flow<Result<Unit>> {
        val eventJson = mapper.createUserEvent(eventName, data)
        return remoteSource.trackUserEvent(uuid, eventJson).onEach {
            localSource.insertTrackingEvents(arrayOf(TrackingEventEntity(name = eventName, params = eventJson.toString(), date = Clock.System.now(), isSent = it.isSuccess)))
        }
    }

    // Fire-and-forget variant of sendUserEvent, run on the IO dispatcher.
    fun trackUserEventAsync(uuid: String, eventName: String, data: Any?) {
        // Each call builds a fresh scope that is not kept, so the caller can neither cancel the
        // job nor observe its outcome.
        CoroutineScope(Dispatchers.IO).launch {
            val eventJson = mapper.createUserEvent(eventName, data)
            // The empty collect() drives the flow; without it neither the request nor the local
            // insert would run.
            remoteSource.trackUserEvent(uuid, eventJson).onEach {
                localSource.insertTrackingEvents(
                    arrayOf(TrackingEventEntity(
                        name = eventName,
                        params = eventJson.toString(),
                        date = Clock.System.now(),
                        isSent = it.isSuccess
                    ))
                )
            }.collect()
        }
    }

}
