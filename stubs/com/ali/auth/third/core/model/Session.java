// Stand-in for the Alibaba (Taobao) auth SDK (not served): the signed-in Taobao user.
package com.ali.auth.third.core.model;

public class Session {

    public String avatarUrl;
    public String nick;
    public String openId;
    public String openSid;
}
