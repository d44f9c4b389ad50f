/*
 * Carries the upload token as a bare String in data, beside the inherited code and msg.
 */
package com.velbeno.qlyj.bean;

/****************************************************************
 * Discription:  七牛上传token
 ****************************************************************/

public class Qiniu_token extends All_bean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
