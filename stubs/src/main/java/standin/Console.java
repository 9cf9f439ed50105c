// Host stand-in: the host's console. It opens the console task (eService|GUI) for the
// systems given, as the host's console does: pInit, then buildView, then the frame shown.
// Run on its own, it is a console started apart that reaches the host's nodes over
// loopback:  java -cp target/eservice.jar standin.Console [<system id> ...]
package standin;

import com.tivoli.twg.console.TWGTaskFrame;
import com.tivoli.twg.engine.TWGTaskActivator;
import com.tivoli.twg.libs.LongValueSet;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.SwingUtilities;

public final class Console
{
  public static final String TASK = "/com/ibm/eservice/gui/eServiceGUITask.properties";

  private Console() {}

  /** Opens the console task's frame; answers it, or null when it refused to open. */
  public static TWGTaskFrame open(long... moids) throws Exception
  {
    Properties p = new Properties();
    try (InputStream in = Console.class.getResourceAsStream(TASK))
    {
      p.load(in);
    }
    LongValueSet targets = null;
    if (moids.length > 0)
    {
      targets = new LongValueSet();
      for (long m : moids) targets.InsertValue(m);
    }
    TWGTaskFrame frame = (TWGTaskFrame) Class.forName(p.getProperty("Frame")).getDeclaredConstructor().newInstance();
    frame.setTaskActivator(new TWGTaskActivator(targets));
    AtomicReference<Boolean> opened = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> opened.set(frame.consoleStart()));
    return opened.get() ? frame : null;
  }

  public static void main(String[] args) throws Exception
  {
    long[] moids = new long[args.length];
    for (int i = 0; i < args.length; i++) moids[i] = Long.parseLong(args[i]);
    if (open(moids) == null) System.exit(1);
  }
}
