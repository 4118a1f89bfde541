/*
 * Runs DatabaseHelper on Robolectric's application: records are added, counted, listed, edited and
 * deleted, and an id that is not stored changes nothing. The first test expects ids to start at 1
 * in the order of insertion, so it relies on the table being empty when the test begins.
 * updateInstaDetail returns the number of rows changed, which is 1 for a stored record and 0 for a
 * missing one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final DatabaseHelper history = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void addsListsCountsUpdatesAndDeletesRecords() {
        history.addInstaDetail(new DownloadRecord("url1", "link1", "caption1"));
        history.addInstaDetail(new DownloadRecord("url2", "link2", "caption2"));
        assertEquals(2, history.getInstaCount());
        List<DownloadRecord> records = history.getAllInstaDetails();
        DownloadRecord first = records.get(0);
        // getAllInstaDetails lists in insertion order here, and the first record added gets id 1.
        assertEquals(1, first.getId());
        assertEquals("url1 link1 caption1", first.getUrl() + " " + first.getLink() + " " + first.getCaption());

        first.setCaption("edited");
        // The update goes by the record's id, and the listing afterwards shows the edited caption
        // with url and link unchanged.
        assertEquals(1, history.updateInstaDetail(first));
        history.deleteInstaDetail(records.get(1));
        records = history.getAllInstaDetails();
        assertEquals(1, records.size());
        assertEquals("url1 link1 edited", records.get(0).getUrl() + " " + records.get(0).getLink() + " " + records.get(0).getCaption());
    }

    @Test
    public void updateAndDeleteOfAMissingIdChangeNothing() {
        history.addInstaDetail(new DownloadRecord("url", "link", "caption"));
        DownloadRecord missing = new DownloadRecord("other", "other", "other");
        // No record has id 99, since only one record was added.
        missing.setId(99);
        assertEquals(0, history.updateInstaDetail(missing));
        history.deleteInstaDetail(missing);
        assertEquals(1, history.getInstaCount());
        // The stored record keeps its caption, so neither the update nor the delete of the missing
        // id touched it.
        assertEquals("caption", history.getAllInstaDetails().get(0).getCaption());
    }
}
