/*
 * Plain bean for a WeChat access-token answer, holding its access_token and openid with one getter
 * and one setter each. Both fields stay null until set.
 */
package com.velbeno.qlyj.bean;

/****************************************************************
 * Discription:  微信 access_token 返回
 ****************************************************************/

public class Weixin_result {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
