package app.category2;

import app.util.ErrorReporter;

public class StringUtils {

    /**
     * Returns "" for null or empty input, and the input unchanged if anything inside throws.
     */
    public static String removeCopySuffix(String name) {

        try {
            if (name == null || name.isEmpty()) {
                return "";
            }

            String copyMarker = "(1)";
            // A name ending with a space and the marker loses its last four characters; "Doc (1)" becomes
            // "Doc".
            if (name.endsWith(" " + copyMarker)) {
                // cuts off the last four characters
                return name.substring(0, name.length() - 4);
            } else {
                return name;
            }

        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
            return name;
        }
    }

}
