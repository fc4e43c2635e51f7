package com.lorridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.network.bean.InitResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BcWebViewActivityTest {

    @Test
    public void couponPageOpensInTheTradeViewWithTheAppsPid() {
        InitResp init = new InitResp();
        init.setAlmmPid("mm_1000_2000_3000");
        // The init response is set before any open(), because the loaded url is checked right
        // after setup.
        XsjApp.getInstance().setInitResp(init);
        String url = "https://uland.taobao.com/coupon/edetail?e=abc&pid=mm_1_2_3&af=1";
        BcWebViewActivity page = open(url);
        // Only the pid value changes: mm_1_2_3 becomes mm_1000_2000_3000, and e and af keep their
        // places.
        assertEquals("https://uland.taobao.com/coupon/edetail?e=abc&pid=mm_1000_2000_3000&af=1",
                TopicWebViewActivityTest.loaded(page));
        assertEquals("粉丝福利购", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        page.findViewById(R.id.toolbar_right_icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertEquals("https://uland.taobao.com/coupon/edetail?e=abc&pid=mm_1000_2000_3000",
                TopicWebViewActivityTest.loaded(open("https://uland.taobao.com/coupon/edetail?e=abc&pid=mm_1_2_3")));

        assertTrue(open("").isFinishing());
    }

    private static BcWebViewActivity open(String url) {
        // Uri.encode keeps the page's own ? and & from being read as parameters of the xsj link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsj://coupon_web?url=" + Uri.encode(url)));
        return Robolectric.buildActivity(BcWebViewActivity.class, intent).setup().get();
    }
}
