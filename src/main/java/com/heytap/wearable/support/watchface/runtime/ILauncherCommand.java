package com.heytap.wearable.support.watchface.runtime;

import android.os.Bundle;
import android.os.Parcelable;

import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

/**
 * 从launcher控制并发送到表盘的命令
 */
public interface ILauncherCommand {

    /**
     * 设置表盘当前风格
     */
    void onStyleUpdate(int newStyle);

    /**
     * 通知表盘生命周期变化
     */
    void onLifecycleChanged(int newState);

    /**
     * 通知表盘complication数据更新
     */
    void onComplicationDataUpdate(int id, Parcelable parcelable);

    /**
     * 定位数据更新
     *
     * @param config 定位结果
     */
    void onLocationDataUpdate(LocationConfig config);

    /**
     * 从编辑页返回
     */
    void onNotifyBackFromEdit();

    /**
     * 设置跳返回时间状态
     */
    void onNotifyRollBackTime(boolean isRollTime);


    /**
     * 专辑表盘切换文件夹
     *
     * @param dirTag 文件夹标签
     */
    void onAlbumDirReplaced(String dirTag);


    /**
     * 通知表盘发生事件
     */
    void onEvent(int eventType, Bundle data);
}
