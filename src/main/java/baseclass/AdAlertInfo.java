/*
 * Ad payload holding an image URL, a title and mid; its clear() resets only these three fields and
 * never calls super.clear(), so the inherited AdBaseInfo fields keep their values.
 */
package baseclass;

public class AdAlertInfo extends AdBaseInfo {
    public String alertBgImage = null;//大图广告url
    public String alertTitleName = null;//大图广告title
    public String mid = null;//广告id
    @Override
    public void clear() {
        alertBgImage = null;
        alertTitleName = null;
        mid = null;
    }
}
