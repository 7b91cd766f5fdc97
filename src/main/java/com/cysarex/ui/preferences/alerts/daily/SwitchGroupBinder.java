/*
 * Keeps a value of type E in step with a group of MaterialSwitch views; subclasses supply how to
 * find the switches, write a value to them, read it back and pass it to a listener of type L. bind
 * attaches one checked-change callback to every switch and writes the stored value to them. After
 * that, each user toggle reads the whole group's value and hands it to notifyListener. setValue
 * updates the switches only while bound, and unbind detaches the callbacks.
 */
package com.cysarex.ui.preferences.alerts.daily;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.List;

abstract class SwitchGroupBinder<E, L> {

    private E value;
    private L listener;
    private List<MaterialSwitch> switches;
    private boolean bound = false;
    /**
     * True means toggles are forwarded; it is false only while refreshSwitches writes the value.
     */
    private boolean suppressed = true;

    SwitchGroupBinder(E value) {
        this.value = value;
    }

    private void refreshSwitches() {
        // Switch callbacks are ignored while the value is applied to the switches
        suppressed = false;
        applyValue(value);
        suppressed = true;
    }

    /**
     * Every switch in the group shares this callback, so toggling one switch reports the value
     * read from all of them.
     */
    private void onSwitchChecked(CompoundButton compoundButton, boolean b) {
        if (suppressed) {
            notifyChange();
        }
    }

    private void notifyChange() {
        if (!bound) {
            return;
        }
        notifyListener(getValue(), listener);
    }

    public abstract void applyValue(E value);

    public abstract E readValue();

    public abstract List<MaterialSwitch> findSwitches(View view);

    public abstract void notifyListener(E value, L listener);

    public void bind(View view, L listener) {
        if (listener == null) {
            throw new NullPointerException("listener shouldn't be null");
        }
        // Rebinding first detaches the callbacks from the previous switches, so old views stop
        // reporting.
        if (bound) {
            unbind();
        }
        bound = true;
        this.switches = findSwitches(view);
        this.listener = listener;
        CompoundButton.OnCheckedChangeListener checkedChangeListener = this::onSwitchChecked;
        for (MaterialSwitch s : switches) {
            s.setOnCheckedChangeListener(checkedChangeListener);
        }
        // Runs after the callbacks are attached, but the changes it makes do not reach the
        // listener.
        refreshSwitches();
    }

    public void unbind() {
        if (switches == null) {
            return;
        }
        for (MaterialSwitch s : switches) {
            s.setOnCheckedChangeListener(null);
        }
        switches.clear();
        switches = null;
        listener = null;
        bound = false;
    }

    public E getValue() {
        if (!bound) {
            // While unbound this returns null, not the stored value.
            return null;
        }
        // Stores what was read, so a later refresh writes back the current switch state.
        return value = readValue();
    }

    public void setValue(E value) {
        // Kept even while unbound and written to the switches on the next bind.
        this.value = value;
        if (!bound) {
            return;
        }
        refreshSwitches();
    }

}
