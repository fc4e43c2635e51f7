/*
 * Footer row for the comment list that resolves its text, container, SunProgress and load-more
 * views in the constructor and exposes them as public fields.
 */
package com.lorridor.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.base.BaseViewHolder;
import com.lorridor.ui.widget.SunProgress;

public class CommentFootViewHolder extends BaseViewHolder {

    public TextView tv;
    public LinearLayout footView;
    public SunProgress progressBar;
    public TextView footText;

    public CommentFootViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.vh_comment_foot);
        tv = (TextView) itemView.findViewById(R.id.tv);
        // The field is typed LinearLayout, so the view with id rl_footer must be declared as a
        // LinearLayout in vh_comment_foot or the cast fails.
        footView = (LinearLayout) itemView.findViewById(R.id.rl_footer);
        progressBar = (SunProgress) itemView.findViewById(R.id.pb_footer);
        footText = (TextView) itemView.findViewById(R.id.tv_load_more);
    }
}
