/*
 * Each test draws fresh images, sets the mojo's private fields by reflection and calls execute. It
 * then requires two things: matched images end up smaller yet still decode, and every other file
 * is byte-for-byte unchanged.
 */
package de.telderen.imageoptimizermavenplugin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs the goal as Maven does, on images drawn into a temporary folder, with the real jpegoptim
 * and pngquant.
 */
public class ImageOptimizerMojoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void optimizesImagesUnderBasedir() throws Exception {
        File jpeg = draw("a.jpg");
        // The upper-case extension and subdirectory are expected to be reached by the default png
        // filter.
        File png = draw("sub/b.PNG");
        File bmp = draw("c.bmp");
        long jpegSize = jpeg.length();
        long pngSize = png.length();
        byte[] bmpBytes = Files.readAllBytes(bmp.toPath());

        // Null leaves both filters at the mojo's own defaults, because execute skips null values.
        execute(null, null);

        assertSmallerImage(jpeg, jpegSize);
        assertSmallerImage(png, pngSize);
        assertArrayEquals(bmpBytes, Files.readAllBytes(bmp.toPath()));
    }

    @Test
    public void filtersChooseFiles() throws Exception {
        File named = draw("a.jpg");
        File unnamed = draw("sub/b.jpg");
        File png = draw("c.png");
        long namedSize = named.length();
        byte[] unnamedBytes = Files.readAllBytes(unnamed.toPath());
        byte[] pngBytes = Files.readAllBytes(png.toPath());

        // The glob 'a.jpg' matches the top-level file but not sub/b.jpg. 'FALSE' matches no file
        // here, so c.png must stay as it was.
        execute("a.jpg", "FALSE");

        assertSmallerImage(named, namedSize);
        assertArrayEquals(unnamedBytes, Files.readAllBytes(unnamed.toPath()));
        assertArrayEquals(pngBytes, Files.readAllBytes(png.toPath()));
    }

    @Test
    public void badImageDoesNotStopTheBuild() throws Exception {
        // Text under a .jpg name is not an image. The asserts still require the good images to be
        // optimized.
        Files.write(folder.newFile("bad.jpg").toPath(), "no image".getBytes());
        File jpeg = draw("good.jpg");
        File png = draw("good.png");
        long jpegSize = jpeg.length();
        long pngSize = png.length();

        execute(null, null);

        assertSmallerImage(jpeg, jpegSize);
        assertSmallerImage(png, pngSize);
    }

    private void execute(String jpegFilter, String pngFilter) throws Exception {
        ImageOptimizerMojo mojo = new ImageOptimizerMojo();
        // Pairs of field name and value. The basedir is always set to the temporary root.
        String[][] fields = {{"basedir", folder.getRoot().getPath()}, {"jpegFilter", jpegFilter}, {"pngFilter", pngFilter}};
        for (String[] field : fields) {
            if (field[1] != null) {
                Field declared = ImageOptimizerMojo.class.getDeclaredField(field[0]);
                declared.setAccessible(true);
                declared.set(mojo, field[1]);
            }
        }
        mojo.execute();
    }

    private File draw(String name) throws IOException {
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                // Precedence makes this (x*y) ^ (x<<8) ^ (y<<16). For example, x=3, y=2 gives 6 ^
                // 768 ^ 131072 = 131846, which is red 2, green 3, blue 6.
                image.setRGB(x, y, x * y ^ x << 8 ^ y << 16);
            }
        }
        // The format is the text after the last dot, such as 'PNG' for sub/b.PNG. write returns
        // false when no writer exists.
        assertTrue(ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file));
        return file;
    }

    private static void assertSmallerImage(File file, long sizeBefore) throws IOException {
        assertTrue(file + " not smaller", file.length() < sizeBefore);
        // A non-null read shows the smaller file still decodes.
        assertNotNull(ImageIO.read(file));
    }
}
