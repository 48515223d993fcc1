/*
 * A small browser window: a URL field above a read-only HTML pane. Pressing Enter in the field and
 * activating a link in the pane both route to loadPage. loadPage echoes the URL into the field and
 * then loads it into the pane, printing any failure.
 */
package edu.bu.lite.spex;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HttpFileDialog extends JFrame {
  
  private JTextField enterField = null;
  private JEditorPane contentsArea = null;

  /**
   * Constructs a HttpFileDialog.
   *
   */
  public HttpFileDialog(URL url) {
    super("HTTP File Dialog");

    Container container = getContentPane();
    enterField = new JTextField("Enter file URL here");
    enterField.addActionListener(
        new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        loadPage(e.getActionCommand());
      }
    });
    contentsArea = new JEditorPane();
    contentsArea.setEditable(false);
    contentsArea.addHyperlinkListener(
        new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
	    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
	      loadPage(e.getURL());
        }
      }
    });
  
    container.add(enterField, BorderLayout.NORTH);
    container.add(contentsArea, BorderLayout.CENTER);

    setSize(400, 300);
    // The window is made visible before the initial page is requested.
    setVisible(true);
    loadPage(url);
  }

  public void loadPage(String address) {
    URL url = null;
    try {
      // A malformed address makes the URL constructor throw. The stack trace is printed and the
      // field and pane are left unchanged.
      url = new URL(address);
      loadPage(url);    
    } catch (Exception e) { e.printStackTrace(); }
  }
    
  public void loadPage(URL url) {
    System.out.println("loadpage: "+url);
    try {
      // The field is updated before loading, so it shows the requested URL even when setPage then
      // fails.
      enterField.setText(url.toString());
      contentsArea.setPage(url);
    } catch (Exception e) { e.printStackTrace(); }
  }

}
