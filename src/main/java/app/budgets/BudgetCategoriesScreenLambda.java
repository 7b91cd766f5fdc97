/*
 * Captures twelve arguments at construction and, when invoked with two more, passes all fourteen
 * in order to BudgetCategoriesScreenKt.BudgetCategoriesScreen and returns its result. It holds no
 * logic of its own. The fields are final and set once, so each invoke repeats the same call with
 * the same Budget, longs, list, callbacks, Modifier, view model and ints, and only the two
 * trailing arguments vary.
 */
package app.budgets;

import androidx.compose.ui.Modifier;

import app.category2.Budget;

import com.cysarex.ui.budgets.categories.BudgetCategoriesScreenKt;
import com.cysarex.ui.budgets.categories.BudgetCategoriesViewModel;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class BudgetCategoriesScreenLambda implements Function2 {

    public final Budget f$0;
    public final long f$1;
    public final long f$2;
    public final List f$3;
    public final kotlin.jvm.functions.Function0 f$4;
    public final kotlin.jvm.functions.Function0 f$5;
    public final kotlin.jvm.functions.Function1 f$6;
    public final kotlin.jvm.functions.Function1 f$7;
    public final Modifier f$8;
    public final BudgetCategoriesViewModel f$9;
    public final int f$10;
    public final int f$11;

    /**
     * Stores each argument in the field of the same position, f$0 through f$11. invoke depends on
     * this order matching the parameter order of BudgetCategoriesScreen.
     */
    public BudgetCategoriesScreenLambda(Budget budget, long j, long j2,
                                                       List list, kotlin.jvm.functions.Function0 function0,
                                                       kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function1 function1,
                                                       kotlin.jvm.functions.Function1 function12, Modifier modifier,
                                                       BudgetCategoriesViewModel budgetCategoriesViewModel, int i, int i2) {
        this.f$0 = budget;
        this.f$1 = j;
        this.f$2 = j2;
        this.f$3 = list;
        this.f$4 = function0;
        this.f$5 = function02;
        this.f$6 = function1;
        this.f$7 = function12;
        this.f$8 = modifier;
        this.f$9 = budgetCategoriesViewModel;
        this.f$10 = i;
        this.f$11 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to a1.l_2 and the second is unboxed from Integer. Passing any
        // other types throws ClassCastException, and a null second argument throws
        // NullPointerException during unboxing.
        return BudgetCategoriesScreenKt.BudgetCategoriesScreen(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, (a1.l_2) obj, ((Integer) obj2).intValue());
    }
}
