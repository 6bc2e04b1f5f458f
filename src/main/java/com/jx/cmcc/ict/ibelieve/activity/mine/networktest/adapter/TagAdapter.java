/*
 * Shows a list of Choice items as tags, with one tag_item row per choice and the choice's name as
 * its text. Callers fill the backing list in one of two ways: onlyAddAll appends to it, and
 * clearAndAddAll replaces its contents. Both tell the attached view to redraw.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.Choice;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<Choice> choices;

    public TagAdapter(Context context) {
        this.context = context;
        choices = new ArrayList<Choice>();
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    @Override
    public Choice getItem(int position) {
        return choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no text from an
        // earlier position can carry over.
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tag);

        Choice choice = choices.get(position);
        // A choice with a null name leaves the layout's default text in place.
        if (choice.choiceName != null) {
            tv.setText(choice.choiceName);
        }
        return view;
    }

    /**
     * Appends after the existing choices and keeps any duplicates; notifyDataSetChanged makes the
     * list ask getCount and getView again.
     */
    public void onlyAddAll(List<Choice> datas) {
        choices.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Clearing first and then delegating gives a single change notification that covers both
     * steps.
     */
    public void clearAndAddAll(List<Choice> datas) {
        choices.clear();
        onlyAddAll(datas);
    }
}
