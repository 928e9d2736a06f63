package dashboard;

/**
 * One tile of a menu grid (icon, title and the screen it opens), or a section header.
 */
public class DashboardItem {
    public int iconRes;
    public String title;
    public Class<?> activityClass;
    public boolean isHeader;

    public DashboardItem(int iconRes, String title, Class<?> activityClass) {
        this.iconRes = iconRes;
        this.title = title;
        this.activityClass = activityClass;
    }

    /**
     * A header has no icon or screen: iconRes stays 0 and activityClass null.
     */
    public DashboardItem(boolean isHeader, String title) {
        this.isHeader = isHeader;
        this.title = title;
    }
}
