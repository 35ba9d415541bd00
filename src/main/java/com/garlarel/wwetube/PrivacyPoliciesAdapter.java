/*
 * Feeds a RecyclerView from a list of strings and shows each one in a plain TextView created in
 * code. The list starts empty and is replaced as a whole through updateDataSet, which then redraws
 * every row.
 */
package com.garlarel.wwetube;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the terms dialog's policy texts, one row each, in the given text colour.
 */
public class PrivacyPoliciesAdapter extends RecyclerView.Adapter<PrivacyPoliciesAdapter.ViewHolder> {
    private final int textColor;
    private ArrayList<String> policies = new ArrayList<>();

    public PrivacyPoliciesAdapter(int textColor) {
        this.textColor = textColor;
    }

    public void updateDataSet(ArrayList<String> policies) {
        // The given list is kept, not copied, and must not be null, because getItemCount calls
        // size() on it.
        this.policies = policies;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // The colour is set when a row is created, so recycled rows keep it and onBindViewHolder
        // only changes the text.
        textView.setTextColor(textColor);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(policies.get(position));
    }

    @Override
    public int getItemCount() {
        return policies.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
