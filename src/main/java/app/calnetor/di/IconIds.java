/*
 * Collects drawable resource ids under short constant names, so screens can reference their icons
 * through one class. Each constant takes the value of one R.drawable id, and the private
 * constructor keeps the class from being instantiated.
 */
package app.calnetor.di;

/**
 * Drawable ids of the icons, under the names that the screens paint them by.
 */
public final class IconIds {

    /**
     * No instances: the class only carries static constants.
     */
    private IconIds() {
    }

    /**
     * The names mix upper case and camel case as they stand; each maps to the drawable with the
     * matching snake_case name.
     */
    public static final int BACK = com.cysarex.R.drawable.back;
    public static final int NEXT = com.cysarex.R.drawable.next;
    public static final int addIcon = com.cysarex.R.drawable.add_icon;
    public static final int bonus = com.cysarex.R.drawable.bonus;
    public static final int bonusHeader = com.cysarex.R.drawable.bonus_header;
    public static final int buttonIcon = com.cysarex.R.drawable.button_icon;
    public static final int chargeLabelIcon = com.cysarex.R.drawable.charge_label_icon;
    public static final int collapse = com.cysarex.R.drawable.collapse;
    public static final int customGoal = com.cysarex.R.drawable.custom_goal;
    public static final int dialogIcon = com.cysarex.R.drawable.dialog_icon;
    public static final int edit = com.cysarex.R.drawable.edit;
    public static final int expand = com.cysarex.R.drawable.expand;
    public static final int icon = com.cysarex.R.drawable.icon;
    public static final int percentArrow = com.cysarex.R.drawable.percent_arrow;
    public static final int previewIcon = com.cysarex.R.drawable.preview_icon;
    public static final int progressIcon = com.cysarex.R.drawable.progress_icon;
    public static final int sectionIcon = com.cysarex.R.drawable.section_icon;
}
