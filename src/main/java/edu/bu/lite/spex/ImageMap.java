/*
 * Builds three fixed image panels (the crab image, a zoomed crab image and the tuning-fork image),
 * each with clickable rectangular regions that each yield a spectrum. Each static factory creates
 * its panel once, adds its regions, copies their rectangles into the shapes array with
 * computeShapes, loads the image from the classpath and registers the panel as its own mouse
 * listener. Regions must be added before computeShapes runs, because only the shapes array is
 * hit-tested. On mouse moves, mouseMoved records the region under the pointer in currentRegion and
 * switches the cursor. A click then passes that region's spectrum to the SpectrumExplorer,
 * together with the panel's showCrab and showHubble flags.
 */
package edu.bu.lite.spex;

import edu.bu.lite.spex.test.DebugOutput;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

// For creating a clickable image map
//

public class ImageMap extends JPanel implements MouseListener, MouseMotionListener {
  /**
   * Absolute classpath paths, resolved in the factories through ImageMap.class.getResource, so the
   * leading slash starts the lookup at the classpath root rather than at this package.
   */
  private static String crabImage = "/spex/images/crab-5r-450x400.jpg";
  private static String crabZoomImage = "/spex/images/crab-z-3r-450x400.jpg";
  private static String tuningForkImage = "/spex/images/hubble_fork_532x167.jpg";
  private int crabImageWidth = 450;
  private int crabImageHeight = 400;
  /**
   * Preferred, minimum and maximum size all default to 450x400. Only getTuningFork changes them,
   * through setImageDimension.
   */
  private int imageWidth = crabImageWidth;
  private int imageHeight = crabImageHeight;
  /**
   * Assigned only by setImage in the factories; paintComponent draws it directly.
   */
  private ImageIcon image = null;
  /**
   * Raw Vector of ImageMapRegion in insertion order. After computeShapes, shapes[i] is the
   * rectangle of element i, which lets searchIndex return an index that is also valid here.
   */
  private Vector regions = new Vector ();
  /**
   * Starts empty, so searchIndex matches nothing until computeShapes has filled it.
   */
  private Shape[] shapes = new Shape [0];
  /**
   * Region found under the pointer by the latest mouseMoved, or null when the pointer is over no
   * region. mouseClicked reads it instead of testing the click position.
   */
  private ImageMapRegion currentRegion = null;
  private SpectrumExplorer lab = null;

  public static final Cursor selectedCursor = new Cursor (Cursor.HAND_CURSOR);
  public static final Cursor defaultCursor = new Cursor (Cursor.DEFAULT_CURSOR);
  /**
   * One cached panel per image, created on the first call to the matching factory. Later calls
   * return the same panel and ignore their lab argument.
   */
  private static ImageMap zoomRegion = null;
  private static ImageMap crabRegion = null;
  private static ImageMap tuningFork = null;

  /**
   * Passed unchanged to addSpectrum on each click. The crab panel sets true/false, the tuning fork
   * false/true, and the zoom panel keeps these defaults.
   */
  public boolean showCrab = true;
  public boolean showHubble = false;

  /**
   * Changes only the size reported to layout managers. paintComponent still draws the icon at its
   * natural size.
   */
  public void setImageDimension (int width, int height) {
    imageWidth = width;
    imageHeight = height;  
  }

  @Override
  public Dimension getPreferredSize() {
    // Minimum and maximum return this same value, so a layout that honours them cannot stretch or
    // shrink the panel.
    return new Dimension (imageWidth, imageHeight);
  }

  @Override
  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  /**
   * Overrides JComponent.getMinimumSize even without the annotation.
   */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public void setImage (ImageIcon icon) {
    image = icon;
  }

  /**
   * A region added after computeShapes is not hit-tested, because computeShapes is private and
   * only the factories call it.
   */
  public void addRegion (ImageMapRegion region) {
    regions.add (region);
  }

  public void setSpectrumExplorer (SpectrumExplorer explorer) {
    lab = explorer;
  }

