/*
 * Plain settings holder whose fields start non-null: version zero, empty strings, empty mutable
 * lists, and enabled set to true.
 */
package app.budget;

import java.util.ArrayList;
import java.util.List;

public class DefaultSettings {

    public Long version = 0L;
    public String currency = "";
    public String language = "";
    public String timezone = "";
    public String theme = "";
    public List<String> tags = new ArrayList<>();
    public List<String> excluded = new ArrayList<>();
    public Boolean enabled = true;
}
