/*
 * Connects the notification settings view to the UserPreferences repository in both directions. On
 * attach, two coroutines turn the repository's Rx streams for the daily setting and the daily
 * pushes into flows and pass each emission to the view's render methods. The save calls each start
 * an Rx subscription that runs the repository write on the io scheduler and hands the result to
 * the view on the main thread. unbind stops both collectors and both save subscriptions before
 * calling the base unbind.
 */
package app.notification.presenter

import app.base.BasePresenter
import app.util.extractErrorCode
import com.cysarex.data.entity.DailyNotificationSetting
import com.cysarex.data.entity.DailyPush
import com.cysarex.data.repository.UserPreferences
import com.cysarex.utils.Resource2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class NotificationSettingsPresenter(mRepository: UserPreferences)
    : BasePresenter<NotificationSettingsView>(), NotificationSettingsActions {

    private val repository: UserPreferences = mRepository
    /**
     * Holds only the latest push save; observeDailyPush disposes the previous one first, so a
     * quick second toggle stops delivery of the first result.
     */
    private var pushSubscription: Disposable? = null
    private var settingSubscription: Disposable? = null
    private val viewDisposables: CompositeDisposable = CompositeDisposable()
    private val destroyDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Only the Job is kept from each ad hoc CoroutineScope, so cancelling it is the only way to
     * stop that collector.
     */
    private var settingJob: Job? = null
    private var pushJob: Job? = null
    private val dailySettingSubject: Subject<Resource2<DailyNotificationSetting>> = PublishSubject.create()
    private val dailyPushSubject: Subject<Resource2<List<DailyPush>>> = PublishSubject.create()

    override fun attach(presenter: NotificationSettingsView) {
        super.attach(presenter)
        // Each attach starts collectors in new Main-dispatcher scopes; a later attach or unbind
        // cancels them.
        settingJob?.cancel()
        // Dispatchers.Main keeps every renderSetting call on the UI thread.
        settingJob = CoroutineScope(Dispatchers.Main).launch {
            repository.getDailyNotificationSetting().asFlow()
                .collect(
                    object : FlowCollector<Resource2<DailyNotificationSetting>> {
                        override suspend fun emit(value: Resource2<DailyNotificationSetting>) {
                            handleSetting(value)
                        }

                        private suspend fun handleSetting(setting: Resource2<DailyNotificationSetting>) {
                            // The view can already be gone before the job is cancelled; the safe
                            // call then drops the emission.
                            val currentView = getView()
                            currentView?.renderSetting(setting)
                        }
                    }
                )
        }
        pushJob?.cancel()
        pushJob = CoroutineScope(Dispatchers.Main).launch {
            repository.getDailyPushed().asFlow()
                .collect(
                    object : FlowCollector<Resource2<List<DailyPush>>> {
                        override suspend fun emit(value: Resource2<List<DailyPush>>) {
                            handlePushes(value)
                        }

                        private suspend fun handlePushes(pushes: Resource2<List<DailyPush>>) {
                            val currentView = getView()
                            currentView?.renderPushes(pushes)
                        }
                    }
                )
        }
    }

    /**
     * clear disposes the members but leaves the container usable, unlike the dispose in unbind.
     */
    override fun destroy() {
        destroyDisposables.clear()
        super.destroy()
    }

    override fun unbind() {
        settingJob?.cancel()
        pushJob?.cancel()
        settingSubscription?.dispose()
        pushSubscription?.dispose()
        // A disposed CompositeDisposable disposes anything added to it later at once, so both
        // containers stay unusable after unbind.
        viewDisposables.dispose()
        destroyDisposables.dispose()
        super.unbind()
    }

    /**
     * Writes the enabled flag for dailyPush.accountId and shows the repository's answer via
     * showPush.
     */
    override fun observeDailyPush(dailyPush: DailyPush) {
        pushSubscription?.dispose()
        val observable = repository.saveAccountNotificationSettings(dailyPush.accountId, dailyPush.isEnabled)
        // Results are only delivered while a view is attached
        pushSubscription =
            observable.filter { isViewAttached() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { data -> getView()!!.showPush(data) },
                    Consumer { err -> extractErrorCode(err) }
                )
    }

    /**
     * Same flow as observeDailyPush, but saves the whole DailyNotificationSetting and answers
     * through showSetting.
     */
    override fun observeSetting(setting: DailyNotificationSetting) {
        settingSubscription?.dispose()
        val observable = repository.saveDailyNotificationSettings(setting)
        // Supplying the error Consumer keeps a failure from reaching RxJava's global error
        // handler; the error is passed to extractErrorCode instead.
        settingSubscription =
            observable.filter { isViewAttached() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { data -> getView()!!.showSetting(data) },
                    Consumer { err -> extractErrorCode(err) }
                )
    }
}