  /**
   * Lazily builds the zoom panel with three regions in image pixel coordinates, using the default
   * 450x400 size and the default flags.
   */
  public static ImageMap getZoomRegion (final SpectrumExplorer lab) {
    if (zoomRegion != null) 
      return zoomRegion;
    zoomRegion = new ImageMap ();
    zoomRegion.setSpectrumExplorer (lab);
    // Every region follows the same pattern: a fixed rectangle, a label and a description, plus a
    // spectrum built on the first getSpectrum call and kept in a field for later calls.
    zoomRegion.addRegion (new ImageMapRegion() {
        // Rectangle(x, y, width, height) covers x 224..233 and y 181..192, because contains
        // includes the left and top edges and excludes the right and bottom ones.
        Rectangle r = new Rectangle (224, 181, 10, 12);
        String label = "Crab Star 1";
        String description = "this is the crab pulsar.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          // Later calls return the cached object, so every click on this region hands the explorer
          // the same dataset instance.
          if (spectrum != null) return spectrum;
          try {
            spectrum = new PowerLaw (5.9E-15, 1 / 600.0, -2.2);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          // The label is applied only when the dataset is first built; cached returns skip this
          // line.
          spectrum.setLabel (label);
          return spectrum;
        }
      });
    zoomRegion.addRegion (new ImageMapRegion() {
        Rectangle r = new Rectangle (214, 170, 11, 11);
        String label = "Crab Star 2";
        String description = "this is a companion star.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            // The data file is read from the classpath, so it has to be packaged with the classes.
            URL url = ImageMap.class.getResource ("/spex/data/G2V.dat");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      });
    zoomRegion.addRegion (new ImageMapRegion() {
        Rectangle r = new Rectangle (238, 129, 44, 36);
        String label = "Crab Blue Region";
        String description = "this is the blue region.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            spectrum = new SynchrotronEmission ();
            // Marked as a wavelength spectrum right after construction, before the label is set
            // and before the dataset reaches the explorer.
            spectrum.setSpectrumType (SpectrumType.WAVELENGTH);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      });

    // Runs after all three addRegion calls, so the shapes array holds all three rectangles in
    // insertion order.
    zoomRegion.computeShapes ();

    try {
      URL url = ImageMap.class.getResource (crabZoomImage);
      // Loaded after the regions, but regions do not depend on the image; only painting does.
      zoomRegion.setImage (new ImageIcon(url));
    } catch (Exception e) {
      DebugOutput.printError (e);
    }
    // Registered once, because the null check at the top returns before this point on later calls.
    zoomRegion.addMouseListener (zoomRegion);
    zoomRegion.addMouseMotionListener (zoomRegion);

    return zoomRegion;
  }

  /**
   * Private, so instances come only from the three factories and each image gets at most one
   * panel.
   */
  private ImageMap () {
  }

