// Stand-in for the Alibaba (Taobao) auth SDK (not served): a Taobao user's public data.
package com.ali.auth.third.core.model;

public class User {

    public String avatarUrl;
    public String nick;
    public String openId;
    public String openSid;

    @Override
    public String toString() {
        return "User{nick=" + nick + ", openId=" + openId + ", avatarUrl=" + avatarUrl + "}";
    }
}
