/*
 * Plain bean for a WeChat user-info answer, holding openid, nickname and headimgurl with one
 * getter and one setter each. All three fields stay null until set, so readers of nickname or
 * headimgurl must allow for null.
 */
package com.velbeno.qlyj.bean;

/****************************************************************
 * Discription:  微信用户信息
 ****************************************************************/

public class Weixin_userinfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