  /**
   * Lazily builds the full crab panel with five regions, using the default 450x400 size.
   */
  public static ImageMap getCrabImageMap (final SpectrumExplorer lab) {
    if (crabRegion != null) 
      return crabRegion;
    crabRegion = new ImageMap ();
    // Set explicitly even though they match the field defaults.
    crabRegion.showCrab = true;
    crabRegion.showHubble = false;
    crabRegion.setSpectrumExplorer (lab);

    // Order matters here: Crab Blue Region (220..273, 175..219) encloses both star rectangles.
    // Because searchIndex returns the first match, the stars are added before it. For example,
    // point (235,206) returns Crab Star 1 instead of the blue region.
    crabRegion.addRegion (new ImageMapRegion() {
        Rectangle r = new Rectangle (234, 204, 4, 6);
        String label = "Crab Star 1";
        String description = "this is the crab pulsar.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            spectrum = new PowerLaw (5.9E-15, 1 / 600.0, -2.2);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      });
    crabRegion.addRegion (new ImageMapRegion() {
        // Covers x 230..234, y 199..204 and shares pixel (234,204) with Crab Star 1. Star 1 is
        // added first, so it wins at that pixel.
        Rectangle r = new Rectangle (230, 199, 5, 6);
        String label = "Crab Star 2";
        String description = "this is a companion star.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            URL url = ImageMap.class.getResource ("/spex/data/G2V.dat");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      });
    crabRegion.addRegion (new ImageMapRegion() {
        Rectangle r = new Rectangle (220, 175, 54, 45);
        String label = "Crab Blue Region";
        String description = "this is the blue region.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            spectrum = new SynchrotronEmission ();
            spectrum.setSpectrumType (SpectrumType.WAVELENGTH);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      });
    crabRegion.addRegion (new ImageMapRegion() {
        Rectangle r = new Rectangle (87, 304, 155, 84);
        String label = "Crab Red Region";
        String description = "this is the red region.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            // Takes a classpath path string rather than a URL, unlike the SDFileReader regions.
            spectrum = UnstructuredFileReader.readSpectrum ("/spex/data/crab/crab_red.dat");  
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      });
    crabRegion.addRegion (new ImageMapRegion() {
        Rectangle r = new Rectangle (380, 100, 49, 85);
        String label = "Crab Green Region";
        String description = "this is the green region.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            spectrum = UnstructuredFileReader.readSpectrum ("/spex/data/crab/crab_01.dat");
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      });

    crabRegion.computeShapes ();
    
    try {
      URL url = ImageMap.class.getResource (crabImage);
      crabRegion.setImage (new ImageIcon (url));
    } catch (Exception e) {
      DebugOutput.printError (e);
    }
    crabRegion.addMouseListener (crabRegion);
    crabRegion.addMouseMotionListener (crabRegion);

    return crabRegion;
  }

  /**
   * Lazily builds the galaxy panel with nine regions. None of the rectangles overlap, so their
   * order does not change which region is hit.
   */
  public static ImageMap getTuningFork (final SpectrumExplorer lab) {
    if (tuningFork != null) 
      return tuningFork;
    tuningFork = new ImageMap ();
    tuningFork.setSpectrumExplorer (lab);
    // Makes the preferred, minimum and maximum size 532x167 instead of the crab default.
    tuningFork.setImageDimension (532, 167);
    // Clicks here send showCrab=false and showHubble=true to addSpectrum.
    tuningFork.showCrab = false;
    tuningFork.showHubble = true;

    // Kept in a local variable before addRegion; otherwise built the same way as the crab regions.
    ImageMapRegion e1 = new ImageMapRegion() {
        Rectangle r = new Rectangle (12, 63, 44, 64);
        String label = "E1 (M87, NCG4486)";
        String description = "Galaxy spectral data.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            URL url = ImageMap.class.getResource ("/spex/data/hubble/NGC4486.op");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      };
    tuningFork.addRegion (e1);

    ImageMapRegion e4 = new ImageMapRegion() {
        Rectangle r = new Rectangle (67, 75, 53, 43);
        String label = "E4 (M49, NGC4472)";
        String description = "Galaxy spectral data.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            URL url = ImageMap.class.getResource ("/spex/data/hubble/NGC4472.op");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      };

    tuningFork.addRegion (e4);

    ImageMapRegion e6 = new ImageMapRegion () {
        Rectangle r = new Rectangle (131, 74, 39, 46);
        String label = "E6 (M110, NGC205)";
        String description = "Galaxy spectral data.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            URL url = ImageMap.class.getResource ("/spex/data/hubble/NGC205.oi");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      };
    tuningFork.addRegion (e6);
 
    ImageMapRegion s0 = new ImageMapRegion() {
        Rectangle r = new Rectangle (191, 74, 44, 49);
        String label = "S0 (M85, NGC4382)";
        String description = "Galaxy spectral data.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            URL url = ImageMap.class.getResource ("/spex/data/hubble/NGC4382.op");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      };
    tuningFork.addRegion (s0);

    ImageMapRegion sa = new ImageMapRegion() {
        Rectangle r = new Rectangle (266, 21, 49, 36);
        String label = "Sa (M104, NGC4594)";
        String description = "Galaxy spectral data.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            URL url = ImageMap.class.getResource ("/spex/data/hubble/NGC4594.op");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      };
    tuningFork.addRegion (sa);

    ImageMapRegion sb = new ImageMapRegion() {
        Rectangle r = new Rectangle (331, 19, 55, 44);
        String label = "Sb (Andromeda Galaxy, M31, NGC224)";
        String description = "Galaxy spectral data.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            URL url = ImageMap.class.getResource ("/spex/data/hubble/M31bul.oi");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      };
    tuningFork.addRegion (sb);

    ImageMapRegion sc = new ImageMapRegion() {
        Rectangle r = new Rectangle (401, 13, 42, 57);
        String label = "Sc (The Triangulum Galaxy, M33, NGC598)";
        String description = "Galaxy spectral data.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            URL url = ImageMap.class.getResource ("/spex/data/hubble/M33.oi");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      };
    tuningFork.addRegion (sc);

    ImageMapRegion sbb = new ImageMapRegion() {
        Rectangle r = new Rectangle (338, 105, 49, 49);
        String label = "SBb (NGC4548)";
        String description = "Galaxy spectral data.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            URL url = ImageMap.class.getResource ("/spex/data/hubble/NGC4548.op");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      };
    tuningFork.addRegion (sbb);

    ImageMapRegion sbc = new ImageMapRegion() {
        Rectangle r = new Rectangle (397, 112, 54, 37);
        String label = "SBc (NGC5236)";
        String description = "Galaxy spectral data.";
        public Rectangle getScreenCoordinates () {
          return r;
        }
        public String getLabel () {
          return label;
        }
        public String getDescription() {
          return description;
        }
        private SpectrumDataset spectrum = null;
        public SpectrumDataset getSpectrum () {
          if (spectrum != null) return spectrum;
          try {
            URL url = ImageMap.class.getResource ("/spex/data/hubble/NGC5236.op");
            spectrum = SDFileReader.read (url);
          } catch (Exception e) {
            DebugOutput.printError (e);
          }
          spectrum.setLabel (label);
          return spectrum;
        }
      };
    tuningFork.addRegion (sbc);

    // Runs only after the ninth region is added, so the shapes array has nine entries.
    tuningFork.computeShapes ();
    
    try {
      URL url = ImageMap.class.getResource (tuningForkImage);
      tuningFork.setImage (new ImageIcon (url));
    } catch (Exception e) {
      DebugOutput.printError (e);
    }
    // As in the other factories, listeners are attached only after the shapes are computed, so the
    // first mouse event already sees every region.
    tuningFork.addMouseListener (tuningFork);
    tuningFork.addMouseMotionListener (tuningFork);

    return tuningFork;
  }

  /**
   * Rebuilds the array to match the current region count. Each entry is the Rectangle returned by
   * the region's getScreenCoordinates; for the regions defined here, that is their own field r.
   * Rectangle implements Shape.
   */
  private void computeShapes () {
    int regionCount = regions.size ();
    shapes = new Shape [regionCount];
    for (int i = 0; i < regionCount; i++) {
      shapes [i] = ((ImageMapRegion) regions.elementAt(i)).getScreenCoordinates ();
    }
  }

  /**
   * Turns the index from searchIndex into its region, or null when the index is -1.
   */
  private ImageMapRegion search (int x, int y) {
    int i = searchIndex (x, y);
    if (i >= 0)
      return (ImageMapRegion) regions.elementAt (i);
    else
      return null;
  }

  /**
   * Linear scan in insertion order. It returns the first shape that contains the point, or -1 when
   * no shape does or the array is empty. For example, (234,204) on the crab panel lies in three
   * rectangles and returns index 0.
   */
  private int searchIndex (int x, int y) {
    int idx = -1;
    for (int i = 0; i < shapes.length; i++) {
      if (shapes[i].contains(x, y)) {
        idx = i;
        break;
      }
    }
    return idx;
  }

  // JPanel.paintComponent()
  public void paintComponent (Graphics g) {
    // Draws the icon at the top-left corner at its own pixel size, so region coordinates stay
    // aligned with the image only while it is not scaled.
    image.paintIcon (this, g, 0, 0);
  }

  // MouseListener methods
  public void mouseClicked (MouseEvent e) {
    // Uses the region from the last mouseMoved. A click without a prior move over a region, or a
    // click right after a drag, does nothing new.
    if ( currentRegion != null) {
      // The first click on a region loads its spectrum; later clicks pass the cached dataset
      // again.
      lab.addSpectrum (currentRegion.getSpectrum(), showCrab, showHubble);
    }
  }

  /**
   * Required by MouseListener. Leaving the panel does not clear currentRegion.
   */
  public void mouseEntered (MouseEvent e) {
  }

  public void mouseExited (MouseEvent e) {
  }

  /**
   * Press and release are ignored; only the full click in mouseClicked acts.
   */
  public void mousePressed (MouseEvent e) {
  }

  public void mouseReleased (MouseEvent e) {
  }

  // MouseMotionListener methods
  public void mouseDragged (MouseEvent e) {
  }

  public void mouseMoved (MouseEvent e) {
    // Runs on every plain move, so currentRegion and the cursor follow the pointer. The hand
    // cursor shows exactly when the pointer is over some shape.
    currentRegion = search (e.getX(), e.getY());
    if ( currentRegion != null ) {
      setCursor (selectedCursor);
    } else {
      setCursor (defaultCursor);
    }
  }
}
