package app.callback;

/**
 * What a list page (group, channel, coupon, activity page, drawer) tells the activity that holds
 * it. MainActivity and FightGroupsActivity implement it; GroupFragment is the page created today.
 */
public interface PageHost {

    /** Category the host shows now; the drawer passes it on as the previous category. */
    int getCategoryId();

    /** Position of the item the page scrolled to or selected. */
    void onPageSelected(int position);

    /** Whether the page's data loaded; false means the page shows its load-failed view. */
    void setLoadSucceeded(boolean succeeded);

    /** Last visible position of the list and the threshold the page loads more at. */
    void onPageChanged(int lastPosition, int threshold);

    /** Number of goods in the page, and whether the page has a header. */
    void updateCount(int count, boolean hasHeader);

    /** Notice text for the top bar; null keeps the bar without one. */
    void refreshTopBar(String notice);

    /** The list was scrolled to its end. */
    void onScrollToEnd();

    /** The page finished loading. */
    void onLoadFinished();

    /** The page's content became visible. */
    void onContentShown();

    /** The page reached its last page. */
    void onLastPageReady();

    /** The list stopped scrolling. */
    void onScrollStopped();

    /** Sent while the list scrolls; MainActivity shows its loading view then. */
    void onPushLoading();

    /** Sent once the page is laid out at its top; MainActivity then opens a pending push. */
    void onPushStart();
}
