/*
 * Empty view contract that takes all of its behaviour from BaseContract.
 */
package com.cysarex.ui.preferences.alerts.transaction;

import app.preferences.contract.ObjectView;

import mvp.BaseContract;

class TransactionAlertViewStub extends BaseContract<Object> implements ObjectView {
}
