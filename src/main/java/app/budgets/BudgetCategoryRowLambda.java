/*
 * Works like the screen lambda beside it but targets
 * BudgetCategoriesScreenKt.CategoryLazyListScreen. The constructor fixes a String, a flag, a
 * Budget, two lists, two longs, two Function1 callbacks, a Modifier and two ints. invoke then
 * appends its own two arguments and forwards all fourteen, returning the target's result.
 */
package app.budgets;

import androidx.compose.ui.Modifier;

import app.category2.Budget;

import com.cysarex.ui.budgets.categories.BudgetCategoriesScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BudgetCategoryRowLambda implements Function2 {

    public final String f$0;
    public final boolean f$1;
    public final Budget f$2;
    public final List f$3;
    public final long f$4;
    public final long f$5;
    public final List f$6;
    public final Function1 f$7;
    public final Function1 f$8;
    public final Modifier f$9;
    public final int f$10;
    public final int f$11;

    public BudgetCategoryRowLambda(String str, boolean z, Budget budget, List list,
                                                  long j, long j2, List list2, Function1 function1, Function1 function12,
                                                  Modifier modifier, int i, int i2) {
        this.f$0 = str;
        this.f$1 = z;
        this.f$2 = budget;
        this.f$3 = list;
        this.f$4 = j;
        this.f$5 = j2;
        this.f$6 = list2;
        this.f$7 = function1;
        this.f$8 = function12;
        this.f$9 = modifier;
        this.f$10 = i;
        this.f$11 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The captured values go in positionally after the two trailing arguments are prepared.
        // obj must be an a1.l_2 and obj2 a non-null Integer, or the cast or unboxing throws before
        // CategoryLazyListScreen is reached.
        return BudgetCategoriesScreenKt.CategoryLazyListScreen(this.f$0, this.f$1, this.f$2,
                this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10,
                this.f$11, (a1.l_2) obj, ((Integer) obj2).intValue());
    }
}
