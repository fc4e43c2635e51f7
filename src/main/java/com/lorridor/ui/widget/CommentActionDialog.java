/*
 * Shows a one-row dialog that, when the row is tapped, deletes a comment, opens a report screen or
 * deletes a theme reply, depending on the action chosen beforehand. Callers fill text, action,
 * objId, position and reportType through the setters before showing it, since onCreate reads text
 * and the click handler reads the rest. A successful deletion hands position and objId to the
 * DeleteCallback, if one is set, so the caller can remove that item.
 */
package com.lorridor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.bean.CommentResultResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

public class CommentActionDialog extends Dialog {

    /**
     * Values for setAction. The field starts at -1, which matches none of them, so a tap then only
     * dismisses the dialog.
     */
    public static final int COMMENT_ACTION_DEL = 0;
    public static final int COMMENT_ACTION_REPORT = 1;
    public static final int THEME_REPLY_ACTION_DEL = 2;

    private String text;
    private Context context;
    private int position;
    private int action = -1;
    private String reportType;
    private String objId;

    public CommentActionDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommentActionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        TextView textview = (TextView) findViewById(R.id.report_dialog_text);
        // The "" prefix turns a text that was never set into the literal string "null".
        textview.setText("" + text);
        findViewById(R.id.rl_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no objId a tap does nothing, and the dialog stays open.
                if (!TextUtils.isEmpty(objId)) {
                    switch (action) {
                        case COMMENT_ACTION_DEL:
                            BaseReq req = new BaseReq();
                            req.addContent("commentId", objId);
                            HttpConnection.getInstance().sendPostReq(537, HttpType.POST, CommentResultResp.class, new NetworkCallback() {
                                @Override
                                public void onResponse(boolean result, Object msgOrBean) {
                                    if (result) {
                                       // callback is read when the response arrives, so a callback
                                       // set after the request was sent is still called.
                                       if(callback!= null){
                                           callback.deleteCallBack(position,objId);
                                       }
                                    } else {
                                        Logger.e("delete_comment", "failed:" + msgOrBean.toString());
                                    }
                                }
                            }, req.getContent());
                            break;
                        case COMMENT_ACTION_REPORT:
                            // The report screen is opened by URI through UIHelper, with the object
                            // id and reportType passed in the bundle.
                            String uri = "xsj://report";
                            Bundle bundle = new Bundle();
                            bundle.putString("objId", objId);
                            bundle.putString("type", reportType);
                            UIHelper.startActivity(context, uri, bundle);
                            break;
                        case THEME_REPLY_ACTION_DEL:
                            deleteThemeReply();
                            break;
                    }
                    // The dialog is dismissed as soon as the action has been started, not when a
                    // delete response comes back.
                    dismiss();
                }
            }
        });
    }


    /**
     * Follows the same flow as the comment deletion, but sends the id as replyId and parses the
     * reply as a plain BaseResp.
     */
    private void deleteThemeReply() {
        BaseReq req = new BaseReq();
        req.addContent("replyId", objId);
        HttpConnection.getInstance().sendPostReq(539, HttpType.POST, BaseResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    if(callback!= null){
                        callback.deleteCallBack(position,objId);
                    }
                } else {
                    Logger.e("delete_comment", "failed:" + msgOrBean.toString());
                }
            }
        }, req.getContent());
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setDeleteCallback(DeleteCallback callback){
        this.callback = callback;
    }

    /**
     * This is optional: when it is null, a successful delete is reported only by the request
     * having finished.
     */
    private DeleteCallback callback;
    public interface DeleteCallback{
        void deleteCallBack(int position,String objId);
    }
}
