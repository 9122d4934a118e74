package com.drabedex.widget.battery.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on the details page's banner area opens the maker's website.
 */
public final class LinkClickListener implements View.OnClickListener {
    final DetailsView detailsView;

    /**
     * The details view is kept only to reach its context when the banner area is tapped.
     */
    LinkClickListener(DetailsView detailsView) {
        super();
        this.detailsView = detailsView;
    }

    /**
     * Opens the maker's website; the ad slot's listener opens it too.
     */
    public static void openWebsite(Context context) {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new String(new byte[] {
                104, 116, 116, 112, 58, 47, 47, 119, 119, 119, 46, 99, 97, 121, 110, 97, 120, 46, 99, 111, 109}))));
    }

    @Override
    public final void onClick(View view) {
        // The browser is started from the context of the view that was tapped.
        openWebsite(detailsView.getContext());
    }
}
