/*
 * Abstract base implementing ActionGridDao; getRequiredConverters reports that it needs no type
 * converters.
 */
package app.database.dao;

import java.util.Collections;
import java.util.List;

public abstract class AppDatabaseImpl implements ActionGridDao {
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
