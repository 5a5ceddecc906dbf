/* Stand-in for the Alibaba account SDK used by the Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.ali.auth.third.core.model;

/** Account details. */
public class User {
    public String userId;
    public String nick;
    public String avatarUrl;
}
