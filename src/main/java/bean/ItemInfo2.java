package bean;

/**
 * Plain public-field data holder; every field starts at 0 or null.
 */
public class ItemInfo2
{

    public int height;
    public int position;
    public String subtitle;
    public String title;
    public int type;
    public String url;
    public int width;
    /** The Wi-Fi MAC sent with signed requests; no API gives it on current Android, so it stays null. */
    public String macAddress;

    public ItemInfo2()
    {
    }
}
