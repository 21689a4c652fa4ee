/*
 * Bound Android service that owns one SmbServer for a video. Binding reads the video from the
 * intent, starts the server thread and returns a local binder. Unbinding stops the server. The
 * port, token and readiness calls all go to that server, so they need an active binding.
 */
package com.huawei.fttr.module.nas.ui.videoplay.smbservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.huawei.fttr.module.nas.model.NasFile;

import androidx.annotation.Nullable;

public class SmbService extends Service {
    // 供客户端绑定的Binder实例
    public final LocalBinder binder = new LocalBinder();

    // 定义包含Service的局部Binder类
    public class LocalBinder extends Binder {
        public SmbService getService() {
            // 返回Service实例
            return SmbService.this;
        }
    }

    // 定义一个Server变量
    public SmbServer server;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // 绑定时开启服务器的监听
        NasFile videoInfo = intent.getParcelableExtra("video_info");
        // Each onBind creates a new server thread for the "video_info" extra from the intent.
        server = new SmbServer(videoInfo);
        server.start();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (server != null) {
            // Stops the server but keeps the reference; later getters return the reset token and
            // the default port.
            server.stopServer();
        }
        return super.onUnbind(intent);
    }

    /**
     * 获取ACCESS TOKEN
     *
     * @return ACCESS TOKEN
     */
    public String getAccessToken() {
        // server is set only in onBind, so this and the other delegates require the service to
        // have been bound.
        return server.getAccessToken();
    }

    /**
     * 注册准备就绪监听
     *
     * @param listener 准备就绪监听器
     */
    public void awaitServerReady(SmbServer.ReadyListener listener) {
        server.awaitReady(listener);
    }

    /**
     * 获取端口号
     *
     * @return 端口号
     */
    public int getPort() {
        return server.getPort();
    }
}
