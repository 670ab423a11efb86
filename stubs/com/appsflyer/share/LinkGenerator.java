// Stand-in for the AppsFlyer attribution SDK (an ad service, not rebuilt): the link is built here, on a host of the
// stand-in's own, from what the generator was given.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.CreateOneLinkHttpTask;

public class LinkGenerator {
    private final Uri.Builder link = new Uri.Builder().scheme("https").authority("invite.stand-in.invalid");

    public LinkGenerator(String mediaSource) {
        link.appendQueryParameter("pid", mediaSource);
    }

    public LinkGenerator setChannel(String channel) {
        link.appendQueryParameter("af_channel", channel);
        return this;
    }

    public LinkGenerator setCampaign(String campaign) {
        link.appendQueryParameter("c", campaign);
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        link.appendQueryParameter(key, value);
        return this;
    }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener responseListener) {
        responseListener.onResponse(link.build().toString());
    }
}
