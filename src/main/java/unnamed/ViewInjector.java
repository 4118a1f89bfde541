package unnamed;

import com.zensarel.videodownloaderforinstagram.view.DownloadView;

import org.greenrobot.eventbus.EventBus;

/**
 * Member injection for DownloadView: the component hands it the shared bus.
 */
public final class ViewInjector {

    public static void injectBus(DownloadView instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
