/*
 * A dialog showing one action label; tapping it either opens the report screen for a comment or
 * sends a delete request for it. The caller sets the label with setText and the comment with
 * setCommentId, and optionally setPosition and setDeleteCallback, before showing it, because
 * onCreate reads the label when the content is built and the click reads all of them. After a
 * delete succeeds, the callback receives the stored position so the caller can drop that item.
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
import com.lorridor.network.bean.CommentResultResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

public class ReportDialog extends Dialog {

    private TextView textview;
    private String text;
    private String commentId;
    private Context context;
    /**
     * Passed back unchanged to DeleteCallback after a successful delete; 0 if never set.
     */
    private int position;
    private DeleteCallback callback;
    public ReportDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ReportDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        textview = (TextView) findViewById(R.id.report_dialog_text);
        textview.setText(""+text);
        findViewById(R.id.rl_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both label and comment id must be non-empty; otherwise the tap does nothing and
                // the dialog stays open.
                if (!TextUtils.isEmpty(text)&&!TextUtils.isEmpty(commentId)){
                    // The action is chosen by comparing the label with the localized report and
                    // delete strings, so it must equal one of them exactly; any other non-empty
                    // label only closes the dialog.
                    if (context.getResources().getString(R.string.report).equals(text)){
                        String url = "xsj://report";
                        Bundle bundle = new Bundle();
                        // The screen opened by the route receives the comment id under the key
                        // commentId.
                        bundle.putString("commentId",commentId);
                        UIHelper.startActivity(context,url,bundle);
                    }else if (context.getResources().getString(R.string.delete).equals(text)){
                        BaseReq baseReq = new BaseReq();
                        baseReq.addContent("commentId",commentId);
                        // dismiss below runs as soon as this call returns, not when the response
                        // arrives.
                        HttpConnection.getInstance().sendPostReq(537,
                                HttpType.POST,CommentResultResp.class, new NetworkCallback() {
                                    @Override
                                    public void onResponse(boolean isSuccess, Object bean) {
                                        // The callback fires only on success and only if one was
                                        // set; a failure is just logged.
                                        if (isSuccess){
                                            if (callback!=null){
                                                callback.callBack(position);
                                            }
                                        }else {
                                            Logger.e("delete_comment","failed:"+bean.toString());
                                        }
                                    }
                                },baseReq.getContent());
                    }
                    // Reached for both actions and for an unmatched label, as long as both fields
                    // were non-empty.
                    dismiss();
                }
            }
        });
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDeleteCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the position given through setPosition once the delete request succeeds.
     */
    public interface DeleteCallback{
        public void callBack(int position);
    }
}
