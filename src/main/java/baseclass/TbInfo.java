/*
 * Holds a login flag, nickname and avatar URL as public fields.
 */
package baseclass;

public class TbInfo {
    public boolean isLogin;
    public String nick;
    public String avatarUrl;
}
