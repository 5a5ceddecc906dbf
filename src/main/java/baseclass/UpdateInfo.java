/*
 * Turns an update-check JSON reply into an UpdateInfo, reading the object under "result" when
 * present and the top-level object otherwise. Only the flags and download details are parsed.
 * Status, version, title, versionName and maxTimes are left for callers to fill through the
 * setters or fields.
 */
package baseclass;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * @Functional Description:升级信息
 */

public class UpdateInfo {

    private int status = 0;
    private int version = 0;
    private String content = null;
    private String title = null;
    private String url = null;

    public boolean hasUpdate = false;
    public boolean isSilent = false;
    public boolean isAutoInstall = true;
    public boolean isIgnorable = true;
    public int maxTimes = 0;
    public long size;

    public String versionName;
    public String md5 = "app";
    public boolean isForce = false;

    /**
     * Throws JSONException for malformed text, or when "result" exists but is not an object.
     */
    public static UpdateInfo parse( String info ) throws JSONException {
        JSONObject object;

        object = new JSONObject( info );

        return parse( object.has( "result" ) ? object.getJSONObject( "result" ) : object );
    }

    private static UpdateInfo parse( JSONObject root ) {
        UpdateInfo info = new UpdateInfo();

        if ( root != null ) {
            info.hasUpdate = root.optBoolean( "hasUpdate", false );

            // When hasUpdate is false or absent, every other field keeps its default, so md5 stays
            // "app". When it is true, a missing md5, content or url becomes the empty string
            // returned by optString.
            if ( info.hasUpdate ) {
                info.isSilent = root.optBoolean( "isSilent", false );
                info.isForce = root.optBoolean( "isForce", false );
                // isAutoInstall defaults to the opposite of isSilent:
                // {"hasUpdate":true,"isSilent":true} gives isSilent true, isAutoInstall false,
                // isIgnorable true and size 0.
                info.isAutoInstall = root.optBoolean( "isAutoInstall", !info.isSilent );
                info.isIgnorable = root.optBoolean( "isIgnorable", true );
                info.content = root.optString( "content" );
                info.url = root.optString( "url" );
                info.md5 = root.optString( "md5" );
                info.size = root.optLong( "size" , 0 );
            }
        }

        return info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus( int status ) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent( String content ) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl( String url ) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion( int version ) {
        this.version = version;
    }
}
