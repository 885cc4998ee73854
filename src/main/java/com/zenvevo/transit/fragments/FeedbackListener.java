/*
 * Dialog button handler that starts a feedback email through FeedbackHelper, passing it the value
 * of the fragment's h() call.
 */
package com.zenvevo.transit.fragments;

import android.content.DialogInterface;

import com.zenvevo.transit.FeedbackHelper;

class FeedbackListener implements DialogInterface.OnClickListener {
    final FilterFragment fragment;

    FeedbackListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        FeedbackHelper.sendFeedbackEmail(fragment.h());
    }
}
