package unnamed;

import com.zensarel.videodownloaderforinstagram.service.DownloadService;

import org.greenrobot.eventbus.EventBus;

/**
 * Member injection for DownloadService: the component hands it the shared bus.
 */
public final class DownloadServiceUtil {

    public static void injectBus(DownloadService instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
