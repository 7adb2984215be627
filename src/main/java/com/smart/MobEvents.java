package com.smart;

/**
 * Resource ids by name, as the app's code reads them.
 */
public final class MobEvents {

    private MobEvents() {
    }

    /**
     * Both values are R.id ids, so they are unique within the app.
     */
    public static final class Msg {
        public static final int msg_mob_message_end = R.id.msg_mob_message_end;
        public static final int msg_mob_status_download_start = R.id.msg_mob_status_download_start;
    }
}
