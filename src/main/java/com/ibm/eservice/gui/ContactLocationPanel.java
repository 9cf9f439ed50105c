/*
 * Shows two combo boxes listing the contact and location records of the current enable session,
 * keeps their selection in step with the managed objects chosen in the data manager, and writes a
 * newly picked name, or the session's default pair on reset, back to every chosen object.
 * Data-manager callbacks first rebuild the two lists and then re-derive the selections, while
 * actionPerformed routes button and combo events either to a ContactFrame or LocationFrame editor
 * or to an activity started through the activity manager that updates remote records. Two lazily
 * created lock objects guard the combos and the writes, and wherever both are held the contact
 * lock is taken first. A successful write is reported through hasChanged, and every list rebuild
 * also re-derives the Reset button's enabled state and the ContactPresent and LocationPresent
 * configuration flags.
 */
package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableContact;
import com.ibm.eservice.enable.store.eServiceEnableLocation;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.engine.TWGRemoteManagedObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;

/**
 * Panel for selecting, editing and resetting the contact and location of managed objects.
 */
@SuppressWarnings("unchecked")
public class ContactLocationPanel extends BasePanel implements ActionListener {
    private static final String COPYRIGHT = "(C) IBM Corp. 2000";

    /**
     * Contact group: holds the contact combo in its top row and the contact button row below it,
     * under a titled etched border; built by getJPanel1 and placed in the top row of this panel by
     * initialize.
     */
    private javax.swing.JPanel ivjJPanel1 = null;

    /**
     * Location group: the same arrangement as the contact group, built by getJPanel11 around the
     * location combo and the location button row, and placed in the middle row.
     */
    private javax.swing.JPanel ivjJPanel11 = null;

    /**
     * Row of New, Edit and Delete contact buttons, nested inside the contact group.
     */
    private javax.swing.JPanel ivjJPanel2 = null;

    /**
     * Row of New, Edit and Delete location buttons, nested inside the location group.
     */
    private javax.swing.JPanel ivjJPanel3 = null;

    // The combos, the buttons they enable and the locks have no initialiser: the base constructor
    // already fills them, through onChangeDataManager, and the activities it starts use them.
    private javax.swing.JButton ivjDeleteContact;

    private javax.swing.JButton ivjDeleteLocation;

    private javax.swing.JButton ivjEditContact;

    private javax.swing.JButton ivjEditLocation;

    /**
     * Has an explicit null initialiser, so it is built by getNewContact during initialize, after
     * the base constructor; no refresh method touches the New buttons, so nothing needs them
     * earlier.
     */
    private javax.swing.JButton ivjNewContact = null;

    private javax.swing.JButton ivjNewLocation = null;

    private javax.swing.JButton ivjResetButton;

    private javax.swing.JComboBox ivjContactCombo;

    private javax.swing.JComboBox ivjLocationCombo;

    /**
     * Reset group: the Reset button beside its explanatory label, placed in the bottom row by
     * initialize.
     */
    private javax.swing.JPanel ivjJPanel4 = null;

    private javax.swing.JLabel ivjResetLabel = null;

    /**
     * Gates every trace line printed with the current thread. No method here assigns it, so the
     * traces stay off unless the initial value is changed.
     */
    private boolean debugActivities = false;

    /**
     * Guards the contact combo and contact writes; when held together with locationLock it is
     * always the outer lock.
     */
    private Object contactLock;

    /**
     * Guards the location combo and location writes; it is taken only after contactLock whenever
     * both are held.
     */
    private Object locationLock;

    /**
     * ContactLocationPanel constructor comment.
     * 
     * @param managerFrame
     *            BaseFrame
     */
    ContactLocationPanel(BaseFrame managerFrame) {
        // Each getter builds its component only while the field is null, so components the base
        // constructor already created through the refresh path are reused by initialize, not built
        // a second time.
        super(managerFrame);
        initialize();
    }

    /**
     * ContactLocationPanel constructor comment.
     * 
     * @param managerPanel
     *            BasePanel
     */
    ContactLocationPanel(BasePanel managerPanel) {
        // Same order as the frame constructor: the base constructor first, then layout and
        // listener wiring.
        super(managerPanel);
        initialize();
    }

    /**
     * Return a lock object for synchronizations on Contact.
     */
    private Object getContactLock() {
        // Created on first use, so callers that run during the base constructor still get a lock.
        // The check and assignment are not themselves synchronized, so each later call returns the
        // object made by the first call.
        if (contactLock == null) {
            contactLock = new Object();
        }
        return (contactLock);
    }

    /**
     * Return a lock object for synchronizations on Location.
     */
    private Object getLocationLock() {
        // Same lazy creation as the contact lock; all location synchronization goes through this
        // getter, never the field directly.
        if (locationLock == null) {
            locationLock = new Object();
        }
        return (locationLock);
    }

    /**
     * ManagerPanelInterface method to signal the Data Manager has changed
     */
    public void onChangeDataManager() {
        // Assume the change also updates all remote managed objects
        // This is a lock ordering nuance
        synchronized (getContactLock()) {
            // Both locks are held while the two lists are rebuilt, contact first as everywhere
            // else in the class; monitors are reentrant, so the nested acquisitions inside the
            // refresh methods do not block this thread.
            synchronized (getLocationLock()) {
                // The lists are rebuilt before the selections are re-derived because a
                // non-editable JComboBox ignores setSelectedItem for a value that is not among its
                // items; a stale list would make a correct name fail to show.
                refreshContactSet();
                refreshLocationSet();
            }
        }

        // Refresh others
        onChangeRemoteManagedObjects();
    }

    /**
     * ManagerPanelInterface method to signal the Remote Managed Object has changed
     */
    public void onChangeRemoteManagedObjects() {
        if (debugActivities)
            System.out.println(Thread.currentThread() + "onChangeRemoteManagedObjects, start");

        // Re-reads the common contact and location of the selected objects into the two combos.
        // Holding both locks keeps combo activities and the reset activity from writing in
        // between, and the superclass is notified only after both locks are released.
        synchronized (getContactLock()) {
            synchronized (getLocationLock()) {
                refreshContact();
                refreshLocation();
            }
        }

        if (debugActivities)
            System.out.println(Thread.currentThread() + "onChangeRemoteManagedObjects, end");

        // Refresh super
        super.onChangeRemoteManagedObjects();
    }

    /**
     * Default refresh reset from data manager
     */
    private void refreshReset() {
        // Lock: This assumes the locks have been previously acquired
        // and lock ordering maintained
        synchronized (getContactLock()) {
            // Callers already holding these locks re-enter them; this method still takes them
            // itself, in contact-then-location order, so calling it with no lock held is also
            // consistent.
            synchronized (getLocationLock()) {
                // Calculate
                boolean canReset = !getDataManager().getRemoteManagedObjects().isMoidNone();
                // The button is enabled only if some objects are selected and at least one combo
                // lists something. Example: two objects selected, an empty contact list and three
                // locations gives true; the same selection with both lists empty gives false.
                if (canReset && (getContactCombo().getItemCount() <= 0) && (getLocationCombo().getItemCount() <= 0)) {
                    canReset = false;
                }

                // Enable reset only if objects are selected and something is listed
                getResetButton().setEnabled(canReset);
            }
        }
    }

