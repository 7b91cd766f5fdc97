/*
 * Stores the texts, an amount, a NorsaRa, a goal id, a GoalViewModel, six callbacks and two change
 * ints for a goal card. When invoked with a Composer and an Integer, it forwards everything to
 * GoalCardKt.forwardGoalCard and returns that call's result. The fields are final and never read
 * anywhere else here, so every invocation makes an identical call.
 */
package app.goal.ui;

import app.norsara.NorsaRa;

import com.teltaren.goal.GoalViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class NorsaRaFunction implements Function2 {
    public final String title;
    public final String subtitle;
    public final double amount;
    public final String currencyCode;
    public final String status;
    public final NorsaRa goal;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final Function2 onSave;
    public final Function2 onCancel;
    public final String icon;
    public final long goalId;
    public final Function0 onInfo;
    public final Function0 onHistory;
    public final GoalViewModel viewModel;
    public final int changed;
    public final int changed1;

    /**
     * The String parameters title, subtitle, currencyCode, status and icon share a type, and so do
     * the Function0 and Function2 callbacks. A swapped pair therefore compiles silently, so the
     * argument order has to be kept identical to the forwarding call.
     */
    public NorsaRaFunction(String title, String subtitle, double amount, String currencyCode, String status, NorsaRa goal, Function0 onEdit, Function0 onDelete, Function2 onSave, Function2 onCancel, String icon, long goalId, Function0 onInfo, Function0 onHistory, GoalViewModel viewModel, int changed, int changed1) {
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.status = status;
        this.goal = goal;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.icon = icon;
        this.goalId = goalId;
        this.onInfo = onInfo;
        this.onHistory = onHistory;
        this.viewModel = viewModel;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer and Integer from invoke are cast and appended after the two captured change
        // ints. An argument of another type throws ClassCastException before the card function
        // runs.
        return GoalCardKt.forwardGoalCard(title, subtitle, amount, currencyCode, status, goal, onEdit, onDelete, onSave, onCancel, icon, goalId, onInfo, onHistory, viewModel, changed, changed1, (Composer) obj, (Integer) obj2);
    }
}
