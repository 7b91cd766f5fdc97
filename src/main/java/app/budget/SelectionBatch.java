/*
 * Groups selected ids with their detailed accounts; ids start as an empty list and items as null.
 */
package app.budget;

import com.cysarex.data.entity.TransferAccountDetailed;

import java.util.ArrayList;
import java.util.List;

public class SelectionBatch {

    public boolean active = false;
    public List<Long> ids = new ArrayList<>();
    public List<TransferAccountDetailed> items = null;
}
