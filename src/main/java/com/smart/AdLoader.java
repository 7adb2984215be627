/*
 * Starts or reuses ad-loading tasks for a task mark. When AdTask reports the mark as loaded, the
 * cached task is fetched for the new receiver. Otherwise a new task goes through executeTask and
 * is run against the application.
 */
package com.smart;

import com.hm.adsbuisiness.AdsModule;
import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * AdLoader:广告数据读取器
 */
public class AdLoader extends AdTaskBase {

    private AdsModule adsModule;


    public AdLoader(AMApplication application, IService service, AdsModule adsModule) {
        super(application, service);
        this.adsModule = adsModule;
    }

    public AdTask loadAdWithTag(ResultReceiver resultReceiver, ATaskMark taskMark, String tag) {
        AdTask task = null;
        try {
            if (AdTask.isLoaded(taskMark)) {
                task = getCachedTask(resultReceiver, taskMark);

            } else {
                task = executeTask(new AdTaskWithTag(service, resultReceiver), taskMark, -907307337L, null);
                // The tag goes to execute along with the application.
                task.execute(application, tag);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return task;
    }

    public AdTask loadAd(ResultReceiver resultReceiver, ATaskMark taskMark) {
        AdTask task = null;
        try {
            if (AdTask.isLoaded(taskMark)) {
                task = getCachedTask(resultReceiver, taskMark);
            } else {
                task = executeTask(new AdTaskWithArgs(service, resultReceiver), taskMark, 1108091340L, null);
                task.execute(application);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return task;
    }

}
