package app.resources.ids;

/**
 * Resource id constants.
 */
public final class StringIds {

    /**
     * firstId and secondId are consecutive, while thirdId stands apart at a higher value.
     */
    public static final int firstId = 2131886090;

    public static final int secondId = 2131886091;

    public static final int thirdId = 2131886130;
}
