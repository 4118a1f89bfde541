package unnamed;

import java.util.Arrays;
import java.util.List;

public class FilterUtils {

    /**
     * Every filter, in the order the player lists them, starting with the unfiltered DEFAULT.
     */
    public static List<FilterType> allFilters() {
        return Arrays.asList(FilterType.values());
    }
}
