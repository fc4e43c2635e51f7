// Stand-in for the Alibaba Baichuan trade SDK (not served): a Taobao page with its H5 address.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    public abstract String getUrl();
}
