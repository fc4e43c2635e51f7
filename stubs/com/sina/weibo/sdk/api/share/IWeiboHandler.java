// Stand-in for the Weibo SDK (not served): receiver of the share result.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
