/*
 * Robolectric checks on RichTextUtil: turning HTML links in a TextView into plain displayed text,
 * and the drawing of the set-top label. The label test counts the canvas saves before and after a
 * draw.
 */
package com.lorridor.ui.textviewspan;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RichTextUtilTest {

    @Test
    public void linkTextKeepsThePlainTextAfterTheLastLink() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText("Read <a href=\"http://m.lorridor.com/t\">this tip</a> before you buy");
        // The anchor tags are removed, and the link text stays between the plain text around it.
        RichTextUtil.attachHtmlLink(text);
        // The expected string, including the two spaces after the link text, is matched exactly.
        assertEquals("Read this tip  before you buy", text.getText().toString());
    }

    @Test
    public void setTopLabelLeavesTheCanvasAsItFoundIt() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText("Weekend deals");
        RichTextUtil.attachSetTopLabel(text);
        text.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        text.layout(0, 0, 400, text.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        // The extra save means a draw that restores more than it saves would also change the
        // count.
        canvas.save();
        int saves = canvas.getSaveCount();
        text.draw(canvas);
        assertEquals(saves, canvas.getSaveCount());
    }
}
