/*
 * Supplies a list widget with one text row per search keyword, reusing recycled rows where they
 * have the expected text view.
 */
package com.lorridor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorridor.R;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyWordsAdapter extends BaseAdapter {
    private List<String> keyWords = new ArrayList<>();
    private Context context;
    public SearchKeyWordsAdapter(Context context) {
        this.context = context;
    }

    public void setKeyWords(List<String> keyWords) {
        // A null or empty list keeps the keywords already shown.
        if(keyWords != null && keyWords.size() > 0) {
            this.keyWords.clear();
            this.keyWords.addAll(keyWords);
        }
    }


    @Override
    public int getCount() {
        return keyWords.size();
    }

    @Override
    public Object getItem(int position) {
        return keyWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that lacks the text view is replaced by a fresh inflation of the row
        // layout.
        if(convertView == null || convertView.findViewById(R.id.tv) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_net_words_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        // The bounds check leaves the text unchanged for a position past the end of the list.
        if(position < keyWords.size()) {
            tv.setText(keyWords.get(position));
        }
        return convertView;
    }

    /**
     * All rows share one layout, so every position reports the single view type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
