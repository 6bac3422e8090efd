/*
 * Collects the strings and integers that the watch face and the launcher exchange: intent action
 * names, Bundle extra keys, mode, lifecycle, event and cover codes, shared preference names and
 * storage paths. The nested classes only group these values. LauncherBridgeHelper sends and
 * matches the Command actions and writes and reads the Extra keys when it builds and parses
 * Bundles. An incoming action string that matches none of its case labels is ignored there, so
 * both sides must use identical text.
 */
package com.heytap.wearable.support.watchface.runtime;

import android.os.Environment;

public final class Constants {

    /**
     * Action strings sent with each Bundle in either direction. They are compile-time constants,
     * which is what lets LauncherBridgeHelper use them as case labels in its switch on the action.
     */
    public static final class Command {
        public static final String ACTIVATE_COMPLICATIONS = "heytap.wearable.intent.action.watchface.ACTIVATE_COMPLICATIONS";
        public static final String DEACTIVATE_COMPLICATIONS = "heytap.wearable.intent.action.watchface.DEACTIVATE_COMPLICATIONS";
        public static final String ON_MODE_CHANGED = "heytap.wearable.intent.action.watchface.ON_MODE_CHANGED";
        public static final String FIRST_FRAME_FINISHED = "heytap.wearable.intent.action.watchface.FIRST_FRAME_FINISHED";
        public static final String SET_COMPLICATION_PROVIDERS = "heytap.wearable.intent.action.watchface.SET_COMPLICATION_PROVIDERS";
        public static final String SET_DEFAULT_SYSTEM_PROVIDER = "heytap.wearable.intent.action.watchface.SET_DEFAULT_SYSTEM_PROVIDER";

        /**
         * From this action down, ACTIVATE_LOCATION and ON_LONG_CLICK_JUMP_TO_EDIT are sent by the
         * watch face, and every other action is handled when it arrives from the launcher.
         */
        public static final String ON_COMPLICATION_DATA_UPDATE = "heytap.wearable.intent.action.watchface.ON_COMPLICATION_DATA_UPDATE";
        public static final String ON_LIFECYCLE_CHANGED = "heytap.wearable.intent.action.watchface.ON_LIFECYCLE_CHANGED";
        public static final String SET_UPDATE_WATCH_FACE = "heytap.wearable.intent.action.watchface.SET_UPDATE_WATCH_FACE";
        public static final String ACTIVATE_LOCATION = "heytap.wearable.intent.action.watchface.ACTIVATE_LOCATION";
        public static final String ON_LOCATION_DATA_UPDATE = "heytap.wearable.intent.action.watchface.ON_LOCATION_DATA_UPDATE";
        public static final String ON_LONG_CLICK_JUMP_TO_EDIT = "heytap.wearable.intent.action.watchface.ON_LONG_CLICK_JUMP_TO_EDIT";
        public static final String ON_BACK_FROM_EDIT = "heytap.wearable.intent.action.watchface.ON_BACK_FROM_EDIT";
        public static final String ON_ROLL_BACK_TIME = "heytap.wearable.intent.action.watchface.ROLL_BACK_TIME";
        public static final String ALBUM_REPLACE_DIR_EVENT_ACTION = "heytap.wearable.intent.action.watchface.ALBUM_REPLACE_DIR";
        public static final String ON_EVENT = "heytap.wearable.intent.action.watchface.ON_EVENT";
    }

    /**
     * Bundle keys for both directions. WATCH_FACE_COMPLICATION_ID holds an int array in the
     * activate and deactivate commands but a single int in the default-provider command and in
     * complication updates, so whoever reads it must know the action first.
     */
    public static final class Extra {

        /**
         * 桌面来的数据，用于通知表盘更新
         */
        public static final String COMPLICATION_DATA = "extra_complication_data";

        /**
         * complication mode of watch-face
         */
        public static final String COMPLICATION_MODE = "extra_complication_mode";

