package com.heytap.wearable.support.watchface.runtime.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 表盘时间样式的id
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WatchFaceTimeStyleId {
    /**
     * 时间数字
     */
    int TIME_TEXT = 0;
    /**
     * 时分秒指针
     */
    int TIME_HAND = 1;
    /**
     * 多样式设置
     */
    int TIME_TEXT_DIVERSITY = 2;
    /**
     * 表盘字体样式
     */
    int TIME_FONT_PACKAGE = 3;
}
