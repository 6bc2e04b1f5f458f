package unnamed;

/**
 * Data holder for one module row, persisted through LifeModuleManager.
 */
public class LifeModule {

    private Long id;
    private String account;
    private String title;
    private String icon;
    private String url;
    private String description;
    private String color;
    private String badge;
    private String tag;
    /**
     * Boxed Integer, so an unset sort order is null rather than 0.
     */
    private Integer sortOrder;
    private String subtitle;
    private String status;
    /**
     * status and visible are kept as Strings, not booleans. Any flag value here is compared as
     * text.
     */
    private String visible;
    /**
     * extra1 to extra6 are free String slots with no meaning fixed in this class.
     */
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;
    private String extra5;
    private String extra6;

    public LifeModule() {
    }

    /**
     * Nineteen positional arguments, all Strings except id and sortOrder. The order must follow
     * the field list, because swapping two Strings still compiles.
     */
    public LifeModule(Long id, String account, String title, String icon, String url, String description, String color, String badge, String tag, Integer sortOrder, String subtitle, String status, String visible, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
        this.id = id;
        this.account = account;
        this.title = title;
        this.icon = icon;
        this.url = url;
        this.description = description;
        this.color = color;
        this.badge = badge;
        this.tag = tag;
        this.sortOrder = sortOrder;
        this.subtitle = subtitle;
        this.status = status;
        this.visible = visible;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
        this.extra5 = extra5;
        this.extra6 = extra6;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

    public String getExtra6() {
        return extra6;
    }

    public void setExtra6(String extra6) {
        this.extra6 = extra6;
    }

}