    /**
     * Default refresh contact state from remote managed objects displays blank if not common
     */
    private void refreshContact() {
        // Derives the one contact name shared by every selected object, or null when they differ
        // or a record is missing, then falls back to the session defaults record when the
        // selection does not report multiple objects, and finally mirrors the result into the
        // combo.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "refreshContact, start");

        // Lock
        synchronized (getContactLock()) {
            // Get contact
            // name the current default as the combo selection
            String contactName = null;

            // Only look for an existing instance if some RMOs selected
            if (!getDataManager().getRemoteManagedObjects().isMoidNone()) {
                // Initialize
                boolean isFirst = true;

                // Run loop
                Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
                // Once contactName becomes null inside this loop it stays null, because the
                // later-object branch only ever clears it. The loop therefore ends with the shared
                // name or null. Example: names "Ops", "Ops", "Lab" give "Ops" after two objects
                // and null after the third.
                while (enumeration.hasMoreElements()) {
                    TWGRemoteManagedObject rmo = (TWGRemoteManagedObject)enumeration.nextElement();

                    // Getting moid
                    eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(getDataManager()
                            .getEnableSessionId(), rmo.getMoid());

                    // The first object seeds the candidate name; every later object can only
                    // confirm or clear it.
                    if (isFirst) {
                        // Starting new main object
                        isFirst = false;

                        // A selected object with no enable record makes a common value impossible,
                        // so the candidate is cleared and the loop moves on.
                        if (emo == null) {
                            contactName = null;
                            continue; // With next object
                        } else {
                            contactName = emo.getContactName();
                        }
                    } else {
                        // Comparing existing object, if not spanned
                        // leave alone and continue
                        if (emo == null) {
                            contactName = null;
                            continue;
                        } else if ((contactName != null) && !contactName.equals(emo.getContactName())) {
                            contactName = null;
                            continue;
                        }
                    }
                }

                // Only displayed if selected objects
                if (debugActivities)
                    System.out.println(Thread.currentThread() + "joint contactName=" + contactName);
            }

            // Resort to defaults if no actual items returned
            if ((contactName == null) && !getDataManager().getRemoteManagedObjects().isMoidMultiple()) {
                // Getting default contact
                eServiceEnableManagedObject emo = eServiceEnableRemoteManager
                        .getManagedObjectDefaults(getDataManager().getEnableSessionId());
                // Reached for an empty selection or for a selection that is not multiple but
                // yielded no name, for example one object whose record is missing; a missing
                // defaults record leaves the name null.
                if (emo == null) {
                    contactName = null;
                } else {
                    contactName = emo.getContactName();
                }
            }

            if (debugActivities)
                System.out.println(Thread.currentThread() + "refreshContact, new=" + contactName + ", selected="
                        + getContactCombo().getSelectedItem());

            // Null and the empty string are treated alike and shown as no selection.
            // setSelectedItem notifies action listeners, and this panel is one of them, so the
            // call is skipped when the combo already shows nothing to avoid starting a needless
            // contactCombo activity.
            if ((contactName == null) || contactName.equals("")) {
                if (getContactCombo().getSelectedItem() != null) {
                    getContactCombo().setSelectedItem(null);
                }
            } else if (!contactName.equals(getContactCombo().getSelectedItem())) {
                // Set only when it differs from the current selection, for the same listener
                // reason. A name absent from the list is ignored by the non-editable combo.
                getContactCombo().setSelectedItem(contactName);
            }
        }

        if (debugActivities)
            System.out.println(Thread.currentThread() + "refreshContact, end");
    }

    /**
     * Default refresh location state from remote managed objects displays blank if not common
     */
    private void refreshLocation() {
        // Mirror of refreshContact for locations: it derives the location name shared by all
        // selected objects, falls back to the defaults record when the selection does not report
        // multiple objects, and updates the location combo only when the value changes. It takes
        // only the location lock, so callers needing both locks must take the contact lock first.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "refreshLocation, start");

        // Lock
        synchronized (getLocationLock()) {
            // Get location
            // name the current default as the combo selection
            String locationName = null;

            // Only look for an existing instance if some RMOs selected
            if (!getDataManager().getRemoteManagedObjects().isMoidNone()) {
                // Initialize
                boolean isFirst = true;

                // Run loop
                Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
                // Same narrowing rule as for contacts: the candidate can only be seeded by the
                // first object or cleared later. Example: "Room2", "Room2" keeps "Room2"; a
                // missing record anywhere gives null.
                while (enumeration.hasMoreElements()) {
                    TWGRemoteManagedObject rmo = (TWGRemoteManagedObject)enumeration.nextElement();

                    // Getting moid
                    eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(getDataManager()
                            .getEnableSessionId(), rmo.getMoid());

                    if (isFirst) {
                        // Starting new main object
                        isFirst = false;

                        // An object without an enable record clears the candidate, exactly as in
                        // the contact loop.
                        if (emo == null) {
                            locationName = null;
                            continue; // With next object
                        } else {
                            locationName = emo.getLocationName();
                        }
                    } else {
                        // Comparing existing object, if not spanned
                        // leave alone and continue
                        if (emo == null) {
                            locationName = null;
                            continue;
                        } else if ((locationName != null) && !locationName.equals(emo.getLocationName())) {
                            locationName = null;
                            continue;
                        }
                    }
                }

                // Only displayed if selected objects
                if (debugActivities)
                    System.out.println(Thread.currentThread() + "joint locationName=" + locationName);
            }

            // Resort to defaults if no actual items returned
            if ((locationName == null) && !getDataManager().getRemoteManagedObjects().isMoidMultiple()) {
                // Getting default location
                eServiceEnableManagedObject emo = eServiceEnableRemoteManager
                        .getManagedObjectDefaults(getDataManager().getEnableSessionId());
                // Defaults apply to an empty or single selection only; with a multiple selection
                // and differing locations the combo is left blank.
                if (emo == null) {
                    locationName = null;
                } else {
                    locationName = emo.getLocationName();
                }
            }

            if (debugActivities)
                System.out.println(Thread.currentThread() + "refreshLocation, new=" + locationName + ", selected="
                        + getLocationCombo().getSelectedItem());

            // The empty string is displayed as no selection, and redundant setSelectedItem calls
            // are avoided so no location activity starts without a real change.
            if ((locationName == null) || locationName.equals("")) {
                if (getLocationCombo().getSelectedItem() != null) {
                    getLocationCombo().setSelectedItem(null);
                }
            } else if (!locationName.equals(getLocationCombo().getSelectedItem())) {
                getLocationCombo().setSelectedItem(locationName);
            }
        }

        if (debugActivities)
            System.out.println(Thread.currentThread() + "refreshLocation, end");
    }

    /**
     * Default refresh of contacts from database
     */
    private void refreshContactSet() {
        // Reloads the contact list from the enable session, clears the selection, re-derives the
        // Reset state and the selected contact, and records whether any contact exists. Only the
        // contact lock is taken here; refreshReset then adds the location lock inside it, which
        // keeps the contact-first order.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "refreshContactSet, start");

        // Lock
        synchronized (getContactLock()) {
            // Loop flag
            boolean haveContacts = false;

            // Reset flag all buttons
            getEditContact().setEnabled(false);
            // Edit and Delete stay disabled until a combo activity confirms a selection, since the
            // selection is about to be cleared.
            getDeleteContact().setEnabled(false);

            // Remove action events
            getContactCombo().removeActionListener(this);
            // The panel stops listening first so that emptying and refilling the list, which can
            // change the selection, does not start contactCombo activities for intermediate
            // states.
            getContactCombo().removeAllItems();

            // Enumerate list
            Enumeration contactEnum = eServiceEnableRemoteManager.enumerateContacts(getDataManager().getEnableSessionId());
            // Only names are stored as combo items, which is why the handlers cast the selection
            // straight to String. haveContacts ends true exactly when at least one contact was
            // enumerated.
            while (contactEnum.hasMoreElements()) {
                eServiceEnableContact contact = (eServiceEnableContact)contactEnum.nextElement();
                getContactCombo().addItem(contact.getName());
                haveContacts = true;
            }

            // Clear selection before listening to action events again
            getContactCombo().setSelectedItem(null);
            // Listening resumes only once the list and the cleared selection are in place; the
            // selection is cleared because adding the first item to an empty default combo model
            // selects it. The refreshContact call below may then set a name and so start a
            // contactCombo activity.
            getContactCombo().addActionListener(this);

            // Refresh reset avaible this is a guess if anything to reset
            refreshReset();

            // Refresh
            refreshContact();

            // Signal any changes to newly detected contact
            if (haveContacts != getDataManager().getConfigurationFlag("ContactPresent")) {
                // The configuration flag is written only when the computed presence differs from
                // the stored one. Example: the last contact is deleted, haveContacts is false
                // while the stored flag is true, so the flag is set to false.
                getDataManager().setConfigurationFlag("ContactPresent", haveContacts);
            }
        }

        if (debugActivities)
            System.out.println(Thread.currentThread() + "refreshContactSet, end");
    }

