package com.hm.base.android.mob;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hm.base.android.mob.task.mark.ATaskMark;
import com.smart.AbstractAdModule;
import com.smart.BaseComponent;
import com.smart.BaseHandler;
import com.smart.ComponentConfig;
import com.smart.DeviceInfo;
import com.smart.ExtraProvider;
import com.smart.MobEvents;
import com.smart.ServiceProvider;
import com.smart.TaskCallback;
import com.smart.TaskResult;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app core. It loads the modules that its module list names, routes messages to the app,
 * the modules and the handlers that screens register, and keeps the device info.
 * <p>
 * A message goes to {@link #handleMessage}, then to each module, then to each handler in the
 * order they were added; it stops at the first that sets {@code arg1} to msg_mob_message_end.
 */
public abstract class AMApplication extends Application {

    private static final String TAG = "AMApplication";

    private static AMApplication instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler backgroundHandler;
    private final List<BaseHandler> handlers = new CopyOnWriteArrayList<>();
    private final Map<String, AbstractAdModule> modules = new LinkedHashMap<>();
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private WeakReference<Context> currentContext = new WeakReference<>(null);
    private BaseComponent component;

    /** The host application, even after a second core has been made with attachApplication. */
    public static AMApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This is set before onCreate, so everything start runs already finds it.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        start();
    }

    /** Runs this core inside a host application that the system created. */
    public void attachApplication(Application application) {
        // This must run on a core with no base context yet, because ContextWrapper refuses a
        // second one. It leaves instance unchanged.
        super.attachBaseContext(application.getBaseContext());
        start();
    }

    private void start() {
        // Any failure is logged and swallowed. The steps after it are skipped and the app runs on
        // with whatever was loaded.
        try {
            component = createComponent();
            loadModules();
            onInit();
            onPostInit();
        } catch (Exception e) {
            Log.e(TAG, "init failed", e);
        }
    }

    /**
     * Modules keep file order, which is their dispatch order. Each class needs a public
     * (AMApplication, String) constructor, and a tag lacking key or name is skipped. A repeated
     * key replaces the earlier module in the map, though that module was already inited.
     */
    private void loadModules() throws Exception {
        int resId = getModulesResId();
        if (resId == 0) {
            return;
        }
        XmlResourceParser parser = getResources().getXml(resId);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if (eventType == XmlResourceParser.START_TAG && "module".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "key");
                    String className = parser.getAttributeValue(null, "name");
                    if (key != null && className != null) {
                        AbstractAdModule module = (AbstractAdModule) Class.forName(className)
                                .getConstructor(AMApplication.class, String.class).newInstance(this, key);
                        modules.put(key, module);
                        module.init();
                    }
                }
                eventType = parser.next();
            }
        } finally {
            // The parser is closed even when a module fails to load.
            parser.close();
        }
    }

    @Override
    public void onTerminate() {
        for (AbstractAdModule module : modules.values()) {
            module.stop();
        }
        super.onTerminate();
    }

    public AbstractAdModule getModule(String id) {
        return modules.get(id);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public ComponentConfig getComponentConfig() {
        return component == null ? null : component.getComponentConfig();
    }

    /** The activity in front, or null. */
    public Context getCurrentContext() {
        return currentContext.get();
    }

    public void setCurrentContext(Context context) {
        // Weak, so a finished activity can be collected; getCurrentContext then returns null.
        currentContext = new WeakReference<>(context);
    }

    public void addHandler(BaseHandler handler) {
        handlers.add(handler);
    }

    public void removeHandler(BaseHandler handler) {
        // The list is copy-on-write, so handlers may add or remove themselves during a dispatch;
        // the running loop keeps its snapshot.
        handlers.remove(handler);
    }

    public void sendEmptyMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        sendMessage(message);
    }

    public void sendMessage(Message message) {
        sendMessageDelayed(message, 0);
    }

    /**
     * Delivery is always posted to the main thread, even with a delay of 0.
     */
    public void sendMessageDelayed(final Message message, long delay) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        }, delay);
    }

    private void dispatch(Message message) {
        // The copy is taken before any main-thread handler runs, so the background one gets every
        // message with the arg1 it was sent with.
        final Message copy = Message.obtain(message);
        background().post(new Runnable() {
            @Override
            public void run() {
                handleBackgroundMessage(copy);
            }
        });
        // handleMessage always runs; the end mark is checked only before each module and handler.
        handleMessage(message);
        for (AbstractAdModule module : modules.values()) {
            if (isEnd(message)) {
                return;
            }
            module.dispatchMessage(message);
        }
        for (BaseHandler handler : handlers) {
            if (isEnd(message)) {
                return;
            }
            handler.handleMessage(message);
        }
    }

    private static boolean isEnd(Message message) {
        // arg1 doubles as the stop flag, so a message whose arg1 equals it reaches only
        // handleMessage.
        return message.arg1 == MobEvents.Msg.msg_mob_message_end;
    }

    /**
     * The thread is made once, on the first dispatch, and never quit.
     */
    private synchronized Handler background() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /** A task has ended: the callback hears of it with the mark's status. */
    public void onTaskResult(ATaskMark mark, TaskCallback callback, Object data) {
        if (callback != null) {
            // The callback is optional, but the mark must not be null.
            callback.onTaskFinished(mark, new TaskResult(mark.getTaskStatus()), data);
        }
    }

    /** Every message, first, on the main thread. */
    protected void handleMessage(Message message) {
    }

    /** Every message again, off the main thread, for work that may block. */
    protected void handleBackgroundMessage(Message message) {
    }

    protected BaseComponent createComponent() {
        return null;
    }

    public ServiceProvider getServiceProvider() {
        return null;
    }

    protected void onInit() throws Exception {
    }

    protected void onPostInit() throws Exception {
    }

    /** The xml list of modules: {@code <module key="id" name="class"/>}; 0 for none. */
    public int getModulesResId() {
        return 0;
    }

    /** The xml list of service handlers that MobStateService loads; 0 for none. */
    public int getStateConfigResId() {
        return 0;
    }

    public String getExtraInfo() {
        return null;
    }

    public int getOptionalResId() {
        return 0;
    }

    public ExtraProvider getExtraProvider() {
        return null;
    }
}
