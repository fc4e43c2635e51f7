// Stand-in for the Alibaba (Taobao) auth SDK (not served): result codes of its callbacks.
package com.ali.auth.third.core.model;

public class ResultCode {

    public static final ResultCode USER_CANCEL = new ResultCode(10003);

    public final int code;

    public ResultCode(int code) {
        this.code = code;
    }
}
