/*
 * Builds DataManagers on a given executor; createDefault supplies a single-thread one, so loads
 * run one at a time.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataManagerFactory {

    public static ExecutorService createDefault() {
        return Executors.newSingleThreadExecutor();
    }

    public static DataManager create(ExecutorService executor) {
        return new DataManager(executor);
    }
}
