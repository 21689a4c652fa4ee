package unnamed;

/**
 * One tab of a paged screen: its page and its title.
 */
public class TabPage<T> {
    private final T page;

    private final String title;

    public TabPage(T page, String title) {
        this.page = page;
        this.title = title;
    }

    public T getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }
}