        /**
         * 系统provider id
         */
        public static final String COMPLICATION_SYSTEM_PROVIDER_ID = "extra_complication_system_provider_id";

        /**
         * 表盘唯一标识
         */
        public static final String COMPONENT_NAME = "extra_component_name";

        /**
         * 表盘距离用户是否可见 boolean
         */
        public static final String IS_VISIBLE = "extra_is_visible";

        /**
         * 设置生命周期状态
         */
        public static final String LIFECYCLE_STATE = "extra_lifecycle_state";

        /**
         * complication id
         */
        public static final String WATCH_FACE_COMPLICATION_ID = "extra_watch_face_complication_id";

        /**
         * 表盘切换模式
         */
        public static final String WATCH_FACE_MODE = "extra_watch_face_mode";

        /**
         * 表盘当前风格
         */
        public static final String WATCH_FACE_STYLE_INDEX = "extra_watch_face_style_index";

        /**
         * 定位信息
         */
        public static final String LOCATION_DATA = "extra_location_data";


        /**
         * Keys of an ON_EVENT bundle: EVENT_TYPE selects the event, and the receiver gets the
         * whole bundle so it can read the detail key that fits that type.
         */
        public static final String EVENT_TYPE = "extra_event_type";

        public static final String EVENT_COVER_TYPE = "extra_event_cover_type";

        public static final String EVENT_SCROLL_STATE = "extra_event_scroll_state";

        public static final String EVENT_USER_VISIBILITY = "extra_event_user_visibility";

        public static final String EVENT_COVER_VISIBILITY = "extra_event_cover_visibility";

        public static final String EVENT_BROADCAST_DATA = "extra_event_broadcast_data";

        public static final String EVENT_LOCK_SCREEN_STATE = "extra_event_lock_screen_state";
    }

    /**
     * Manifest names and numeric codes. The numbers travel as Bundle ints, so it is their values,
     * not their names, that must agree across processes.
     */
    public static final class WatchFace {

        public static final String CATEGORY_WATCH_FACE = "heytap.wearable.intent.category.WATCH_FACE";

        public static final String ACTION_WALLPAPER_SERVICE = "heytap.wearable.intent.action.watchface.WATCH_FACE_SERVICE";

        public static final String WATCH_FACE_STYLE_FILE = "heytap.wearable.watchface.STYLE_FILE";

        public static final String WATCH_FACE_PREVIEW_RES_ID = "heytap.wearable.watchface.PREVIEW";

        public static final String WATCH_FACE_CIRCULAR_PREVIEW_RES_ID = "heytap.wearable.watchface.PREVIEW_CIRCULAR";

        public static final String WATCH_FACE_PREVIEW_RES_ID_SMALL = "heytap.wearable.watchface.PREVIEW_SMALL";

        /**
         * 与表盘切换模式有关
         */
        public static final int WATCH_FACE_MODE_NORMAL = 0;
        /**
         * Sent under WATCH_FACE_MODE by LauncherBridgeHelper.onModeChanged.
         */
        public static final int WATCH_FACE_MODE_INTERACT = 1;


        /**
         * 与生命周期有关
         */
        public static final int LIFECYCLE_STATE_DEFAULT = 0;
        /**
         * Values 1 to 6 run in create, start, resume, pause, stop, destroy order.
         * LauncherBridgeHelper substitutes LIFECYCLE_STATE_DEFAULT (0) when the key is missing, so
         * 0 means that no state was sent.
         */
        public static final int LIFECYCLE_STATE_CREATE = 1;
        public static final int LIFECYCLE_STATE_START = 2;
        public static final int LIFECYCLE_STATE_RESUME = 3;
        public static final int LIFECYCLE_STATE_PAUSE = 4;
        public static final int LIFECYCLE_STATE_STOP = 5;
        public static final int LIFECYCLE_STATE_DESTROY = 6;


        /**
         * Values carried under EVENT_TYPE. LauncherBridgeHelper passes -1 when that key is absent,
         * which matches none of them.
         */
        public static final int EVENT_TYPE_CALL_PHONE_OUTFITS = 1;

