package app.billing.store;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The stored category (Realm table RCategory). The parent is held both as the parentId number and
 * as a Category reference; a parentId of 0 marks a top-level category.
 */
public class Category extends RealmObject {
    /** The uncategorized category. */
    public static final long UNCATEGORIZED_ID = 1L;
    /** The miscellaneous ("divers") category. */
    public static final long DIVERS_ID = 160L;

    @PrimaryKey
    private long id;
    private String name = "";
    private String normalizedName = "";
    private String color = "";
    private String icon = "";
    private boolean custom;
    private boolean ghost;
    private boolean isDeleted;
    private long parentId;
    private Category parent;
    private boolean other;

    public Category() {
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getNormalizedName() { return normalizedName; }
    public void setNormalizedName(String normalizedName) { this.normalizedName = normalizedName; }

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }

    public boolean isCustom() { return custom; }
    public void setCustom(boolean custom) { this.custom = custom; }

    public boolean isGhost() { return ghost; }
    public void setGhost(boolean ghost) { this.ghost = ghost; }

    public boolean isDeleted() { return isDeleted; }
    public void setDeleted(boolean deleted) { this.isDeleted = deleted; }

    public long getParentId() { return parentId; }
    public void setParentId(long parentId) { this.parentId = parentId; }

    public Category getParent() { return parent; }
    public void setParent(Category parent) { this.parent = parent; }

    public boolean isOther() { return other; }
    public void setOther(boolean other) { this.other = other; }

    /** The name of the parent category, or "" for a top-level one. */
    public String getParentName() {
        return parent == null || parent.getName() == null ? "" : parent.getName();
    }

    /** A top-level category (parentId 0), which other categories may have as parent. */
    public boolean isParent() { return parentId == 0L; }

    public boolean isUncategorized() { return id == UNCATEGORIZED_ID; }

    public boolean isDivers() { return id == DIVERS_ID; }
}
