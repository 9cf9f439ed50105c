// Stand-in for the host console's task frame: a window with a status bar. consoleStart
// runs pInit, then buildView, and shows the frame; closing the window or consoleCancel asks
// verifyOnClose, and disposes of the frame when it agrees.
package com.tivoli.twg.console;

import com.tivoli.twg.engine.TWGTaskActivator;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ListResourceBundle;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class TWGTaskFrame extends JFrame
{
  public static final int USER_CLOSE = 1, CONSOLE_CLOSE = 2;
  private TWGTaskActivator activator;
  private final JLabel status = new JLabel(" ");
  private final TWGHelpContext help = new TWGHelpContext(new ListResourceBundle()
  {
    protected Object[][] getContents() { return new Object[0][]; }
  });
  private boolean busy;

  public TWGTaskFrame(boolean b)
  {
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        if (verifyOnClose(USER_CLOSE)) dispose();
      }
    });
  }

  public boolean pInit() { return true; }
  public Container buildView() { return new Container(); }
  public Dimension getFrameSize() { return new Dimension(400, 300); }
  public boolean verifyOnClose(int reason) { return true; }

  public TWGTaskActivator getTaskActivator() { return activator; }
  public void setTaskActivator(TWGTaskActivator a) { activator = a; }
  public TWGHelpContext getHelpContext() { return help; }

  /** Builds the frame and shows it; false when pInit refused. */
  public boolean consoleStart()
  {
    if (!pInit()) return false;
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(buildView(), BorderLayout.CENTER);
    getContentPane().add(status, BorderLayout.SOUTH);
    setSize(getFrameSize());
    setVisible(true);
    return true;
  }

  public void consoleCancel() { if (verifyOnClose(USER_CLOSE)) dispose(); }

  public void update()
  {
    validate();
    repaint();
  }

  public void startStatusIndicator() { busy = true; }
  public void stopStatusIndicator() { busy = false; }
  public boolean isStatusIndicatorOn() { return busy; }
  public void setStatusText(String s) { status.setText(s); }
  public String getStatusText() { return status.getText(); }
}
