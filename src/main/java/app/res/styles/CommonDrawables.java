package app.res.styles;

/**
 * Drawable ids shared by the cashback components.
 */
public final class CommonDrawables {

    private CommonDrawables() {
    }

    public static final int noticeIcon = com.cysarex.R.drawable.noticeIcon;
}