    /**
     * Default refresh of locations from database
     */
    private void refreshLocationSet() {
        // Location counterpart of refreshContactSet: it rebuilds the location list, clears the
        // selection, re-derives Reset and the selected location, and updates the LocationPresent
        // flag.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "refreshLocationSet, start");

        // Lock, contact first, in the same order as refreshReset and the reset activity
        synchronized (getContactLock()) {
        // Both locks are needed because refreshReset, called inside, takes the location lock after
        // the contact lock; taking only the location lock here would acquire the contact lock
        // second and invert the order used elsewhere.
        synchronized (getLocationLock()) {
            boolean haveLocations = false;

            // Reset flag all buttons
            getEditLocation().setEnabled(false);
            getDeleteLocation().setEnabled(false);

            // Remove action events
            getLocationCombo().removeActionListener(this);
            // Listener removed before the list changes, so clearing and refilling produce no
            // locationCombo activities.
            getLocationCombo().removeAllItems();

            // Enumerate list
            Enumeration locationEnum = eServiceEnableRemoteManager.enumerateLocations(getDataManager().getEnableSessionId());
            while (locationEnum.hasMoreElements()) {
                eServiceEnableLocation location = (eServiceEnableLocation)locationEnum.nextElement();
                getLocationCombo().addItem(location.getName());
                haveLocations = true;
            }

            // Clear selection before listening to action events again
            getLocationCombo().setSelectedItem(null);
            // Re-attached after the selection is cleared; the refreshLocation call below is then
            // the only source of a selection change, and it can start one location activity.
            getLocationCombo().addActionListener(this);

            // Refresh reset avaible this is a guess if anything to reset
            refreshReset();

            // Refresh
            refreshLocation();

            // Signal any changes to newly detected location
            if (haveLocations != getDataManager().getConfigurationFlag("LocationPresent")) {
                // As with contacts, the flag is rewritten only when presence actually changed.
                getDataManager().setConfigurationFlag("LocationPresent", haveLocations);
            }
        }
        }

        if (debugActivities)
            System.out.println(Thread.currentThread() + "refreshLocationSet, end");
    }

    /**
     * Method to handle events such as selected item changed on a combo box
     */
    private void contactCombo_ActionEvents() {
        // Handles a user pick in the contact combo: the buttons are disabled at once, and an
        // activity then writes the picked name to every selected object, re-derives the displayed
        // contact and re-enables the buttons when something is selected.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "contactCombo, start");

        // Disabled before the activity starts, so Edit and Delete cannot act on a selection that
        // is still being written.
        getEditContact().setEnabled(false);
        getDeleteContact().setEnabled(false);

        // Get new activity
        getActivityManager().startActivity(new RunnableActivity(getActivityManager(), "contactCombo") {
            @Override
            public void run() {
                if (debugActivities)
                    System.out.println(Thread.currentThread() + "contactCombo Activity, start");

                // Fail status
                String failStatus = null;
                Object obj = null;

                // Lock
                synchronized (getContactLock()) {
                    // Getting selected item
                    obj = getContactCombo().getSelectedItem();
                    // Nothing is written when the combo is cleared or no objects are selected; the
                    // buttons are still set below from obj.
                    if ((obj != null) && !getDataManager().getRemoteManagedObjects().isMoidNone()) {
                        // Getting name
                        String name = (String)obj;

                        // Run loop
                        Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
                        // Every selected object is processed even after a failure; failStatus
                        // keeps only the most recent failure message, and that message is what
                        // abort receives.
                        while (enumeration.hasMoreElements()) {
                            TWGRemoteManagedObject rmo = (TWGRemoteManagedObject)enumeration.nextElement();

                            // Getting arguments
                            Object[] arguments = {rmo.getName(), name};

                            // Showing banner
                            try {
                                // The pattern receives the object name as argument 0 and the
                                // picked contact as argument 1. An invalid pattern or argument
                                // mismatch throws IllegalArgumentException, and the raw resource
                                // text is shown instead.
                                MessageFormat form1 = new MessageFormat(Language
                                        .getResource("ContactLocationPanel.Status.SettingContact"));
                                setStatus(form1.format(arguments));
                            } catch (IllegalArgumentException e) {
                                System.out.println("ContactLocationPanel: contactCombo_ActionEvents: Argument mismatch:");
                                System.out.println(Language.getResource("ContactLocationPanel.Status.SettingContact"));
                                setStatus(Language.getResource("ContactLocationPanel.Status.SettingContact"));
                            }

                            // Getting moid
                            eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(
                                    getDataManager().getEnableSessionId(), rmo.getMoid());
                            // A missing record cannot be updated, so a failure message is recorded
                            // and the loop continues with the next object.
                            if (emo == null) {
                                try {
                                    MessageFormat form2 = new MessageFormat(Language
                                            .getResource("ContactLocationPanel.Status.NoSetContactCheck"));
                                    // Only objects whose contact differs are saved, and the save
                                    // passes back the object's current location so only the
                                    // contact changes. Example: picking "Ops" for objects with
                                    // "Lab" and "Ops" writes only the first.
                                    failStatus = form2.format(arguments);
                                } catch (IllegalArgumentException e) {
                                    System.out.println("ContactLocationPanel: contactCombo_ActionEvents: Argument mismatch:");
                                    System.out.println(Language.getResource("ContactLocationPanel.Status.NoSetContactCheck"));
                                    failStatus = Language.getResource("ContactLocationPanel.Status.NoSetContactCheck");
                                }
                            } else if (!name.equals(emo.getContactName())) {
                                // Save back
                                if (eServiceEnableRemoteManager.setContactLocation(getDataManager().getEnableSessionId(), rmo
                                        .getMoid(), name, emo.getLocationName())) {
                                    // Note changed remote object
                                    getDataManager().hasChanged();
                                } else {
                                    // A refused save is reported the same way as a missing record,
                                    // through failStatus, leaving other objects unaffected.
                                    try {
                                        MessageFormat form3 = new MessageFormat(Language
                                                .getResource("ContactLocationPanel.Status.NoSetContact"));
                                        failStatus = form3.format(arguments);
                                    } catch (IllegalArgumentException e) {
                                        System.out.println("ContactLocationPanel: contactCombo_ActionEvents: Argument mismatch:");
                                        System.out.println(Language.getResource("ContactLocationPanel.Status.NoSetContact"));
                                        failStatus = Language.getResource("ContactLocationPanel.Status.NoSetContact");
                                    }
                                }
                            }
                        }

                        // Refresh from stored values
                        refreshContact();
                    }
                }

                // Runs after the lock is released. The buttons follow whether a name is selected,
                // not whether the writes succeeded.
                getEditContact().setEnabled(obj != null);
                getDeleteContact().setEnabled(obj != null);

                // Finish
                if (failStatus == null) {
                    // The activity ends in exactly one of complete or abort, chosen by whether any
                    // object failed.
                    complete();
                } else {
                    abort(failStatus);
                }

                if (debugActivities)
                    System.out.println(Thread.currentThread() + "contactCombo Activity, end");
            }
        });

        if (debugActivities)
            System.out.println(Thread.currentThread() + "contactCombo, end");
    }

