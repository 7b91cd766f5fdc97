/*
 * Filter options held in public fields; filtering starts off, and limit stays null until set.
 */
package app.budget;

import com.cysarex.data.entity.TransferAccountDetailed;

public class FilterCriteria {

    public boolean enabled = false;
    public TransferAccountDetailed account = null;
    public String query = null;
    public Integer limit;
}
