package com.ibm.eservice.gui;

import static com.ibm.eservice.HostFixture.await;
import static com.ibm.eservice.enable.eServiceEnableRemoteManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eservice.HostFixture;
import com.ibm.eservice.commsmgr.CommsRemoteManager;
import com.ibm.eservice.enable.store.*;
import com.ibm.eservice.event.eServiceEventPMR;
import com.ibm.eservice.event.eServiceEventRemotePMRLog;
import com.ibm.eservice.inventory.InventoryData;
import com.ibm.eservice.inventory.eServiceInventoryRemoteManager;
import com.ibm.eservice.pm.cmr.eServicePmRemoteManager;
import com.ibm.eservice.pm.cmr.pmTransmittableObject;
import com.ibm.eservice.scheduler.eServiceSchedulerRemoteManager;
import com.ibm.eservice.scheduler.eServiceSchedulerTime;
import com.tivoli.twg.alertmgr.TWGBaseEvent;
import com.tivoli.twg.alertmgr.TWGBaseEventCommand;
import com.tivoli.twg.libs.ServiceNode;
import java.awt.*;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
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
  /**
   * Messages of the dialogs answered, in order; written by the answering thread and read by tests,
   * hence synchronized.
   */
  static final List<String> dialogs = Collections.synchronizedList(new ArrayList<>());
  /**
   * Volatile so the answering thread sees the answer a test sets; reset to YES after each test.
   */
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
    // System 101 gets the contact and location committed, which the eligibility and contact tests
    // rely on.
    assertTrue(setContactLocation(s, 101, "Gina", "Gui Lab"));
    assertTrue(commitSession(s));
    Thread t = new Thread(() ->
    {
      // Identity, so each pane instance is answered once even while it is still showing at the
      // next poll.
      Set<JOptionPane> answered = Collections.newSetFromMap(new IdentityHashMap<>());
      while (true)
      {
        for (Window w : Window.getWindows())
        {
          // Only dialogs on screen are searched, and only their first option pane.
          JOptionPane p = w instanceof JDialog && w.isShowing() ? first((JDialog) w, JOptionPane.class) : null;
          if (p != null && answered.add(p))
          {
            dialogs.add(String.valueOf(p.getMessage()));
            // The reply is read once, so the recorded dialog and its answer match even if a test
            // changes it meanwhile.
            Object r = reply;
            // Setting the value on the event thread closes the pane with that answer, as a button
            // press would.
            SwingUtilities.invokeLater(() -> p.setValue(r));
          }
        }
        // Polls every 100 ms; an interrupt ends the thread.
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    });
    // Daemon, so the endless loop never keeps the JVM alive after the tests.
    t.setDaemon(true);
    t.start();
  }

  /** Closes what a test left open, and takes 101's tokens away again. */
  @AfterEach
  void close() throws Exception
  {
    reply = JOptionPane.YES_OPTION;
    // Every BaseFrame, pop-ups included, is disposed on the event thread, whatever a failing test
    // left open.
    for (Window w : Window.getWindows()) if (w instanceof BaseFrame) edt(w::dispose);
    int s = startSession();
    // All of 101's tokens are disabled in one session and committed together.
    for (Object t : tokens(101)) disableManagedObject(s, 101, (String) t);
    assertTrue(commitSession(s));
  }

  @AfterAll
  static void putBack()
  {
    if (before != null) addUpdateDialer(0, before);
  }

  static eServiceTWGTaskFrame open(long... moids) throws Exception
  {
    // The console answers null when no selected system is eligible, as for 104 alone; only a frame
    // is waited on.
    eServiceTWGTaskFrame f = (eServiceTWGTaskFrame) Console.open(moids);
    if (f != null) idle(f);
    return f;
  }

  /** Waits until the frame has no activity running. */
  static void idle(BaseFrame f) throws InterruptedException
  {
    await(() -> f.getActivityManager().size() == 0);
  }

  static <T extends Component> T first(Container c, Class<T> type)
  {
    List<T> l = all(c, type);
    return l.isEmpty() ? null : l.get(0);
  }

  /** The components of that kind in the container, in the order they were laid out. */
  static <T extends Component> List<T> all(Container c, Class<T> type)
  {
    List<T> l = new ArrayList<>();
    for (Component k : c.getComponents())
    {
      // A matching container is collected but not searched further, so components nested inside it
      // are not listed.
      if (type.isInstance(k)) l.add(type.cast(k));
      else if (k instanceof Container) l.addAll(all((Container) k, type));
    }
    return l;
  }

  @SuppressWarnings("unchecked")
  static <T extends Component> T find(Container c, String name)
  {
    for (Component k : c.getComponents())
    {
      // Depth-first; the first component with that name is answered, or null. The unchecked cast
      // only fails at the caller's assignment when the type is wrong.
      if (name.equals(k.getName())) return (T) k;
      T t = k instanceof Container ? find((Container) k, name) : null;
      if (t != null) return t;
    }
    return null;
  }

  static void edt(Runnable r) throws Exception
  {
    // Blocks until the runnable has run on the event thread; this helper must not be called from
    // that thread.
    SwingUtilities.invokeAndWait(r);
  }

  /** Presses the button of that name, then waits for the frame's activities. */
  static void click(BaseFrame f, String name) throws Exception
  {
    click(f, (AbstractButton) find(f, name));
  }

  static void click(BaseFrame f, AbstractButton b) throws Exception
  {
    // A disabled button fails at once, with its text in the message, instead of being clicked
    // without effect.
    assertTrue(b.isEnabled(), b.getText());
    edt(b::doClick);
    idle(f);
  }

  /** Shows the tab of that title and answers its panel. */
  static JComponent tab(eServiceTWGTaskFrame f, String key) throws Exception
  {
    JTabbedPane tabs = find(f, "JTabbedPane1");
    // Tabs are found by their localized title, looked up from the resource key.
    int i = tabs.indexOfTab(Language.getResource(key));
    edt(() -> tabs.setSelectedIndex(i));
    return (JComponent) tabs.getComponentAt(i);
  }

  /** Waits for a window of that kind to show, and answers it. */
  static <T extends Window> T window(Class<T> type) throws InterruptedException
  {
    await(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> type.isInstance(w) && w.isShowing()));
    // The first showing window of that kind is answered.
    return type.cast(Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing()).findFirst().get());
  }

  /** Waits for the pop-up frame to close and the console to take in what it did. */
  static void closes(BaseFrame popup, BaseFrame f) throws Exception
  {
    await(() -> closed(popup));
    // An empty run on the event thread waits until everything queued before it, such as the
    // pop-up's result, has been handled before the activity wait.
    edt(() -> {});
    idle(f);
  }

  /** Types the texts given (name, text, ...) into the fields of those names. */
  static void type(Container c, String... nameText) throws Exception
  {
    edt(() ->
    {
      // The texts come in name and text pairs, e.g. ("NameField", "Hal") sets that field.
      for (int i = 0; i < nameText.length; i += 2) ((javax.swing.text.JTextComponent) find(c, nameText[i])).setText(nameText[i + 1]);
    });
  }

  static void select(BaseFrame f, JComboBox box, Object item) throws Exception
  {
    edt(() -> box.setSelectedItem(item));
    // Selecting fires the combo's listeners, which may start activities, so the frame is waited
    // on.
    idle(f);
  }

  static String text(Container c, String name)
  {
    return ((javax.swing.text.JTextComponent) find(c, name)).getText();
  }

  static boolean selected(Container c, String name)
  {
    return ((AbstractButton) find(c, name)).isSelected();
  }

  /** Waits up to 90 seconds: what goes through the transmission queue waits for the host's start-up allowance. */
  static void awaitSent(BooleanSupplier b) throws InterruptedException
  {
    // 900 polls of 100 ms make the 90 seconds; the final assert reports a condition still false.
    for (int i = 0; i < 900 && !b.getAsBoolean(); i++) Thread.sleep(100);
    assertTrue(b.getAsBoolean());
  }

  static boolean closed(Frame f)
  {
    // A disposed frame is no longer displayable.
    return !f.isDisplayable();
  }

  @Test
  void openWarnsOfIneligibleSystemsAndShowsTheSelectedOnes() throws Exception
  {
    // 104 alone, and 104 with 105, give no frame, only a dialog each.
    assertNull(open(104));
    assertNull(open(104, 105));
    eServiceTWGTaskFrame f = open(101, 104);
    // The last three dialogs are one, many and some systems not eligible, in the order of the
    // three opens above.
    assertEquals(List.of(Language.getResource("eServiceTWGTaskFrame.Status.OneSystemNotEligible"),
        Language.getResource("eServiceTWGTaskFrame.Status.ManySystemsNotEligible"),
        Language.getResource("eServiceTWGTaskFrame.Status.SomeSystemsNotEligible")), dialogs.subList(dialogs.size() - 3, dialogs.size()));
    // An open frame holds an enable session from the start.
    assertTrue(f.getDataManager().getEnableSessionId() > 0);
    assertEquals("ALPHA", text(f, "moTextField"));
    // Machine type, model and serial are shown together in quotes.
    assertEquals("\"865851Y 78A1234\"", text(f, "mtsnTextField"));
    assertEquals("eService", f.getTitle());
    click(f, "Cancel");
    assertTrue(closed(f));
    // With no systems a frame still opens, but there is nothing to name or enable.
    eServiceTWGTaskFrame none = open();
    assertEquals("", text(none, "moTextField"));
    assertFalse(find(none, "EnabledCheckBox").isEnabled(), "nothing to enable");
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
    // Apply commits the session and starts a new one, so later edits can still be rolled back.
    assertTrue(f.getDataManager().haveEnableSession(), "a new session");
    // Apply is disabled again once nothing is pending.
    assertFalse(find(f, "Apply").isEnabled());
    click(f, "Help");
    assertEquals("eService.InventoryPanel", f.getHelpContext().getLastTopic());
    click(f, "EnabledCheckBox");
    // Answering no to the discard prompt keeps the frame open with its edit pending.
    reply = JOptionPane.NO_OPTION;
    click(f, "Cancel");
    assertEquals(Language.getResource("eServiceTWGTaskFrame.Discard"), last(dialogs));
    assertFalse(closed(f));
    reply = JOptionPane.YES_OPTION;
    // Closing the window with a yes discards the pending untick, so the committed token stays.
    edt(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
    assertTrue(closed(f));
    assertTrue(tokens(101).contains(inventory), "rolled back");
    eServiceTWGTaskFrame g = open(101);
    tab(g, "eServicePanel.InventoryTabLabel");
    click(g, "EnabledCheckBox");
    // OK commits the untick and closes the frame.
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
    // Filling the country list again must not add a country twice: the count equals the number of
    // countries.
    edt(() -> ((CountryCombo) country).onChangeCountrySet(f.getDataManager()));
    assertEquals(getCountries().size(), country.getItemCount(), "each country once when filled again");
    // Any connection is ended first so the test starts with the line free.
    click(f, "EndConnectionButton");
    edt(() ->
    {
      number.setText("0123");
      country.setSelectedItem(Language.getResource("GBR"));
    });
    click(f, "TestModemButton");
    assertEquals(Language.getResource("DialerPanel.Status.ConnectOK"), f.getStatusText());
    click(f, "Apply");
    assertEquals("GBR", getDialer(0).getCountryCode());
    assertTrue(new pmTransmittableObject("<generic-data>gui</generic-data>".getBytes(), 101).transmit(1));
    for (int i = 0; i < 90 && Dialer.line() == null; i++) Thread.sleep(1000);
    edt(() -> number.setText("0456"));
    // While the line is busy, Apply keeps the old number and says no dialer changes were made.
    click(f, "Apply");
    assertEquals(Language.getResource("eServicePanel.Status.NoDialerChanges1"), f.getStatusText());
    assertEquals("0123", getDialer(0).getPhoneNumber());
    click(f, "EndConnectionButton");
    // Ending the connection frees the line.
    assertNull(Dialer.line());
    // OK then stores the number still pending, 0456.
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
    // The session id lets the checks read the frame's changes before they are committed.
    int s = f.getDataManager().getEnableSessionId();
    click(f, "NewContact");
    ContactFrame c = window(ContactFrame.class);
    type(c, "NameField", "Hal", "TelephoneField", "555-0102", "ivjCompanyNameField", "Acme", "ivjCompanyTelephoneField", "555-0100",
        "emailField", "hal@example.com");
    // The new contact is marked as the default.
    edt(((JCheckBox) find(c, "DefaultCheckBox"))::doClick);
    click(c, "OK");
    closes(c, f);
    // Choosing the contact assigns it to 101 in the session.
    select(f, contacts, "Hal");
    assertEquals("Hal", getManagedObject(s, 101).getContactName());
    click(f, "EditContact");
    ContactFrame e = window(ContactFrame.class);
    // A contact's name cannot be changed once it exists.
    assertFalse(find(e, "NameField").isEnabled());
    type(e, "TelephoneField", "555-0199");
    click(e, "OK");
    closes(e, f);
    assertEquals("555-0199", getContact(s, "Hal").getTel());
    click(f, "NewLocation");
    LocationFrame l = window(LocationFrame.class);
    type(l, "LocationField", "Annex", "CityField", "Leeds");
    select(l, find(l, "CountryComboBox"), Language.getResource("GBR"));
    // The new location is marked as the default too.
    edt(((JCheckBox) find(l, "DefaultCombo"))::doClick);
    click(l, "OK");
    closes(l, f);
    assertEquals("GBR", getLocation(s, "Annex").getCountry());
    select(f, contacts, "Gina");
    // Reset gives 101 the default contact and location again, the two marked above, replacing the
    // contact chosen just before.
    click(f, "ResetButton");
    assertEquals(List.of("Hal", "Annex"), Arrays.asList(contacts.getSelectedItem(), locations.getSelectedItem()));
    assertEquals(List.of("Hal", "Annex"), List.of(getManagedObject(s, 101).getContactName(), getManagedObject(s, 101).getLocationName()));
    tab(f, "eServicePanel.PMRTabLabel");
    click(f, "PMREnableCheckBox");
    // Enabling problem reporting also ticks inventory on its tab.
    assertTrue(((JCheckBox) find(f, "EnabledCheckBox")).isSelected(), "the inventory tab still hears of enablement");
    click(f, "DeleteContact");
    assertNull(getContact(s, "Hal"));
    // A deleted contact also leaves the combo's model.
    assertEquals(-1, ((DefaultComboBoxModel) contacts.getModel()).getIndexOf("Hal"));
    click(f, "EditLocation");
    LocationFrame m = window(LocationFrame.class);
    type(m, "CityField", "York");
    click(m, "OK");
    closes(m, f);
    assertEquals("York", getLocation(s, "Annex").getCity());
    click(f, "DeleteLocation");
    assertNull(getLocation(s, "Annex"));
    // Cancel rolls back the whole session, so the new location is gone from the stored data too.
    click(f, "Cancel");
    assertTrue(closed(f));
    assertNull(getLocation("Annex"), "rolled back");
  }

  static Date sent(long moid)
  {
    InventoryData d = eServiceInventoryRemoteManager.getLatest(moid);
    // Null until inventory has been transmitted for the system.
    return d == null ? null : d.getTransmissionDate();
  }

  @Test
  void inventoryIsEnabledRefreshedNowAndItsDatesShown() throws Exception
  {
    Date before = sent(101);
    eServiceTWGTaskFrame f = open(101);
    JComponent p = tab(f, "eServicePanel.InventoryTabLabel");
    // The last transmission field is empty when nothing has been sent yet.
    assertEquals(before == null ? "" : before.toString(), text(p, "LastTransmissionField"));
    assertNotEquals(Language.getResource("InventoryPanel.Status.FailedLastTransmit"), f.getStatusText());
    click(f, "EnabledCheckBox");
    // Refresh stays disabled until the enablement is applied.
    assertFalse(find(p, "RefreshButton").isEnabled(), "not before Apply");
    click(f, "Apply");
    click(f, "RefreshButton");
    // Waits until a transmission date differs from the one before this test.
    awaitSent(() -> sent(101) != null && !sent(101).equals(before));
    click(f, "Cancel");
    eServiceTWGTaskFrame g = open(101);
    JComponent q = tab(g, "eServicePanel.InventoryTabLabel");
    // A reopened frame shows the new transmission and collection dates.
    assertEquals(sent(101).toString(), text(q, "LastTransmissionField"));
    assertEquals(eServiceInventoryRemoteManager.getLastCollection(101).toString(), text(q, "LastCollectionField"));
    click(g, "EnabledCheckBox");
    click(g, "OK");
    await(() -> closed(g));
    // Unticking and OK leaves 101 with no tokens.
    assertTrue(tokens(101).isEmpty());
  }

  /** Chooses the service level of that name on the extended service tab and authorizes it. */
  static void level(eServiceTWGTaskFrame f, String key) throws Exception
  {
    JComponent p = tab(f, "eServicePanel.ExtServTabLabel");
    // The level combo is the first combo on the tab.
    select(f, first(p, JComboBox.class), Language.getResource(key));
    click(f, "ESAuthorizeButton");
  }

  static eServiceEventPMR latestPmr()
  {
    try
    {
      return eServiceEventRemotePMRLog.getLatest(101);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  @Test
  void problemReportingIsEnabledTheLatestPmrShownAndItsTransmissionSuspendedAndResumed() throws Exception
  {
    eServiceTWGTaskFrame f = open(101);
    JComponent p = tab(f, "eServicePanel.PMRTabLabel");
    // Suspend is disabled before problem reporting is enabled.
    assertFalse(find(p, "SuspendButton").isEnabled());
    click(f, "PMREnableCheckBox");
    // Events need inventory, so enabling them ticks inventory as well.
    assertTrue(selected(f, "EnabledCheckBox"), "events need inventory");
    click(f, "Apply");
    assertTrue(tokens(101).contains("com.ibm.eservice.event"));
    level(f, "Premiere_Level");
    click(f, "OK");
    await(() -> closed(f));
    // A severity-4 disk failure alert for 101, sent through the host's alert node.
    TWGBaseEvent e = new TWGBaseEvent("Hardware", new String[] {"Storage", "Disk", "Failure"}, (short) 4, 101, null, "Disk 1 failed", Locale.US, null, null, 0);
    TWGBaseEventCommand c = new TWGBaseEventCommand(e);
    c.SetDestinationAddress("TWGEvent");
    assertTrue(new ServiceNode().SendCommand(c));
    // Waits until a PMR for 101 has been given its number.
    awaitSent(() -> latestPmr() != null && latestPmr().getNumber() != null);
    eServiceTWGTaskFrame g = open(101);
    JComponent q = tab(g, "eServicePanel.PMRTabLabel");
    assertEquals(latestPmr().getNumber(), text(q, "PMRNoField"));
    assertFalse(text(q, "LastSentField").isEmpty());
    assertTrue(first(q, JTextArea.class).getText().contains("Disk 1 failed"));
    GridBagLayout buttons = (GridBagLayout) ((Container) find(q, "SuspendPanel")).getLayout();
    // The Resume button's insets in the suspend panel are fixed.
    assertEquals(new Insets(5, 25, 5, 10), buttons.getConstraints(find(q, "ResumeButton")).insets);
    click(g, "SuspendButton");
    // Suspend sets the stored flag for 101 and disables itself; Resume clears the flag and enables
    // Suspend again.
    assertTrue(CommsRemoteManager.IsPMRTransmissionSuspended(101));
    assertFalse(find(q, "SuspendButton").isEnabled());
    click(g, "ResumeButton");
    assertFalse(CommsRemoteManager.IsPMRTransmissionSuspended(101));
    assertTrue(find(q, "SuspendButton").isEnabled());
    // Setting no level and unticking events must clear both the token and the extended level.
    level(g, "ExtServPanel.None");
    click(g, "PMREnableCheckBox");
    click(g, "OK");
    await(() -> closed(g));
    assertFalse(tokens(101).contains("com.ibm.eservice.event"));
    assertNull(getManagedObject(101).getExtendedLevel());
  }

  @Test
  void performanceManagementIsEnabledItsDatesShownAndCollectedNow() throws Exception
  {
    Date sent = eServicePmRemoteManager.getLastTransmission(101);
    eServiceTWGTaskFrame f = open(101);
    JComponent p = tab(f, "eServicePanel.PMTabLabel");
    // The first button on the tab collects now and the first checkbox enables; collecting needs
    // enablement applied first.
    JButton collect = first(p, JButton.class);
    assertFalse(collect.isEnabled());
    click(f, first(p, JCheckBox.class));
    click(f, "Apply");
    click(f, collect);
    // Objects.equals also copes with no earlier transmission date.
    awaitSent(() -> !Objects.equals(eServicePmRemoteManager.getLastTransmission(101), sent));
    click(f, "Cancel");
    assertTrue(closed(f));
    eServiceTWGTaskFrame g = open(101);
    JComponent q = tab(g, "eServicePanel.PMTabLabel");
    List<JTextField> shown = all(q, JTextField.class);
    // The first text field shows the last collection, the second the last transmission.
    assertEquals(eServicePmRemoteManager.getLastCollection(101).toString(), shown.get(0).getText());
    assertEquals(eServicePmRemoteManager.getLastTransmission(101).toString(), shown.get(1).getText());
    click(g, first(q, JCheckBox.class));
    click(g, "OK");
    await(() -> closed(g));
    assertFalse(tokens(101).contains("com.ibm.eservice.pm"));
  }

  @Test
  void extendedServiceShowsTheLevelSetsAnOpenOneAndRefusesARestrictedOneWithoutItsKey() throws Exception
  {
    eServiceTWGTaskFrame f = open(101);
    JComponent p = tab(f, "eServicePanel.ExtServTabLabel");
    JComboBox levels = first(p, JComboBox.class);
    assertEquals(Language.getResource("ExtServPanel.None"), text(p, "ESTextField"));
    level(f, "Premiere_Level");
    assertEquals(Language.getResource("Premiere_Level"), text(p, "ESTextField"));
    // Choosing premiere also ticks inventory and problem reporting.
    assertTrue(selected(f, "EnabledCheckBox") && selected(f, "PMREnableCheckBox"), "the level brings inventory and events");
    select(f, levels, Language.getResource("Premiere_Plus_Level"));
    // The fixture's run directory is given as the authorization, and setting the premiere plus
    // level is refused.
    type(p, "ESAuthorizeTextField", HostFixture.start().getPath());
    click(f, "ESAuthorizeButton");
    assertEquals(MessageFormat.format(Language.getResource("ExtServPanel.SettingLevelUnauthorized"), "ALPHA",
        Language.getResource("Premiere_Plus_Level")), f.getStatusText());
    // The refused level leaves premiere shown and authorizing still possible.
    assertEquals(Language.getResource("Premiere_Level"), text(p, "ESTextField"));
    assertTrue(find(p, "ESAuthorizeButton").isEnabled(), "still to authorize");
    click(f, "Cancel");
    assertTrue(closed(f));
    // Cancel rolls back the premiere level too, leaving 101 without tokens.
    assertTrue(tokens(101).isEmpty());
  }

  @Test
  void schedulerShowsTheNextUpdateAndChangesItOnApply() throws Exception
  {
    // Schedule 1 feeds the inventory date field and schedule 3 the performance one.
    eServiceSchedulerTime next = eServiceSchedulerRemoteManager.getNextUpdate(1);
    eServiceTWGTaskFrame f = open(101);
    JComponent p = tab(f, "eServicePanel.SchedulerTabLabel");
    JComboBox day = find(p, "DayCombo");
    assertEquals(List.of(next.getDay(), next.getTime()), List.of(day.getSelectedIndex(), text(p, "TimeField")));
    assertEquals(next.getDate().toString(), text(f, "NextInvTransmissionField"));
    // Three days on, wrapping past the week: for day 5 this gives 1.
    int other = (next.getDay() + 3) % 7;
    select(f, day, day.getItemAt(other));
    type(p, "TimeField", "04:30");
    click(f, "Apply");
    eServiceSchedulerTime set = eServiceSchedulerRemoteManager.getNextUpdate(1);
    assertEquals(List.of(other, "04:30"), List.of(set.getDay(), set.getTime()));
    assertEquals(set.getDate().toString(), text(f, "NextInvTransmissionField"));
    assertEquals(eServiceSchedulerRemoteManager.getNextUpdate(3).getDate().toString(), text(f, "NextPMTransmissionField"));
    // The original day and time are put back and applied, so the stored next update matches its
    // value before the test.
    select(f, day, day.getItemAt(next.getDay()));
    type(p, "TimeField", next.getTime());
    click(f, "OK");
    await(() -> closed(f));
    assertEquals(next.getDate().toString(), eServiceSchedulerRemoteManager.getNextUpdate(1).getDate().toString());
  }
}
