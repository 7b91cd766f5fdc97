/*
 * Titled, switchable group of transfer data entries; the list starts empty and the group starts
 * disabled.
 */
package app.budget;

import com.cysarex.data.entity.TransferData;

import java.util.ArrayList;
import java.util.List;

public class TagGroup {

    public boolean enabled = false;
    public String title = null;
    public List<TransferData> tags = new ArrayList<>();
}
