// Stand-in for the Alibaba Baichuan trade SDK (not served): a trade outcome; the stand-in never makes one.
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
