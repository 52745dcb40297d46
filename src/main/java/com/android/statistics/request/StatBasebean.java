/*
 * Holds the code and message parsed from a tracking upload response; StatRequest treats code "0"
 * as success.
 */
package com.android.statistics.request;

/**
 * 请求结果
 */

public class StatBasebean  {
    private String Code;
    private String Msg;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
