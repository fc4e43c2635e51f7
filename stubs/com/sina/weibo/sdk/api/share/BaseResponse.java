// Stand-in for the Weibo SDK (not served): the result Weibo sends back for a share (errCode 0 ok, 1 cancel, 2 failed).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
    public String transaction;
}
