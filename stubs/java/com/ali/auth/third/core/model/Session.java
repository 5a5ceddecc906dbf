/* Stand-in for the Alibaba account SDK used by the Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.ali.auth.third.core.model;

/** The signed-in account, as AlibcLogin.getSession returns it. */
public class Session {
    public String openId;
    public String nick;
    public String avatarUrl;
}
