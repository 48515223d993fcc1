package edu.bu.lite.spex;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The labels and color bands of the plotted spectra, stacked in the order they are added.
 */
public class ColorBandList extends JPanel {
    private static boolean blackAndWhite = false;

    public ColorBandList() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public static ColorMapper getNewColorMapper() {
        ColorMapper colorMapper = new ColorMapper();
        colorMapper.setBlackAndWhite(blackAndWhite);
        return colorMapper;
    }

    public static void setBlackAndWhite(boolean value) {
        blackAndWhite = value;
    }
}
