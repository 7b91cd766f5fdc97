package res;

/**
 * Layout resource ids, under the names that the category bindings inflate them by.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int category_detail = com.cysarex.R.layout.category_detail;
    public static final int category_row = com.cysarex.R.layout.category_row;
}
