package unnamed;

/**
 * Handed by a list screen to MainActivity, which calls onTabSelected when the first tab is
 * selected; the screen's Listener is told.
 */
public class ListCallback {

    public interface Listener {
        default void onTabSelected() {
        }
    }

    private final Listener listener;

    public ListCallback(Listener listener) {
        this.listener = listener;
    }

    public void onTabSelected() {
        listener.onTabSelected();
    }
}