    /**
     * Method to handle events such as selected item changed on a combo box
     */
    private void locationCombo_ActionEvents() {
        // Location counterpart of the contact combo handler: the location buttons are disabled
        // immediately, then an activity writes the picked location to each selected object whose
        // location differs, keeping that object's contact, and re-derives the displayed location.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "locationCombo, start");

        getEditLocation().setEnabled(false);
        getDeleteLocation().setEnabled(false);

        // Get new activity
        getActivityManager().startActivity(new RunnableActivity(getActivityManager(), "locationCombo") {
            @Override
            public void run() {
                if (debugActivities)
                    System.out.println(Thread.currentThread() + "locationCombo Activity, start");

                // Status
                String failStatus = null;
                Object obj = null;

                // Lock
                synchronized (getLocationLock()) {
                    // Getting selected item
                    obj = getLocationCombo().getSelectedItem();

                    // A cleared combo or an empty selection skips all writes; Edit and Delete are
                    // then set from whether a name is selected.
                    if ((obj != null) && !getDataManager().getRemoteManagedObjects().isMoidNone()) {
                        // Getting name
                        String name = (String)obj;

                        // Run loop
                        Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
                        while (enumeration.hasMoreElements()) {
                            TWGRemoteManagedObject rmo = (TWGRemoteManagedObject)enumeration.nextElement();

                            // Getting arguments
                            Object[] arguments = {rmo.getName(), name};

                            // Showing banner
                            try {
                                MessageFormat form1 = new MessageFormat(Language
                                        .getResource("ContactLocationPanel.Status.SettingLocation"));
                                setStatus(form1.format(arguments));
                            } catch (IllegalArgumentException e) {
                                System.out.println("ContactLocationPanel: locationCombo_ActionEvents: Argument mismatch:");
                                System.out
                                        .println(Language.getResource("ContactLocationPanel.Status.SettingLocation"));
                                setStatus(Language.getResource("ContactLocationPanel.Status.SettingLocation"));
                            }

                            // Getting moid
                            eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(
                                    getDataManager().getEnableSessionId(), rmo.getMoid());
                            // A missing record records a failure; later objects are still
                            // attempted and only the last failure message is kept.
                            if (emo == null) {
                                try {
                                    MessageFormat form2 = new MessageFormat(Language
                                            .getResource("ContactLocationPanel.Status.NoSetLocationCheck"));
                                    failStatus = form2.format(arguments);
                                } catch (IllegalArgumentException e) {
                                    System.out.println("ContactLocationPanel: locationCombo_ActionEvents: Argument mismatch:");
                                    System.out.println(Language
                                            .getResource("ContactLocationPanel.Status.NoSetLocationCheck"));
                                    failStatus = Language.getResource("ContactLocationPanel.Status.NoSetLocationCheck");
                                }
                            } else if (!name.equals(emo.getLocationName())) {
                                // Save back
                                if (eServiceEnableRemoteManager.setContactLocation(getDataManager().getEnableSessionId(), rmo
                                        .getMoid(), emo.getContactName(), name)) {
                                    // Change this remote object
                                    getDataManager().hasChanged();
                                } else {
                                    try {
                                        MessageFormat form3 = new MessageFormat(Language
                                                .getResource("ContactLocationPanel.Status.NoSetLocation"));
                                        failStatus = form3.format(arguments);
                                    } catch (IllegalArgumentException e) {
                                        System.out.println("ContactLocationPanel: locationCombo_ActionEvents: Argument mismatch:");
                                        System.out
                                                .println(Language.getResource("ContactLocationPanel.Status.NoSetLocation"));
                                        failStatus = Language.getResource("ContactLocationPanel.Status.NoSetLocation");
                                    }
                                }
                            }
                        }

                        // Refresh from stored values
                        refreshLocation();
                    }
                }

                // Set outside the lock from the value read at the start of the activity.
                getEditLocation().setEnabled(obj != null);
                getDeleteLocation().setEnabled(obj != null);

                // Finished
                if (failStatus == null) {
                    // Any failure on any object aborts the activity with the last recorded
                    // message; otherwise it completes.
                    complete();
                } else {
                    abort(failStatus);
                }

                if (debugActivities)
                    System.out.println(Thread.currentThread() + "locationCombo Activity, end");
            }
        });

        if (debugActivities)
            System.out.println(Thread.currentThread() + "locationCombo, end");
    }

    /**
     * Reset values
     */
    private void resetButton_ActionEvents() {
        // Applies the session's default contact and location to every selected object. It returns
        // at once with no selection; otherwise one activity holds both locks while it finds the
        // defaults, rewrites each object and re-derives both combos.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "reset, start");

        // Check for nothing in selection
        if (getDataManager().getRemoteManagedObjects().isMoidNone()) {
            // Guard against an empty selection even though refreshReset keeps the button disabled
            // in that case.
            return; // Unlikely
        }

        // Get new activity
        getActivityManager().startActivity(new RunnableActivity(getActivityManager(), "resetButton") {
            @Override
            public void run() {
                if (debugActivities)
                    System.out.println(Thread.currentThread() + "reset Activity, start");

                // Status
                String failStatus = null;

                // Lock
                synchronized (getContactLock()) {
                    // Both locks, contact first, are held across the whole reset so no combo
                    // activity or list rebuild can interleave with the rewrites.
                    synchronized (getLocationLock()) {
                        // Get current defaults
                        String defaultContact = null;
                        String defaultLocation = null;

                        // Fetch enable default
                        setStatus(Language.getResource("ContactLocationPanel.Status.FindingContact"));

                        Enumeration contactEnum = eServiceEnableRemoteManager.enumerateContacts(getDataManager()
                                .getEnableSessionId());
                        // Scans every contact; if several are flagged default the last one
                        // enumerated wins, and if none is flagged defaultContact stays null.
                        while (contactEnum.hasMoreElements()) {
                            eServiceEnableContact contact = (eServiceEnableContact)contactEnum.nextElement();
                            if (contact.getIsDefault()) {
                                defaultContact = contact.getName();
                            }
                        }

                        // Fetch enable default
                        setStatus(Language.getResource("ContactLocationPanel.Status.FindingLocation"));

                        Enumeration locationEnum = eServiceEnableRemoteManager.enumerateLocations(getDataManager()
                                .getEnableSessionId());
                        // Same scan for locations; a null result leaves each object's location as
                        // it is.
                        while (locationEnum.hasMoreElements()) {
                            eServiceEnableLocation location = (eServiceEnableLocation)locationEnum.nextElement();
                            if (location.getIsDefault()) {
                                defaultLocation = location.getName();
                            }
                        }

                        // Run loop
                        Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();
                        // Each selected object is rewritten even if an earlier one failed.
                        while (enumeration.hasMoreElements()) {
                            TWGRemoteManagedObject rmo = (TWGRemoteManagedObject)enumeration.nextElement();

                            // Getting arguments
                            Object[] arguments = {rmo.getName()};

                            // Showing banner
                            try {
                                MessageFormat form1 = new MessageFormat(Language
                                        .getResource("ContactLocationPanel.Status.UpdateContactLocation"));
                                setStatus(form1.format(arguments));
                            } catch (IllegalArgumentException e) {
                                System.out.println("ContactLocationPanel: resetButton_ActionEvents: Argument mismatch:");
                                System.out.println(Language
                                        .getResource("ContactLocationPanel.Status.UpdateContactLocation"));
                                setStatus(Language.getResource("ContactLocationPanel.Status.UpdateContactLocation"));
                            }

                            // Getting moid
                            eServiceEnableManagedObject emo = eServiceEnableRemoteManager.getManagedObject(getDataManager()
                                    .getEnableSessionId(), rmo.getMoid());
                            // A missing record makes that object fail, and its message is shown at
                            // once as the status; the loop then goes on.
                            if (emo == null) {
                                try {
                                    MessageFormat form2 = new MessageFormat(Language
                                            .getResource("ContactLocationPanel.Status.NoUpdateContactLocationCheck"));
                                    failStatus = form2.format(arguments);
                                    setStatus(failStatus);
                                } catch (IllegalArgumentException e) {
                                    System.out.println("ContactLocationPanel: resetButton_ActionEvents: Argument mismatch:");
                                    System.out.println(Language
                                            .getResource("ContactLocationPanel.Status.NoUpdateContactLocationCheck"));
                                    setStatus(Language
                                            .getResource("ContactLocationPanel.Status.NoUpdateContactLocationCheck"));
                                }
                            } else {
                                // Apply the defaults that were found
                                if (defaultContact != null) {
                                    // A default is applied only when one was found. Example:
                                    // default contact "Ops" and no default location, object
                                    // holding "Lab" and "Room2", saves "Ops" with "Room2".
                                    emo.setContactName(defaultContact);
                                }
                                if (defaultLocation != null) {
                                    emo.setLocationName(defaultLocation);
                                }

                                // Save back
                                if (eServiceEnableRemoteManager.setContactLocation(getDataManager().getEnableSessionId(), rmo
                                        .getMoid(), emo.getContactName(), emo.getLocationName())) {
                                    // Notify object change
                                    getDataManager().hasChanged();
                                } else {
                                    try {
                                        MessageFormat form3 = new MessageFormat(Language
                                                .getResource("ContactLocationPanel.Status.NoUpdateContactLocation"));
                                        failStatus = form3.format(arguments);
                                        setStatus(failStatus);
                                    } catch (IllegalArgumentException e) {
                                        System.out.println("ContactLocationPanel: resetButton_ActionEvents: Argument mismatch:");
                                        System.out
                                                .println(Language
                                                        .getResource("ContactLocationPanel.Status.NoUpdateContactLocation"));
                                        setStatus(Language
                                                .getResource("ContactLocationPanel.Status.NoUpdateContactLocation"));
                                    }
                                }
                            }
                        }

                        // Shown after the loop whatever the outcome; complete or abort below
                        // decides how the activity ends.
                        setStatus(Language.getResource("ContactLocationPanel.Status.UpdatedContactLocation"));

                        // Refresh
                        refreshContact();
                        // Both combos are re-derived from the rewritten records while both locks
                        // are still held.
                        refreshLocation();
                    }
                }

                // Finished
                if (failStatus == null) {
                    complete();
                } else {
                    abort(failStatus);
                }

                if (debugActivities)
                    System.out.println(Thread.currentThread() + "reset Activity, end");
            }
        });

        if (debugActivities)
            System.out.println(Thread.currentThread() + "reset, end");
    }

