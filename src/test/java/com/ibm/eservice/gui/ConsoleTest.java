package com.ibm.eservice.gui;

import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.HostFixture;
import com.ibm.eservice.enable.store.*;
import com.ibm.eservice.pm.cmr.pmTransmittableObject;
import java.awt.*;
import java.awt.event.WindowEvent;
import java.util.*;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.*;
import org.junit.jupiter.api.*;
import standin.Console;
import standin.Dialer;

/** The console the host opens for the selected systems, driven through its frame and tabs as a user would. */
class ConsoleTest
{
  static final List<String> dialogs = Collections.synchronizedList(new ArrayList<>());
  static volatile Object reply = JOptionPane.YES_OPTION;
  static eServiceEnableDialer before;

  /** A contact and a location make the configuration complete; every dialog is answered with the reply set. */
  @BeforeAll
  static void start() throws Exception
  {
    HostFixture.start();
    before = getDialer(0);
    eServiceEnableDialer d = new eServiceEnableDialer();
    d.setCountryCode("USA");
    d.setPhoneNumber("");
    assertTrue(addUpdateDialer(0, d));
    eServiceEnableContact c = new eServiceEnableContact();
    c.setName("Gina");
    c.setTel("555-0101");
    assertTrue(addUpdateContact(c));
    eServiceEnableLocation l = new eServiceEnableLocation();
    l.setName("Gui Lab");
    l.setCountry("USA");
    assertTrue(addUpdateLocation(l));
    assertNotNull(getManagedObject(101));
    int s = startSession();
    assertTrue(setContactLocation(s, 101, "Gina", "Gui Lab"));
    assertTrue(commitSession(s));
    Thread t = new Thread(() ->
    {
      Set<JOptionPane> answered = Collections.newSetFromMap(new IdentityHashMap<>());
      while (true)
      {
        for (Window w : Window.getWindows())
        {
          JOptionPane p = w instanceof JDialog && w.isShowing() ? first((JDialog) w, JOptionPane.class) : null;
          if (p != null && answered.add(p))
          {
            dialogs.add(String.valueOf(p.getMessage()));
            Object r = reply;
            SwingUtilities.invokeLater(() -> p.setValue(r));
          }
        }
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    });
    t.setDaemon(true);
    t.start();
  }

  @AfterAll
  static void putBack()
  {
    if (before != null) addUpdateDialer(0, before);
  }

  static eServiceTWGTaskFrame open(long... moids) throws Exception
  {
    eServiceTWGTaskFrame f = (eServiceTWGTaskFrame) Console.open(moids);
    if (f != null) idle(f);
    return f;
  }

  static void await(BooleanSupplier b) throws InterruptedException
  {
    HostFixture.await(b);
  }

  /** Waits until the frame has no activity running. */
  static void idle(BaseFrame f) throws InterruptedException
  {
    await(() -> f.getActivityManager().size() == 0);
  }

  static <T extends Component> T first(Container c, Class<T> type)
  {
    for (Component k : c.getComponents())
    {
      if (type.isInstance(k)) return type.cast(k);
      T t = k instanceof Container ? first((Container) k, type) : null;
      if (t != null) return t;
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  static <T extends Component> T find(Container c, String name)
  {
    for (Component k : c.getComponents())
    {
      if (name.equals(k.getName())) return (T) k;
      T t = k instanceof Container ? find((Container) k, name) : null;
      if (t != null) return t;
    }
    return null;
  }

  static void edt(Runnable r) throws Exception
  {
    SwingUtilities.invokeAndWait(r);
  }

  /** Presses the button of that name, then waits for the frame's activities. */
  static void click(BaseFrame f, String name) throws Exception
  {
    AbstractButton b = find(f, name);
    assertTrue(b.isEnabled(), name);
    edt(b::doClick);
    idle(f);
  }

  /** Shows the tab of that title and answers its panel. */
  static JComponent tab(eServiceTWGTaskFrame f, String key) throws Exception
  {
    JTabbedPane tabs = find(f, "JTabbedPane1");
    int i = tabs.indexOfTab(Language.getResource(key));
    edt(() -> tabs.setSelectedIndex(i));
    return (JComponent) tabs.getComponentAt(i);
  }

  /** Waits for a window of that kind to show, and answers it. */
  static <T extends Window> T window(Class<T> type) throws InterruptedException
  {
    await(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> type.isInstance(w) && w.isShowing()));
    return type.cast(Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing()).findFirst().get());
  }

  /** Waits for the pop-up frame to close and the console to take in what it did. */
  static void closes(BaseFrame popup, BaseFrame f) throws Exception
  {
    await(() -> closed(popup));
    edt(() -> {});
    idle(f);
  }

  /** Types the texts given (name, text, ...) into the fields of those names. */
  static void type(Container c, String... nameText) throws Exception
  {
    edt(() ->
    {
      for (int i = 0; i < nameText.length; i += 2) ((javax.swing.text.JTextComponent) find(c, nameText[i])).setText(nameText[i + 1]);
    });
  }

  static void select(BaseFrame f, JComboBox box, Object item) throws Exception
  {
    edt(() -> box.setSelectedItem(item));
    idle(f);
  }

  static String text(Container c, String name)
  {
    return ((javax.swing.text.JTextComponent) find(c, name)).getText();
  }

  static String status(BaseFrame f)
  {
    return f.getStatusText();
  }

  static boolean closed(Frame f)
  {
    return !f.isDisplayable();
  }

  @Test
  void openWarnsOfIneligibleSystemsAndShowsTheSelectedOnes() throws Exception
  {
    assertNull(open(104));
    assertNull(open(104, 105));
    eServiceTWGTaskFrame f = open(101, 104);
    assertEquals(List.of(Language.getResource("eServiceTWGTaskFrame.Status.OneSystemNotEligible"),
        Language.getResource("eServiceTWGTaskFrame.Status.ManySystemsNotEligible"),
        Language.getResource("eServiceTWGTaskFrame.Status.SomeSystemsNotEligible")), dialogs.subList(dialogs.size() - 3, dialogs.size()));
    assertTrue(f.getDataManager().getEnableSessionId() > 0);
    assertEquals("ALPHA", text(f, "moTextField"));
    assertEquals("\"865851Y 78A1234\"", text(f, "mtsnTextField"));
    assertEquals(Language.getResource("eServicePanel.Title"), f.getTitle());
    click(f, "Cancel");
    assertTrue(closed(f));
  }

  static Vector tokens(long moid)
  {
    return getManagedObject(moid).getEnableTokens();
  }

  static String last(List<String> l)
  {
    return l.get(l.size() - 1);
  }

  @Test
  void applyAndOkCommitCancelAndCloseAskThenRollBackHelpOpensTheTabsTopic() throws Exception
  {
    String inventory = "com.ibm.eservice.inventory";
    eServiceTWGTaskFrame f = open(101);
    tab(f, "eServicePanel.InventoryTabLabel");
    click(f, "EnabledCheckBox");
    assertFalse(tokens(101).contains(inventory), "not before Apply");
    click(f, "Apply");
    assertTrue(tokens(101).contains(inventory));
    assertTrue(f.getDataManager().haveEnableSession(), "a new session");
    assertFalse(find(f, "Apply").isEnabled());
    click(f, "Help");
    assertEquals("eService.InventoryPanel", f.getHelpContext().getLastTopic());
    click(f, "EnabledCheckBox");
    reply = JOptionPane.NO_OPTION;
    click(f, "Cancel");
    assertEquals(Language.getResource("eServiceTWGTaskFrame.Discard"), last(dialogs));
    assertFalse(closed(f));
    reply = JOptionPane.YES_OPTION;
    edt(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
    assertTrue(closed(f));
    assertTrue(tokens(101).contains(inventory), "rolled back");
    eServiceTWGTaskFrame g = open(101);
    tab(g, "eServicePanel.InventoryTabLabel");
    click(g, "EnabledCheckBox");
    click(g, "OK");
    await(() -> closed(g));
    assertFalse(tokens(101).contains(inventory));
  }

  @Test
  void dialerShowsEditsAndTestsTheConnectionIsNotAppliedWhileTheLineIsBusyAndEndsIt() throws Exception
  {
    eServiceTWGTaskFrame f = open(101);
    JComponent p = tab(f, "eServicePanel.DialerTabLabel");
    JComboBox country = find(p, "CountryComboBox");
    JTextField number = find(p, "ConnectionNumberField");
    assertEquals(Language.getResource("USA"), country.getSelectedItem());
    edt(() -> ((CountryCombo) country).onChangeCountrySet(f.getDataManager()));
    assertEquals(getCountries().size(), country.getItemCount(), "each country once when filled again");
    edt(() ->
    {
      number.setText("0123");
      country.setSelectedItem(Language.getResource("GBR"));
    });
    click(f, "TestModemButton");
    assertEquals(Language.getResource("DialerPanel.Status.ConnectOK"), status(f));
    click(f, "Apply");
    assertEquals("GBR", getDialer(0).getCountryCode());
    assertTrue(new pmTransmittableObject("<generic-data>gui</generic-data>".getBytes(), 101).transmit(1));
    for (int i = 0; i < 90 && Dialer.line() == null; i++) Thread.sleep(1000);
    edt(() -> number.setText("0456"));
    click(f, "Apply");
    assertEquals(Language.getResource("eServicePanel.Status.NoDialerChanges1"), status(f));
    assertEquals("0123", getDialer(0).getPhoneNumber());
    click(f, "EndConnectionButton");
    assertNull(Dialer.line());
    click(f, "OK");
    await(() -> closed(f));
    assertEquals("0456", getDialer(0).getPhoneNumber());
  }

  @Test
  void contactsAndLocationsAreCreatedAssignedEditedResetAndDeletedInTheirFrames() throws Exception
  {
    eServiceTWGTaskFrame f = open(101);
    JComponent p = tab(f, "eServicePanel.ContactLocationTabLabel");
    JComboBox contacts = find(p, "ContactCombo"), locations = find(p, "LocationCombo");
    assertEquals(List.of("Gina", "Gui Lab"), Arrays.asList(contacts.getSelectedItem(), locations.getSelectedItem()));
    int s = f.getDataManager().getEnableSessionId();
    click(f, "NewContact");
    ContactFrame c = window(ContactFrame.class);
    type(c, "NameField", "Hal", "TelephoneField", "555-0102", "ivjCompanyNameField", "Acme", "ivjCompanyTelephoneField", "555-0100",
        "emailField", "hal@example.com");
    edt(((JCheckBox) find(c, "DefaultCheckBox"))::doClick);
    click(c, "OK");
    closes(c, f);
    select(f, contacts, "Hal");
    assertEquals("Hal", getManagedObject(s, 101).getContactName());
    click(f, "EditContact");
    ContactFrame e = window(ContactFrame.class);
    assertFalse(find(e, "NameField").isEnabled());
    type(e, "TelephoneField", "555-0199");
    click(e, "OK");
    closes(e, f);
    assertEquals("555-0199", getContact(s, "Hal").getTel());
    click(f, "NewLocation");
    LocationFrame l = window(LocationFrame.class);
    type(l, "LocationField", "Annex", "CityField", "Leeds");
    select(l, find(l, "CountryComboBox"), Language.getResource("GBR"));
    edt(((JCheckBox) find(l, "DefaultCombo"))::doClick);
    click(l, "OK");
    closes(l, f);
    assertEquals("GBR", getLocation(s, "Annex").getCountry());
    select(f, contacts, "Gina");
    click(f, "ResetButton");
    assertEquals(List.of("Hal", "Annex"), Arrays.asList(contacts.getSelectedItem(), locations.getSelectedItem()));
    assertEquals(List.of("Hal", "Annex"), List.of(getManagedObject(s, 101).getContactName(), getManagedObject(s, 101).getLocationName()));
    tab(f, "eServicePanel.PMRTabLabel");
    click(f, "PMREnableCheckBox");
    assertTrue(((JCheckBox) find(f, "EnabledCheckBox")).isSelected(), "the inventory tab still hears of enablement");
    click(f, "DeleteContact");
    assertNull(getContact(s, "Hal"));
    assertEquals(-1, ((DefaultComboBoxModel) contacts.getModel()).getIndexOf("Hal"));
    click(f, "Cancel");
    assertTrue(closed(f));
    assertNull(getLocation("Annex"), "rolled back");
  }
}
