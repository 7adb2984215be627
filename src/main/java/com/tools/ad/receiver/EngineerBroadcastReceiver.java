/*
 * Forwards package-installed and package-removed broadcasts, plus data-cleared, user-present,
 * connectivity, daemon-alarm and screen-off broadcasts, to the ad module as msg_ad_engine_outer_ad
 * messages. onReceive looks up the ADModule registered under "ad_module" in AMApplication and
 * dispatches by action. Package added and removed events carry an AppInfoPayload naming the
 * package. The four plain events carry the action string itself. Screen-off triggers an AdManager
 * refresh instead of a message. Events about this app's own package are dropped, and any exception
 * during dispatch is caught so the receiver returns quietly.
 */
package com.tools.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdManager;
import com.smart.AdSwitch;
import com.smart.AppInfoPayload;
import com.smart.MessageIds;
import com.smart.ProcessManager;
import com.tools.ad.ADModule;

public class EngineerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or empty action leaves nothing to dispatch, so return before touching the
        // application.
        if (null == intent){
            return ;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        AMApplication application = null;
        try {
            application = AMApplication.getInstance();
            if (application == null) {
                return;
            }
            // The module is fetched on every broadcast; if the application or module is not
            // available, the broadcast is dropped, not queued.
            ADModule module = (ADModule) application.getModule("ad_module");
            if (module == null) {
                return ;
            }
            switch (action) {
                case Intent.ACTION_PACKAGE_ADDED:{
                    handlePackageAdded(module,intent);
                } break;
                case Intent.ACTION_PACKAGE_REMOVED:{
                    handlePackageRemoved(module,intent);
                } break;
                case Intent.ACTION_PACKAGE_DATA_CLEARED:
                case Intent.ACTION_USER_PRESENT:
                case "android.net.conn.CONNECTIVITY_CHANGE":
                case "com.hm.aiosdk.DeamonAlarm":{
                    sendActionMessage(module,action);
                } break;
                case Intent.ACTION_SCREEN_OFF: {
                    // The gap is measured in milliseconds, and 7200000 ms is 2 h. With a last
                    // refresh at 10:00, a screen-off at 11:59 does nothing and one at 12:01
                    // refreshes, but only in the main process.
                    long now = System.currentTimeMillis();
                    // refresh at most once every two hours
                    if (ProcessManager.isMainProcess()
                            && now - AdManager.getInstance().getLastRefreshTime() > 7200000L) {
                        AdManager.getInstance().refresh();
                    }
                } break;
                // Restart, screen-on and unknown actions are accepted but ignored.
                case Intent.ACTION_PACKAGE_RESTARTED:
                case Intent.ACTION_SCREEN_ON:
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unlike handlePackageAdded, the payload holds only the package name and the action, with no
     * label, icon or install time.
     */
    private void handlePackageRemoved(ADModule module, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        // The data URI has the form package:<name>, so the scheme-specific part is the package
        // name; a null name or this app's own package is skipped.
        final String packageName = intent.getData().getSchemeSpecificPart();
        if (packageName == null
                || AMApplication.getInstance().getPackageName().equals(packageName)) {
            return;
        }
        AppInfoPayload payload = new AppInfoPayload(packageName,intent.getAction());
        Message message = Message.obtain();
        message.what = MessageIds.Messages.msg_ad_engine_outer_ad;
        message.obj = payload;
        module.sendMessage(message);
    }

    private void handlePackageAdded(ADModule module, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        final String packageName = intent.getData().getSchemeSpecificPart();
        if (packageName == null
                || AMApplication.getInstance().getPackageName().equals(packageName)) {
            return;
        }
        // Label, icon and install time of the new package are looked up through AdSwitch and
        // packed with the action into the payload the ad module receives.
        String appName = AdSwitch.getAppLabel(AMApplication.getInstance(),packageName);
        Drawable icon = AdSwitch.getAppIcon(AMApplication.getInstance(), packageName);
        long installTime = AdSwitch.getInstallTime(AMApplication.getInstance(),packageName);
        AppInfoPayload payload = new AppInfoPayload(packageName,appName,icon,installTime,intent.getAction());
        Message message = Message.obtain();
        message.what = MessageIds.Messages.msg_ad_engine_outer_ad;
        message.obj = payload;
        module.sendMessage(message);
    }

    /**
     * Here message.obj is a plain String, so the module receives either an AppInfoPayload or a
     * String under the same what value and must tell them apart by type.
     */
    private void sendActionMessage(ADModule module, String action) {
        Message message = Message.obtain();
        message.what = MessageIds.Messages.msg_ad_engine_outer_ad;
        message.obj = action;
        module.sendMessage(message);
    }
    
}