        public static final int EVENT_TYPE_CALL_PHONE_ALBUM = 2;

        public static final int EVENT_TYPE_SCROLL_CHANGE = 3;

        public static final int EVENT_TYPE_ON_COVER = 4;

        public static final int EVENT_TYPE_LOCK_SCREEN_STATE_CHANGE = 5;

        public static final int EVENT_TYPE_BROADCAST_RECEIVED = 2;

        public static final int EVENT_TYPE_USER_VISIBILITY_CHANGE = 1;
        //cover type
        public static final int COVER_TYPE_APPLIST = 0;
        public static final int COVER_TYPE_NOTIFICATION = 1;
        public static final int COVER_TYPE_STATUSBAR = 2;
        public static final int COVER_TYPE_MORE_WATCHFACE = 3;


        /**
         * 屏幕锁屏状态
         */
        public static final int SCREEN_STATE_LOCKED = 0;
        public static final int SCREEN_STATE_UNLOCKED = 1;

    }

    /**
     * 定位默认的sp字段
     */
    public static final class Location {
        public static final String LOCATION_SP_NAME = "location_sp";
        public static final String LOCATION_LONGITUDE = "location_longitude";
        public static final String LOCATION_LATITUDE = "location_latitude";
        public static final String LOCATION_LAST_UPDATETIME = "location_lastUpdateTime";
        public static final String LOCATION_CITY = "location_city";
        public static final String LOCATION_DISTRICT = "location_district";
        public static final String LOCATION_PROVINCE = "location_province";
    }

    public static final class Complication {
        public static final String ACTION_REMOVE_COMPLICATIONS = "heytap.wearable.intent.action.complication.ACTION_REMOVE_COMPLICATIONS";
        public static final String EXTRA_COMPLICATION_IDS = "heytap.wearable.intent.extra.complication.EXTRA_COMPLICATION_IDS";

        public static final String EXTRA_LATEST_HR = "extra_latest_hr";
    }

    public static final class Album {
        /**
         * This is not a compile-time constant. It is computed from the external storage directory
         * when Album is first initialized, while reading Album's plain string constants does not
         * trigger that initialization.
         */
        public static final String ALBUM_DIR_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HeyTap/Launcher/";

        /**
         * 专辑表盘对应的存储目录
         */
        public static final String ALBUM_NAME = "Album/";

        /**
         * 回忆表盘对应的存储目录
         */
        public static final String ALBUM_MEMORY_NAME = "AlbumMemory/";

        /**
         * Bundle key for the folder tag in an ALBUM_REPLACE_DIR_EVENT_ACTION command; its value is
         * passed to onAlbumDirReplaced.
         */
        public static final String ALBUM_REPLACE_DIR_DATA_TAG = "dir_tag";

        /**
         * 专辑表盘的默认sp字段
         */
        public static final String ALBUM_SP_NAME = "album_sp";
    }

    /**
     * PACKAGE_NAME, CLASS_NAME and WATCH_FACE_CONFIG are the keys that startEditActivity fills.
     */
    public static final class LauncherExtra {
        public static final String PACKAGE_NAME = "package_name";
        public static final String CLASS_NAME = "class_name";
        public static final String BUNDLE_DATA = "bundle_data";
        public static final String LAUNCHER_PACKAGE_NAME = "com.heytap.wearable.launcher";
        public static final String WATCH_FACE_CONFIG = "watch_face_config";
    }

    public static final class WatchFaceKey {
        /**
         * Each key has the form package/class, the same layout that ComponentName.flattenToString
         * produces.
         */
        public static final String OUTFITS_KEY = "com.heytap.wearable.watchface/com.heytap.wearable.watchface.impl.outfit.WatchFaceServiceImpl";
        public static final String ALBUM_KEY = "com.heytap.wearable.watchface/com.heytap.wearable.watchface.impl.album.WatchFaceServiceImpl";
    }
}
