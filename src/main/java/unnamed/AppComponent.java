/*
 * Declares the injection entry points: one for the application and one each for DownloadService
 * and DownloadView instances.
 */
package unnamed;

import android.app.Application;

import com.zensarel.videodownloaderforinstagram.service.DownloadService;
import com.zensarel.videodownloaderforinstagram.view.DownloadView;

public interface AppComponent {
    void injectApplication(Application application);

    void injectDownloadService(DownloadService downloadService);

    void injectDownloadView(DownloadView downloadView);
}
