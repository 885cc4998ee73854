/*
 * Shows a static about page: the view is inflated only when a container is supplied, and its
 * WebView then loads an HTML page bundled in the app's assets.
 */
package com.zenvevo.transit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvevo.transit.R;

public class AboutFragment extends Fragment {
    private WebView webView;

    public static AboutFragment newInstance() {

        AboutFragment fragment = new AboutFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View view = null;

        // With no container the method returns null, so no view is shown and webView stays unset.
        if (parent == null) {
            // No container to inflate into
        } else {
            view = inflater.inflate(R.layout.about, parent, false);

            // Init views
            webView = (WebView) view.findViewById(R.id.aboutWebView);
            webView.loadUrl("file:///android_asset/about.html");
        }

        return view;
    }
}
