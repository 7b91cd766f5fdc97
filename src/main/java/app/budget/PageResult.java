/*
 * One page of detailed transfer accounts with a more-pages flag, a total count and a page index;
 * items start null.
 */
package app.budget;

import com.cysarex.data.entity.TransferAccountDetailed;

import java.util.List;

public class PageResult {

    public boolean hasMore = false;
    public List<TransferAccountDetailed> items = null;
    public int totalCount = 0;
    public int pageIndex = 0;
}
