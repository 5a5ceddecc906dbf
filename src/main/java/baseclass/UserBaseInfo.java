/*
 * Holds a point count and a token string.
 */
package baseclass;

/***
 * @Functional Description:用户基础信息
 */

public class UserBaseInfo {

    public long points = 0;
    public String token = "";

    public UserBaseInfo() {}

    /**
     * Sets token to null rather than back to its starting empty string, and leaves points
     * unchanged.
     */
    public void free() {
        token = null;
    }
}
