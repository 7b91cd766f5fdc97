/*
 * Abstract StepOnBoardingDao base that declares no required type converters and defines no
 * queries.
 */
package app.database.dao;

import java.util.Collections;
import java.util.List;

public abstract class StubDao implements StepOnBoardingDao {
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
