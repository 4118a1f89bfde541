/*
 * Writes blank PNGs with ImageIO into a temporary folder and decodes them with
 * BitmapDecoder.decodeScaled, checking the decoded size for each case and that a missing file
 * gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BitmapDecoderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decodesAtTheSmallestPowerOfTwoBringingTheLongestSideTo1080() throws Exception {
        // width, height, then the decoded width and height
        int[][] cases = {{1080, 1080, 1080, 1080}, {2160, 8, 1080, 4}, {8, 2161, 2, 540}};
        // In 8x2161, halving would leave a long side of 1080.5, which is over 1080, so the factor
        // 4 is used, giving 2x540 with the fractions dropped; 2160x8 only needs halving.
        for (int[] size : cases) {
            File image = folder.newFile();
            ImageIO.write(new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB), "png", image);
            Bitmap bitmap = BitmapDecoder.decodeScaled(image.getPath());
            assertEquals(size[2] + "x" + size[3], bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    @Test
    public void aMissingImageGivesNull() {
        assertNull(BitmapDecoder.decodeScaled(new File(folder.getRoot(), "missing.png").getPath()));
    }
}