    /**
     * Method to handle events for the ActionListener interface.
     * 
     * @param e
     *            java.awt.event.ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // The source is compared by identity with each component. The combos reach this method
        // only after the set refreshes have registered the panel as their listener, since
        // initConnections wires the buttons alone.
        if (e.getSource() == getNewContact()) {
            newContact_ActionEvents();
        }
        if (e.getSource() == getEditContact()) {
            editContact_ActionEvents();
        }
        if (e.getSource() == getDeleteContact()) {
            deleteContact_ActionEvents();
        }
        if (e.getSource() == getNewLocation()) {
            newLocation_ActionEvents();
        }
        if (e.getSource() == getEditLocation()) {
            editLocation_ActionEvents();
        }
        if (e.getSource() == getDeleteLocation()) {
            deleteLocation_ActionEvents();
        }
        if (e.getSource() == getResetButton()) {
            resetButton_ActionEvents();
        }
        if (e.getSource() == getContactCombo()) {
            contactCombo_ActionEvents();
        }
        if (e.getSource() == getLocationCombo()) {
            locationCombo_ActionEvents();
        }
    }

    /**
     * Delete contact state from current list
     */
    private void deleteContact_ActionEvents() {
        // Deletes the contact named in the combo. An activity takes the contact lock so it waits
        // for any running contact work, looks up the record by name, removes it and rebuilds the
        // list.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "deleteContact, start");

        // Get new activity
        getActivityManager().startActivity(new RunnableActivity(getActivityManager(), "contactDelete") {
            @Override
            public void run() {
                if (debugActivities)
                    System.out.println(Thread.currentThread() + "deleteContact Activity, start");

                // Wait for current contact work to finish
                synchronized (getContactLock()) {
                    // Getting name
                    String name = (String)getContactCombo().getSelectedItem();
                    // With no selection the activity does nothing further, since the contact lock
                    // alone is held here.
                    if (name != null) {
                        // Getting arguments
                        Object[] arguments = {name};

                        // Showing banner
                        try {
                            MessageFormat form1 = new MessageFormat(Language
                                    .getResource("ContactLocationPanel.Status.DeleteContact"));
                            setStatus(form1.format(arguments));
                        } catch (IllegalArgumentException e) {
                            System.out.println("ContactLocationPanel: deleteContact_ActionEvents: Argument mismatch:");
                            System.out.println(Language.getResource("ContactLocationPanel.Status.DeleteContact"));
                            setStatus(Language.getResource("ContactLocationPanel.Status.DeleteContact"));
                        }

                        // Getting using silent check
                        eServiceEnableContact contact = eServiceEnableRemoteManager.getContact(getDataManager()
                                .getEnableSessionId(), name);

                        // The name may no longer match a stored contact, for example after another
                        // change; that case aborts with its own message instead of attempting
                        // removal.
                        if (contact == null) {
                            try {
                                MessageFormat form2 = new MessageFormat(Language
                                        .getResource("ContactLocationPanel.Status.NoContact"));
                                abort(form2.format(arguments));
                            } catch (IllegalArgumentException e) {
                                System.out.println("ContactLocationPanel: deleteContact_ActionEvents: Argument mismatch:");
                                System.out.println(Language.getResource("ContactLocationPanel.Status.NoContact"));
                                abort(Language.getResource("ContactLocationPanel.Status.NoContact"));
                            }
                        } else if (eServiceEnableRemoteManager.removeContact(getDataManager().getEnableSessionId(), contact)) {
                            // Refresh from stored values
                            refreshContactSet();
                            // The list is rebuilt while the contact lock is still held;
                            // refreshContactSet re-enters it and adds the location lock in the
                            // usual order. The change is reported only after the activity has
                            // completed.
                            complete();

                            // Notify of object change
                            getDataManager().hasChanged();
                        } else {
                            try {
                                MessageFormat form3 = new MessageFormat(Language
                                        .getResource("ContactLocationPanel.Status.NoDeleteContact"));
                                abort(form3.format(arguments));
                            } catch (IllegalArgumentException e) {
                                System.out.println("ContactLocationPanel: deleteContact_ActionEvents: Argument mismatch:");
                                System.out.println(Language.getResource("ContactLocationPanel.Status.NoDeleteContact"));
                                abort(Language.getResource("ContactLocationPanel.Status.NoDeleteContact"));
                            }
                        }
                    }
                }

                if (debugActivities)
                    System.out.println(Thread.currentThread() + "deleteContact Activity, end");
            }
        });

        if (debugActivities)
            System.out.println(Thread.currentThread() + "deleteContact, end");
    }

    /**
     * Delete location state from current list
     */
    private void deleteLocation_ActionEvents() {
        // Deletes the location named in the combo, following the same lookup, remove and rebuild
        // steps as contact deletion.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "deleteLocation, start");

        // Get new activity
        getActivityManager().startActivity(new RunnableActivity(getActivityManager(), "locationDelete") {
            @Override
            public void run() {
                if (debugActivities)
                    System.out.println(Thread.currentThread() + "deleteLocation Activity, start");

                // Wait for current location work to finish, contact lock first to keep the order
                synchronized (getContactLock()) {
                // The contact lock is needed because refreshLocationSet, called on success, takes
                // the contact lock before the location lock; holding only the location lock here
                // would reverse that order.
                synchronized (getLocationLock()) {
                    // Getting name
                    String name = (String)getLocationCombo().getSelectedItem();
                    // No selection means nothing to delete.
                    if (name != null) {
                        // Getting arguments
                        Object[] arguments = {name};

                        // Showing banner
                        try {
                            MessageFormat form1 = new MessageFormat(Language
                                    .getResource("ContactLocationPanel.Status.DeleteLocation"));
                            setStatus(form1.format(arguments));
                        } catch (IllegalArgumentException e) {
                            System.out.println("ContactLocationPanel: deleteLocation_ActionEvents: Argument mismatch:");
                            System.out.println(Language.getResource("ContactLocationPanel.Status.DeleteLocation"));
                            setStatus(Language.getResource("ContactLocationPanel.Status.DeleteLocation"));
                        }

                        // Getting using silent check
                        eServiceEnableLocation location = eServiceEnableRemoteManager.getLocation(getDataManager()
                                .getEnableSessionId(), name);

                        if (location == null) {
                            try {
                                MessageFormat form2 = new MessageFormat(Language
                                        .getResource("ContactLocationPanel.Status.NoLocation"));
                                abort(form2.format(arguments));
                            } catch (IllegalArgumentException e) {
                                System.out.println("ContactLocationPanel: deleteLocation_ActionEvents: Argument mismatch:");
                                System.out.println(Language.getResource("ContactLocationPanel.Status.NoLocation"));
                                abort(Language.getResource("ContactLocationPanel.Status.NoLocation"));
                            }
                        } else if (eServiceEnableRemoteManager.removeLocation(getDataManager().getEnableSessionId(),
                                location)) {
                            // Refresh from stored values
                            refreshLocationSet();
                            // The location list and the Reset state are rebuilt under both locks
                            // before the activity completes.
                            complete();

                            // Notify of object change
                            getDataManager().hasChanged();
                        } else {
                            try {
                                MessageFormat form3 = new MessageFormat(Language
                                        .getResource("ContactLocationPanel.Status.NoDeleteLocation"));
                                abort(form3.format(arguments));
                            } catch (IllegalArgumentException e) {
                                System.out.println("ContactLocationPanel: deleteLocation_ActionEvents: Argument mismatch:");
                                System.out.println(Language.getResource("ContactLocationPanel.Status.NoDeleteLocation"));
                                abort(Language.getResource("ContactLocationPanel.Status.NoDeleteLocation"));
                            }
                        }
                    }
                }
                }

                if (debugActivities)
                    System.out.println(Thread.currentThread() + "deleteLocation Activity, end");
            }
        });

        if (debugActivities)
            System.out.println(Thread.currentThread() + "deleteLocation, end");
    }

