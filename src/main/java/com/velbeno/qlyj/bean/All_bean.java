/*
 * Holds the code and message shared by every response bean here. The other beans extend it and add
 * a typed data field.
 */
package com.velbeno.qlyj.bean;

/****************************************************************
 * Discription:  通用返回 (code, msg)
 ****************************************************************/

public class All_bean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
