package unnamed;

import android.app.Application;

import com.zensarel.videodownloaderforinstagram.AppController;

import org.greenrobot.eventbus.EventBus;

public final class AppModule {

    private AppController appController;

    public AppModule(AppController appController) {
        this.appController = appController;
    }

    Application getApplication() {
        return appController;
    }

    /**
     * Every DownloadService and DownloadView receives its EventBus from here, built with
     * no-subscriber logging turned off.
     */
    EventBus createEventBus() {
        return EventBus.builder().logNoSubscriberMessages(false).build();
    }
}
