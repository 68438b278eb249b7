package com.lorrera.xiyouji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for FileDownloader: its service, bound as Android would. The downloader keeps its
 * connection across tests, and a second service in the same run never reports its downloads, so
 * one service is made for the whole run.
 */
public final class DownloaderHost {
    private static IBinder binder;

    private DownloaderHost() {
    }

    public static void bind() {
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        if (binder == null) binder = Robolectric.buildService(type).create().get().onBind(new Intent(app, type));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
    }
}