    /**
     * Edit contact state from current list
     */
    private void editContact_ActionEvents() {
        // Opens an editor for the selected contact. The lock covers only reading the selection and
        // looking up the record, so no lock is held while the frame is open.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "editContact, start");

        eServiceEnableContact contact = null;
        synchronized (getContactLock()) {
            // Getting selected name
            String name = (String)getContactCombo().getSelectedItem();

            // Getting using silent check
            contact = eServiceEnableRemoteManager.getContact(getDataManager().getEnableSessionId(), name);
        }

        // Pop up contact mini-frame
        if (contact != null) {
            // Nothing opens when the lookup found no record.
            ContactFrame f = new ContactFrame(getManagerFrame());
            // When the editor frame reports windowClosed the contact list is rebuilt, so renamed
            // or edited contacts appear in the combo.
            f.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    System.out.println("Finished contact edit, refreshing ContactLocationPanel");
                    ContactLocationPanel.this.refreshContactSet();
                }
            });

            // The record is handed to the frame before the frame is started.
            f.display(contact);
            f.consoleStart();
        }

        if (debugActivities)
            System.out.println(Thread.currentThread() + "editContact, end");
    }

    /**
     * Edit location state from current list
     */
    private void editLocation_ActionEvents() {
        // Same flow as contact editing, using the location lock, the location lookup and a
        // LocationFrame.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "editLocation, start");

        eServiceEnableLocation location = null;
        // The lock covers only the read of the selection and the lookup, not the open frame.
        synchronized (getLocationLock()) {
            // Getting selected name
            String name = (String)getLocationCombo().getSelectedItem();

            // Getting using silent check
            location = eServiceEnableRemoteManager.getLocation(getDataManager().getEnableSessionId(), name);
        }

        // Pop up location mini-frame
        if (location != null) {
            LocationFrame f = new LocationFrame(getManagerFrame());
            f.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    System.out.println("Finished location edit, refreshing ContactLocationPanel");
                    // Rebuilds the location list once the location editor window has closed.
                    ContactLocationPanel.this.refreshLocationSet();
                }
            });

            f.display(location);
            f.consoleStart();
        }

        if (debugActivities)
            System.out.println(Thread.currentThread() + "editLocation, end");
    }

    /**
     * Return the ContactBorder property value.
     * 
     * @return javax.swing.border.TitledBorder
     */
    private javax.swing.border.TitledBorder getContactBorder() {
        // A fresh border is built on every call; getJPanel1 calls it once, when the contact group
        // is first created.
        javax.swing.border.EtchedBorder ivjContactBorder = new javax.swing.border.EtchedBorder();
        // Style 1 is Font.BOLD, so the group title is drawn in bold 12-point Dialog, in black.
        java.awt.Font textFont = new java.awt.Font("Dialog", 1, 12);
        return BorderFactory.createTitledBorder(ivjContactBorder, Language
                .getResource("ContactLocationPanel.ContactDetailsBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.TOP, textFont, new java.awt.Color(0, 0, 0));
    }

    /**
     * Return the ContactCombo property value.
     * 
     * @return javax.swing.JComboBox
     */
    private javax.swing.JComboBox getContactCombo() {
        // Built on first call, possibly from the base constructor through the refresh path. If
        // construction throws, handleException receives it and the field stays null.
        if (ivjContactCombo == null) {
            try {
                ivjContactCombo = new javax.swing.JComboBox();
                ivjContactCombo.setName("ContactCombo");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjContactCombo;
    }

    /**
     * Return the DeleteContact property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getDeleteContact() {
        // Each button getter follows the same lazy pattern: created once, named, labelled from the
        // language resources, and reused on every later call.
        if (ivjDeleteContact == null) {
            try {
                ivjDeleteContact = new javax.swing.JButton();
                ivjDeleteContact.setName("DeleteContact");
                ivjDeleteContact.setText(Language.getResource("ContactLocationPanel.DeleteContactButton"));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDeleteContact;
    }

    /**
     * Return the DeleteLocation property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getDeleteLocation() {
        if (ivjDeleteLocation == null) {
            try {
                ivjDeleteLocation = new javax.swing.JButton();
                ivjDeleteLocation.setName("DeleteLocation");
                ivjDeleteLocation.setText(Language.getResource("ContactLocationPanel.DeleteLocationButton"));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDeleteLocation;
    }

    /**
     * Return the EditContact property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getEditContact() {
        if (ivjEditContact == null) {
            try {
                ivjEditContact = new javax.swing.JButton();
                ivjEditContact.setName("EditContact");
                ivjEditContact.setText(Language.getResource("ContactLocationPanel.EditContactButton"));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjEditContact;
    }

    /**
     * Return the EditLocation property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getEditLocation() {
        if (ivjEditLocation == null) {
            try {
                ivjEditLocation = new javax.swing.JButton();
                ivjEditLocation.setName("EditLocation");
                ivjEditLocation.setText(Language.getResource("ContactLocationPanel.EditLocationButton"));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjEditLocation;
    }

    /**
     * Return the JPanel1 property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel1() {
        // Lays out the contact group: the combo on row 0 spans three columns and stretches
        // horizontally, and the button row sits beneath it at its natural width.
        GridBagConstraints constraintsContactCombo = null;
        GridBagConstraints constraintsJPanel2 = null;

        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setBorder(getContactBorder());
                ivjJPanel1.setLayout(new java.awt.GridBagLayout());

                constraintsContactCombo = new GridBagConstraints();
                constraintsContactCombo.gridx = 0;
                constraintsContactCombo.gridy = 0;
                // Spanning three columns keeps the combo as wide as the button row beneath it.
                constraintsContactCombo.gridwidth = 3;
                constraintsContactCombo.gridheight = 1;
                constraintsContactCombo.fill = GridBagConstraints.HORIZONTAL;
                constraintsContactCombo.anchor = GridBagConstraints.CENTER;
                constraintsContactCombo.weightx = 1.0;
                constraintsContactCombo.weighty = 0.0;
                // 20-pixel side insets indent the combo inside the titled border.
                constraintsContactCombo.insets = new Insets(5, 20, 0, 20);
                // getJPanel1() inside its own construction simply returns the field assigned
                // above; the null check does not re-run.
                getJPanel1().add(getContactCombo(), constraintsContactCombo);

                constraintsJPanel2 = new GridBagConstraints();
                constraintsJPanel2.gridx = 0;
                constraintsJPanel2.gridy = 1;
                constraintsJPanel2.gridwidth = 3;
                constraintsJPanel2.gridheight = 1;
                constraintsJPanel2.anchor = GridBagConstraints.CENTER;
                constraintsJPanel2.weightx = 0.0;
                constraintsJPanel2.weighty = 0.0;
                constraintsJPanel2.insets = new Insets(5, 0, 5, 0);
                getJPanel1().add(getJPanel2(), constraintsJPanel2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * Return the JPanel11 property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel11() {
        GridBagConstraints constraintsLocationCombo = null;
        GridBagConstraints constraintsJPanel3 = null;

        // Builds the location group the same way as the contact group, with the location border,
        // combo and button row.
        if (ivjJPanel11 == null) {
            try {
                ivjJPanel11 = new javax.swing.JPanel();
                ivjJPanel11.setName("JPanel11");
                ivjJPanel11.setBorder(getLocationBorder());
                ivjJPanel11.setLayout(new java.awt.GridBagLayout());

                constraintsLocationCombo = new GridBagConstraints();
                constraintsLocationCombo.gridx = 0;
                constraintsLocationCombo.gridy = 0;
                constraintsLocationCombo.gridwidth = 3;
                constraintsLocationCombo.gridheight = 1;
                constraintsLocationCombo.fill = GridBagConstraints.HORIZONTAL;
                constraintsLocationCombo.anchor = GridBagConstraints.CENTER;
                constraintsLocationCombo.weightx = 1.0;
                constraintsLocationCombo.weighty = 0.0;
                constraintsLocationCombo.insets = new Insets(5, 20, 0, 20);
                // As in the contact group, the nested getter call returns the field already
                // assigned above.
                getJPanel11().add(getLocationCombo(), constraintsLocationCombo);

                constraintsJPanel3 = new GridBagConstraints();
                constraintsJPanel3.gridx = 0;
                constraintsJPanel3.gridy = 1;
                constraintsJPanel3.gridwidth = 3;
                constraintsJPanel3.gridheight = 1;
                constraintsJPanel3.anchor = GridBagConstraints.CENTER;
                constraintsJPanel3.weightx = 0.0;
                constraintsJPanel3.weighty = 0.0;
                constraintsJPanel3.insets = new Insets(5, 0, 5, 0);
                getJPanel11().add(getJPanel3(), constraintsJPanel3);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel11;
    }

    /**
     * Return the JPanel2 property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel2() {
        GridBagConstraints constraintsDeleteContact = null;
        GridBagConstraints constraintsEditContact = null;
        GridBagConstraints constraintsNewContact = null;

        if (ivjJPanel2 == null) {
            try {
                ivjJPanel2 = new javax.swing.JPanel();
                ivjJPanel2.setName("JPanel2");
                ivjJPanel2.setLayout(new java.awt.GridBagLayout());

                // Columns 0, 1 and 2 hold New, Edit and Delete; the order in which they are added
                // does not matter, only gridx.
                constraintsDeleteContact = new GridBagConstraints();
                constraintsDeleteContact.gridx = 2;
                constraintsDeleteContact.gridy = 0;
                constraintsDeleteContact.gridwidth = 1;
                constraintsDeleteContact.gridheight = 1;
                constraintsDeleteContact.anchor = GridBagConstraints.CENTER;
                constraintsDeleteContact.weightx = 0.0;
                constraintsDeleteContact.weighty = 0.0;
                constraintsDeleteContact.insets = new Insets(5, 5, 5, 5);
                getJPanel2().add(getDeleteContact(), constraintsDeleteContact);

                constraintsEditContact = new GridBagConstraints();
                constraintsEditContact.gridx = 1;
                constraintsEditContact.gridy = 0;
                constraintsEditContact.gridwidth = 1;
                constraintsEditContact.gridheight = 1;
                constraintsEditContact.anchor = GridBagConstraints.CENTER;
                constraintsEditContact.weightx = 0.0;
                constraintsEditContact.weighty = 0.0;
                constraintsEditContact.insets = new Insets(5, 5, 5, 5);
                getJPanel2().add(getEditContact(), constraintsEditContact);

                constraintsNewContact = new GridBagConstraints();
                constraintsNewContact.gridx = 0;
                constraintsNewContact.gridy = 0;
                constraintsNewContact.gridwidth = 1;
                constraintsNewContact.gridheight = 1;
                constraintsNewContact.anchor = GridBagConstraints.CENTER;
                constraintsNewContact.weightx = 0.0;
                constraintsNewContact.weighty = 0.0;
                constraintsNewContact.insets = new Insets(5, 5, 5, 5);
                getJPanel2().add(getNewContact(), constraintsNewContact);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel2;
    }

    /**
     * Return the JPanel3 property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel3() {
        GridBagConstraints constraintsDeleteLocation = null;
        GridBagConstraints constraintsEditLocation = null;
        GridBagConstraints constraintsNewLocation = null;

        if (ivjJPanel3 == null) {
            try {
                ivjJPanel3 = new javax.swing.JPanel();
                ivjJPanel3.setName("JPanel3");
                ivjJPanel3.setLayout(new java.awt.GridBagLayout());

                constraintsDeleteLocation = new GridBagConstraints();
                // Buttons sit in columns 0, 1 and 3 of row 1. GridBagLayout gives an empty column
                // or row no size, so they appear side by side as in the contact row.
                constraintsDeleteLocation.gridx = 3;
                constraintsDeleteLocation.gridy = 1;
                constraintsDeleteLocation.gridwidth = 1;
                constraintsDeleteLocation.gridheight = 1;
                constraintsDeleteLocation.anchor = GridBagConstraints.CENTER;
                constraintsDeleteLocation.weightx = 0.0;
                constraintsDeleteLocation.weighty = 0.0;
                constraintsDeleteLocation.insets = new Insets(5, 5, 5, 5);
                getJPanel3().add(getDeleteLocation(), constraintsDeleteLocation);

                constraintsEditLocation = new GridBagConstraints();
                constraintsEditLocation.gridx = 1;
                constraintsEditLocation.gridy = 1;
                constraintsEditLocation.gridwidth = 1;
                constraintsEditLocation.gridheight = 1;
                constraintsEditLocation.anchor = GridBagConstraints.CENTER;
                constraintsEditLocation.weightx = 0.0;
                constraintsEditLocation.weighty = 0.0;
                constraintsEditLocation.insets = new Insets(5, 5, 5, 5);
                getJPanel3().add(getEditLocation(), constraintsEditLocation);

                constraintsNewLocation = new GridBagConstraints();
                constraintsNewLocation.gridx = 0;
                constraintsNewLocation.gridy = 1;
                constraintsNewLocation.gridwidth = 1;
                constraintsNewLocation.gridheight = 1;
                constraintsNewLocation.anchor = GridBagConstraints.CENTER;
                constraintsNewLocation.weightx = 0.0;
                constraintsNewLocation.weighty = 0.0;
                constraintsNewLocation.insets = new Insets(5, 5, 5, 5);
                getJPanel3().add(getNewLocation(), constraintsNewLocation);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel3;
    }

    /**
     * Return the JPanel4 property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel4() {
        GridBagConstraints constraintsResetButton = null;
        GridBagConstraints constraintsResetLabel = null;

        if (ivjJPanel4 == null) {
            try {
                ivjJPanel4 = new javax.swing.JPanel();
                ivjJPanel4.setName("JPanel4");
                ivjJPanel4.setBorder(getResetBorder());
                ivjJPanel4.setLayout(new java.awt.GridBagLayout());

                constraintsResetButton = new GridBagConstraints();
                constraintsResetButton.gridx = 0;
                constraintsResetButton.gridy = 0;
                constraintsResetButton.gridwidth = 1;
                constraintsResetButton.gridheight = 1;
                constraintsResetButton.fill = GridBagConstraints.HORIZONTAL;
                constraintsResetButton.anchor = GridBagConstraints.WEST;
                // Extra width is split 2 to 10 between button and label. Example: 120 spare pixels
                // give 20 to the button and 100 to the label.
                constraintsResetButton.weightx = 2.0;
                constraintsResetButton.weighty = 0.0;
                constraintsResetButton.insets = new Insets(0, 20, 0, 0);
                getJPanel4().add(getResetButton(), constraintsResetButton);

                constraintsResetLabel = new GridBagConstraints();
                constraintsResetLabel.gridx = 1;
                constraintsResetLabel.gridy = 0;
                constraintsResetLabel.gridwidth = 1;
                constraintsResetLabel.gridheight = 1;
                constraintsResetLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsResetLabel.anchor = GridBagConstraints.CENTER;
                // The larger weight lets the label take most of the spare width, and horizontal
                // fill stretches it into that space.
                constraintsResetLabel.weightx = 10.0;
                constraintsResetLabel.weighty = 0.0;
                constraintsResetLabel.insets = new Insets(0, 10, 0, 20);
                getJPanel4().add(getResetLabel(), constraintsResetLabel);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel4;
    }

    /**
     * Return the LocationBorder property value.
     * 
     * @return javax.swing.border.TitledBorder
     */
    private javax.swing.border.TitledBorder getLocationBorder() {
        // Same bold black titled border as the contact group, with the location title.
        javax.swing.border.EtchedBorder ivjLocationBorder = new javax.swing.border.EtchedBorder();
        java.awt.Font textFont = new java.awt.Font("Dialog", 1, 12);
        return BorderFactory.createTitledBorder(ivjLocationBorder, Language
                .getResource("ContactLocationPanel.LocationDetailsBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.TOP, textFont, new java.awt.Color(0, 0, 0));
    }

    /**
     * Return the LocationCombo property value.
     * 
     * @return javax.swing.JComboBox
     */
    private javax.swing.JComboBox getLocationCombo() {
        // Same lazy creation as the contact combo; it is never made editable, so only listed names
        // can be selected.
        if (ivjLocationCombo == null) {
            try {
                ivjLocationCombo = new javax.swing.JComboBox();
                ivjLocationCombo.setName("LocationCombo");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLocationCombo;
    }

    /**
     * Return the NewContact property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getNewContact() {
        // The New buttons are created on first use during initialize, inside the contact and
        // location button rows.
        if (ivjNewContact == null) {
            try {
                ivjNewContact = new javax.swing.JButton();
                ivjNewContact.setName("NewContact");
                ivjNewContact.setText(Language.getResource("ContactLocationPanel.NewContactButton"));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNewContact;
    }

    /**
     * Return the NewLocation property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getNewLocation() {
        if (ivjNewLocation == null) {
            try {
                ivjNewLocation = new javax.swing.JButton();
                ivjNewLocation.setName("NewLocation");
                ivjNewLocation.setText(Language.getResource("ContactLocationPanel.NewLocationButton"));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNewLocation;
    }

    /**
     * Return the ResetBorder property value.
     * 
     * @return javax.swing.border.TitledBorder
     */
    private javax.swing.border.TitledBorder getResetBorder() {
        // Border for the reset group, styled like the other two groups.
        javax.swing.border.EtchedBorder ivjResetBorder = new javax.swing.border.EtchedBorder();
        java.awt.Font textFont = new java.awt.Font("Dialog", 1, 12);
        return BorderFactory.createTitledBorder(ivjResetBorder, Language
                .getResource("ContactLocationPanel.ResetBorder"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.TOP, textFont, new java.awt.Color(0, 0, 0));
    }

    /**
     * Return the ResetButton property value.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getResetButton() {
        // Enabled state is set only by refreshReset; the button is created here with its Swing
        // default enabled state.
        if (ivjResetButton == null) {
            try {
                ivjResetButton = new javax.swing.JButton();
                ivjResetButton.setName("ResetButton");
                ivjResetButton.setText(Language.getResource("ContactLocationPanel.ResetButton"));
                ivjResetButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjResetButton;
    }

    /**
     * Return the ResetLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getResetLabel() {
        // Static explanatory text beside the Reset button, in black.
        if (ivjResetLabel == null) {
            try {
                ivjResetLabel = new javax.swing.JLabel();
                ivjResetLabel.setName("ResetLabel");
                ivjResetLabel.setText(Language.getResource("ContactLocationPanel.ResetLabel"));
                ivjResetLabel.setForeground(java.awt.Color.black);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjResetLabel;
    }

    /**
     * Initialize connections
     */
    private void initConnections() {
        // Only the buttons are wired here; the two combos get the panel as listener inside the set
        // refreshes, after their lists are filled.
        getNewContact().addActionListener(this);
        getEditContact().addActionListener(this);
        getDeleteContact().addActionListener(this);
        getNewLocation().addActionListener(this);
        getEditLocation().addActionListener(this);
        getDeleteLocation().addActionListener(this);
        getResetButton().addActionListener(this);
    }

    /**
     * Initialize state
     */
    private void initialize() {
        // Stacks the contact, location and reset groups in one column, then wires the buttons.
        GridBagConstraints constraintsJPanel1 = null;
        GridBagConstraints constraintsJPanel11 = null;
        GridBagConstraints constraintsJPanel4 = null;

        setName("ContactLocationPanel");
        setLayout(new GridBagLayout());
        // Initial size only; the layout manager decides the final component sizes.
        setSize(517, 471);

        constraintsJPanel1 = new GridBagConstraints();
        constraintsJPanel1.gridx = 0;
        constraintsJPanel1.gridy = 0;
        constraintsJPanel1.gridwidth = 1;
        constraintsJPanel1.gridheight = 1;
        constraintsJPanel1.fill = GridBagConstraints.BOTH;
        constraintsJPanel1.anchor = GridBagConstraints.CENTER;
        constraintsJPanel1.weightx = 1.0;
        // Vertical weights are 1, 1 and 2 for the three groups. Example: 100 spare pixels give 25
        // to contacts, 25 to locations and 50 to the reset group.
        constraintsJPanel1.weighty = 1.0;
        constraintsJPanel1.insets = new Insets(5, 10, 0, 10);
        add(getJPanel1(), constraintsJPanel1);

        constraintsJPanel11 = new GridBagConstraints();
        constraintsJPanel11.gridx = 0;
        constraintsJPanel11.gridy = 1;
        constraintsJPanel11.gridwidth = 1;
        constraintsJPanel11.gridheight = 1;
        constraintsJPanel11.fill = GridBagConstraints.BOTH;
        constraintsJPanel11.anchor = GridBagConstraints.CENTER;
        constraintsJPanel11.weightx = 1.0;
        constraintsJPanel11.weighty = 1.0;
        constraintsJPanel11.insets = new Insets(5, 10, 0, 10);
        add(getJPanel11(), constraintsJPanel11);

        constraintsJPanel4 = new GridBagConstraints();
        constraintsJPanel4.gridx = 0;
        constraintsJPanel4.gridy = 2;
        constraintsJPanel4.gridwidth = 1;
        constraintsJPanel4.gridheight = 1;
        constraintsJPanel4.fill = GridBagConstraints.BOTH;
        constraintsJPanel4.anchor = GridBagConstraints.CENTER;
        constraintsJPanel4.weightx = 1.0;
        constraintsJPanel4.weighty = 2.0;
        constraintsJPanel4.insets = new Insets(5, 10, 5, 10);
        add(getJPanel4(), constraintsJPanel4);
        // Listeners are added last, after every button exists in the layout.
        initConnections();
    }

    /**
     * Create a new contact
     */
    private void newContact_ActionEvents() {
        // Opens an editor on a blank contact and rebuilds the contact list when that editor window
        // closes.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "newContact, start");

        // Pop up contact mini-frame
        ContactFrame f = new ContactFrame(getManagerFrame());
        f.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                System.out.println("Finished contact new, refreshing ContactLocationPanel");
                ContactLocationPanel.this.refreshContactSet();
            }
        });

        eServiceEnableContact c = new eServiceEnableContact();
        // When no contacts are listed, the new one is flagged default; the reset activity later
        // picks contacts by that flag. The count reflects the last list rebuild.
        if (getContactCombo().getItemCount() == 0) {
            // If first in the list, set to be default
            c.setIsDefault(true);
        }

        // The blank record goes to the frame before it is started, as in editing.
        f.display(c);
        f.consoleStart();

        if (debugActivities)
            System.out.println(Thread.currentThread() + "newContact, end");
    }

    /**
     * Create a new location
     */
    private void newLocation_ActionEvents() {
        // Same as contact creation, for locations, rebuilding the location list when the
        // LocationFrame closes.
        if (debugActivities)
            System.out.println(Thread.currentThread() + "newLocation, start");

        // Pop up location mini-frame
        LocationFrame f = new LocationFrame(getManagerFrame());
        f.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                System.out.println("Finished location new, refreshing ContactLocationPanel");
                ContactLocationPanel.this.refreshLocationSet();
            }
        });

        eServiceEnableLocation l = new eServiceEnableLocation();
        // The first location created into an empty list becomes the default that the reset
        // activity applies.
        if (getLocationCombo().getItemCount() == 0) {
            // If first in the list, set to be default
            l.setIsDefault(true);
        }

        f.display(l);
        f.consoleStart();

        if (debugActivities)
            System.out.println(Thread.currentThread() + "newLocation, end");
    }
}
