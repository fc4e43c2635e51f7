/*
 * Turns anchor markup in a TextView into tappable text and prepends a top label. attachHtmlLink
 * matches each anchor with a regex and reads its href, type and text with Jsoup. It then rebuilds
 * the string from the plain text between anchors, an icon placeholder for type 1 or 2, and the
 * link text, recording each link's range. It sets MyUrlSpan on those ranges and covers the
 * placeholders, found with the same regex, with MyImageSpan icons. attachSetTopLabel prepends the
 * setToTop string and draws its first two characters with SetTopLabelSpan.
 */
package com.lorridor.ui.textviewspan;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RichTextUtil {

    private final static String TAG = "RichTextUtil";

    /**
     * Both placeholders match the "<a.+?</a>" pattern themselves, which lets the second pass in
     * attachHtmlLink find them.
     */
    private final static String IMAGE_TYPE_1 = "<a1</a>";

    private final static String IMAGE_TYPE_2 = "<a2</a>";

    /**
     * 置顶至标签
     */
    public static void attachSetTopLabel(TextView textView) {
        try {


            String str = textView.getContext().getString(R.string.setToTop) + " " + textView.getText();
            textView.setText(str);
            SpannableString s = SpannableString.valueOf(textView.getText());
            SetTopLabelSpan setTopLabelSpan = new SetTopLabelSpan(textView.getContext(), textView.getTextSize(), textView.getPaddingTop(), textView.getPaddingBottom());
            // The span covers indices 0 to 2; text shorter than two characters throws
            // IndexOutOfBoundsException, which is caught and logged below.
            s.setSpan(setTopLabelSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(s);
        } catch (IndexOutOfBoundsException ie) {
            Logger.e(TAG, "attachSetTopLabel");
            Logger.e(TAG, ie.toString());
        }catch (Exception e){
            Logger.e(TAG,e.toString());
        }

    }

    /**
     * 链接处理
     */
    public static void attachHtmlLink(TextView textView) {

        SpannableString s = SpannableString.valueOf(textView.getText().toString());
        String newStr = "";
        String content,url,text,type;
        // The reluctant .+? ends each match at the nearest </a>, so adjacent anchors match
        // separately; because . skips newlines, an anchor that spans lines is not matched.
        Pattern mentionsPattern = Pattern.compile("<a.+?</a>");
        Matcher m = mentionsPattern.matcher(s);
        int end = 0,start = 0,lastEnd = 0,newStart = 0,newEnd = 0;
        List<SpanPoint> spanPoints = new ArrayList<>();
        try {

            while (m.find()) {
                 start = m.start();
                end = m.end();
                content = s.toString().substring(start, end);
                Logger.i(TAG+" - content", content);

                url="";
                text="";
                type="";

                Document document = Jsoup.parse(content);
                Elements elements = document.getElementsByTag("a");  //获取tag标签为a的所有元素集合

                if (null!=elements&&elements.size()>0){
                    Element element=elements.get(0);
                    if (element!=null) {
                        url = element.attr("href");  //获取元素的href属性
                        type = element.attr("type");
                        text = element.text();
                    }
                }

                // An anchor with no text is skipped without advancing lastEnd, so its markup stays
                // in the output as raw text.
                if (!TextUtils.isEmpty(text)) {

                    Logger.i(TAG,textView.getMeasuredHeight()+"");

                    String lastText=s.toString().substring(lastEnd, start);

                    // For "see <a href=u>x</a> now", newStr becomes "see ", x spans 4 to 5 ("see
                    // x"), a trailing space is added, and the tail gives "see x  now".
                    if (!TextUtils.isEmpty(newStr)){
                        newStr += " ";
                    }

                    newStr+=lastText;
                    lastEnd = end;

                    if (!TextUtils.isEmpty(type)) {
                        if ("1".equals(type)) {
                            newStr += IMAGE_TYPE_1;
                        }else if ("2".equals(type)) {
                            newStr += IMAGE_TYPE_2;
                        }
                    }

                    // The character-array length equals the String length, so this is the offset
                    // where the link text starts.
                    newStart = newStr.toCharArray().length;
                    newStr += text;
                    newEnd = newStr.toCharArray().length;

                    SpanPoint spanPoint = new SpanPoint(newStart, newEnd, url);
                    spanPoints.add(spanPoint);

                    newStr += " ";

                }
            }

            // If no anchor had text, the TextView is left unchanged.
            if (!TextUtils.isEmpty(newStr)) {
                // The plain text after the last link.
                newStr += s.toString().substring(lastEnd);

                SpannableString newSpanStr = SpannableString.valueOf(newStr);
                MyUrlSpan myUrlSpan = null;
                for (SpanPoint spanPoint : spanPoints) {
                    myUrlSpan = new MyUrlSpan(textView.getContext(), spanPoint.url);
                    // The recorded offsets stay valid because newStr was only ever appended to.
                    newSpanStr.setSpan(myUrlSpan, spanPoint.start, spanPoint.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                // Only exact placeholder matches get an icon; any other match, such as leftover
                // anchor markup, stays plain text.
                Matcher m2 = mentionsPattern.matcher(newSpanStr);

                MyImageSpan imageSpan;
                while (m2.find()) {
                     start = m2.start();
                     end = m2.end();
                    content = newSpanStr.toString().substring(start, end);
                    Logger.i(TAG+" - m2 - content", content);

                    if (IMAGE_TYPE_1.equals(content)) {
                        imageSpan=new MyImageSpan(textView.getContext(),R.drawable.label_pink_link);
                        newSpanStr.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }  else if (IMAGE_TYPE_2.equals(content)) {
                        imageSpan=new MyImageSpan(textView.getContext(),R.drawable.label_pink_video);
                        newSpanStr.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }


                }


                textView.setText(newSpanStr);
                // LinkMovementMethod lets the URL spans receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());

            }
        } catch (IndexOutOfBoundsException ie) {
            Logger.e(TAG, "attachHtmlLink");
            Logger.e(TAG, ie.toString());
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }


    }

}
