package com.hm.ads.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdManager;
import com.smart.ComponentConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * referer receiver
 */

public class RefererReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String referrerRaw = intent.getStringExtra("referrer");
            if (!TextUtils.isEmpty(referrerRaw)) {
                String channelKey = "cpro";
                AMApplication app = AMApplication.getInstance();
                if (app != null) {
                    ComponentConfig config = app.getComponentConfig();
                    if (config != null) {
                        channelKey = config.getChannelKey();
                    }
                }

                String channel = AdManager.getInstance().getChannel();

                Map<String, String> props = parseQuery(referrerRaw.toLowerCase());
                // 使用主渠道号
                if (props.containsKey(channelKey)) {
                    String ref = props.get(channelKey);
                    AdManager.getInstance().setChannel(ref);
                }
                else if (channel.equals("organic") || channel.equals("other")) {
                    if(referrerRaw.toLowerCase().contains("utm_medium=organic"))
                        AdManager.getInstance().setChannel("organic");
                    else
                        AdManager.getInstance().setChannel("other");
                }
            }

            // 默认所有的都使用
            AdManager.getInstance().setReferrer(referrerRaw);


            PackageManager pkgManager = context.getPackageManager();
            //Fetch install referrer receivers
            List<ResolveInfo> receivers = pkgManager.queryBroadcastReceivers(new Intent("com.android.vending.INSTALL_REFERRER"), 0);

            for(final ResolveInfo pkg : receivers){
                String action = intent.getAction();


                //We want to invoke only other receivers, not ourselves
                if (pkg.activityInfo.packageName.equals(context.getPackageName())
                    && "com.android.vending.INSTALL_REFERRER".equals(action)
                    && !this.getClass().getName().equals(pkg.activityInfo.name)
                    && !pkg.activityInfo.name.contains("appsflyer")) {

                    try{
                        Class<?> receiverClass = Class.forName(pkg.activityInfo.name);

                        //Instantiate receiver
                        BroadcastReceiver receiver = (BroadcastReceiver)receiverClass.newInstance();

                        //Call onReceive event
                        receiver.onReceive(context, intent);

                    } catch (Throwable error){
                        // give up with error
                    }
                }
            }
        }
    }

    private Map<String, String> parseQuery(String referrerRaw) {
        Map<String, String> params = new HashMap<>();

        String query = referrerRaw;
        if(referrerRaw.contains("?"))
            query = referrerRaw.substring(referrerRaw.indexOf("?") + 1);

        String[] exprs = query.split("&");
        if(exprs.length > 0) {
            for(String expr : exprs) {
                String[] kv = expr.split("=");
                if(kv.length == 2)
                    params.put(kv[0].toLowerCase(), kv[1].toLowerCase());
            }
        }

        return params;
    }
}
