// Stand-in for the Alibaba Baichuan trade SDK (not served): how to show a Taobao page.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    private final OpenType openType;
    private final boolean needPush;
    private String clientType;

    public AlibcShowParams(OpenType openType, boolean needPush) {
        this.openType = openType;
        this.needPush = needPush;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
