package res;

/**
 * Menu resource ids, under the names that the credit line screens inflate them by.
 */
public final class MenuResources {

    private MenuResources() {
    }

    public static final int simulate = com.cysarex.R.menu.menu_cl_simulate;
}
