/*
 * Empty view contract that takes all of its behaviour from BaseContract.
 */
package com.cysarex.ui.preferences.alerts.daily;

import dailyalert.DailyAlertViewContract;

import mvp.BaseContract;

class DailyAlertViewStub extends BaseContract<Object> implements DailyAlertViewContract {
}
