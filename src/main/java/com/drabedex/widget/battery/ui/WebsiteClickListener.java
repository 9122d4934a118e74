/*
 * Click handler that opens a web address with a VIEW intent, letting the system choose which app
 * handles it.
 */
package com.drabedex.widget.battery.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WebsiteClickListener implements View.OnClickListener {
    final InfoView infoView;

    WebsiteClickListener(InfoView infoview){
        super();
        infoView = infoview;
    }

    @Override
    public final void onClick(View view){
        // The URI text is rebuilt from the byte array with the platform default charset on every
        // click.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(new String(new byte[] {
                104, 116, 116, 112, 58, 47, 47, 119,
                        119, 119, 46, 99, 97, 121, 110, 97,
                        120, 46, 99, 111, 109
        })));
        // Throws ActivityNotFoundException if no installed app can handle the VIEW intent.
        infoView.getContext().startActivity(intent);
    }
}
