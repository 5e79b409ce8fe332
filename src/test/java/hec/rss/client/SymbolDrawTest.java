/*
 * Draws the junction and reach symbols onto a small white image and reads single pixels back to
 * check shape, position and colour. Each test paints on a fresh canvas, so any pixel that is not
 * white came from the symbol under test. The expected colours come from the shared display-data
 * objects, not from the red colours passed to draw.
 */
package hec.rss.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SymbolDrawTest {

    /**
     * A 60 by 40 RGB image painted white, so pixels the symbol does not touch compare equal to
     * Color.white.
     */
    private static BufferedImage canvas() {
        BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 60, 40);
        g.dispose();
        return img;
    }

    @Test
    void junctionIsACircleInTheSharedFillColourCentredOnThePoint() {
        RssSystemDPJunctionData data = RssSystemDPJunctionData.getJunctionData();
        BufferedImage img = canvas();
        Graphics2D g = img.createGraphics();
        new JunctionSymbol().draw(g, 20, 20, 1f, Color.red, Color.red);
        g.dispose();
        // The display data's colours win over the ones passed in.
        assertEquals(data.fillColor.getRGB(), img.getRGB(20, 20));
        // One junction width right of the centre, at x = 20 + junctionWidth, lies outside the
        // circle and must still be white.
        assertEquals(Color.white.getRGB(), img.getRGB(20 + data.junctionWidth, 20));
    }

    @Test
    void reachIsA20By4RectangleWithItsCornerOnThePoint() {
        RssSystemDPReachData data = RssSystemDPReachData.getReachData();
        BufferedImage img = canvas();
        Graphics2D g = img.createGraphics();
        new ReachSymbol().draw(g, 10, 10, 1f, Color.red, Color.red);
        g.dispose();
        // With the corner at (10,10) and a 20 by 4 rectangle, (20,12) is inside, (10,10) is the
        // outline corner, (20,16) is below the bottom edge and (9,12) is just left of the left
        // edge.
        assertEquals(data.fillColor.getRGB(), img.getRGB(20, 12));
        assertEquals(data.outlineColor.getRGB(), img.getRGB(10, 10));
        assertEquals(Color.white.getRGB(), img.getRGB(20, 16));
        assertEquals(Color.white.getRGB(), img.getRGB(9, 12));
    }
}
