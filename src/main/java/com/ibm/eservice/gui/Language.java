/*
 * Turns a properties file chosen from the JVM's language and region settings into a
 * ListResourceBundle of display strings, and adds a static lookup that answers with text rather
 * than throwing. The first getResource call builds one shared Language through getStaticAccessor;
 * its constructor gets a name from getFilename, which probes candidates with validFilename, loads
 * that file into the static prop, then fills the static contents array by passing each key through
 * getProperty2. getResource asks that instance's getObject, which ListResourceBundle answers from
 * contents. Building any further instance reloads prop and, on success, rebuilds contents. Keys
 * the file lacks come back as themselves.
 */
package com.ibm.eservice.gui;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;

/**
 * A ListResourceBundle whose contents are read at construction from a locale-specific properties
 * file instead of being compiled in. Each constant's value is the key looked up in that file.
 * Renaming a constant is harmless, but changing its value needs the same change in every
 * properties file, or the key text appears instead of the translation.
 */
public class Language extends ListResourceBundle {

   private static final String COPYRIGHT = "(C) IBM Corp. 2000";

// Contants Defining Names for the Character Strings used in the
// Status Bar Panel
   public static final String SBAV_S_READY      = "StatusBarActivityViewer.Status.Ready";
   /**
    * Like the other keys, this value doubles as fallback text: if the loaded file has no line for
    * "StatusBarActivityViewer.Status.NotReady", getProperty2 stores that dotted string as the
    * value, so getResource(SBAV_S_NOTREADY) returns it unchanged.
    */
   public static final String SBAV_S_NOTREADY   = "StatusBarActivityViewer.Status.NotReady";

// Contants Defining Names for the Character Strings used in the
// Main Panel
   public static final String MP_TITLE             = "eServicePanel.Title";
   /**
    * The part before the first dot groups keys by panel only for people reading the file; the code
    * passes the whole string as a single key to prop and to the bundle, so the dots imply no
    * nesting or inheritance between keys.
    */
   public static final String MP_CONFIG            = "eServicePanel.eServiceConfigLabel";
   /**
    * Each key appears once in contents. When ListResourceBundle builds its lookup table, a second
    * row with the same key would silently replace the first, so a new constant needs a value that
    * no other constant already uses.
    */
   public static final String MP_TYPE              = "eServicePanel.MachineTypeLabel";
   /**
    * Kept apart from PMRG_OK, LF_OK and CF_OK by its panel prefix, so each dialog's OK button has
    * its own row in contents and its own line in the file, and can be translated differently even
    * when the wording matches.
    */
   public static final String MP_OK                = "eServicePanel.OKButton";
   public static final String MP_APPLY             = "eServicePanel.ApplyButton";
   public static final String MP_CANCEL            = "eServicePanel.CancelButton";
   public static final String MP_HELP              = "eServicePanel.HelpLabel";

// Contants Defining Names for the Tab Labels used in the
// Main Panel
   public static final String MP_INVENTORY         = "eServicePanel.InventoryTabLabel";
   /**
    * In contents this row follows MP_PM, the reverse of the declaration order. ListResourceBundle
    * turns the array into a table keyed by the first column, so row order has no effect on what
    * getResource returns.
    */
   public static final String MP_PMR               = "eServicePanel.PMRTabLabel";
   /**
    * The keys "eServicePanel.PMTabLabel" and "eServicePanel.PMRTabLabel" share a stem but are
    * different strings, so each tab label gets its own row and neither lookup can answer for the
    * other.
    */
   public static final String MP_PM                = "eServicePanel.PMTabLabel";
   public static final String MP_CONTLOCAT         = "eServicePanel.ContactLocationTabLabel";
   public static final String MP_DIALER            = "eServicePanel.DialerTabLabel";
   public static final String MP_SCHEDULER         = "eServicePanel.SchedulerTabLabel";

// Contants Defining Names for the Status Messages used in the
// Main Panel
   public static final String MP_S_NOSCHED1        = "eServicePanel.Status.NoSchedulerChanges1";
   /**
    * Numbered pairs such as the ...1 and ...2 keys are separate entries, each resolved on its own;
    * a file may translate one and omit the other, in which case only the omitted one shows its key
    * string.
    */
   public static final String MP_S_NOSCHED2        = "eServicePanel.Status.NoSchedulerChanges2";
   public static final String MP_S_NODIAL1         = "eServicePanel.Status.NoDialerChanges1";
   public static final String MP_S_NODIAL2         = "eServicePanel.Status.NoDialerChanges2";
   public static final String MP_S_NOCHANGE1       = "eServicePanel.Status.NoChanges1";
   public static final String MP_S_NOCHANGE2       = "eServicePanel.Status.NoChanges2";
   public static final String MP_S_CHANGING1       = "eServicePanel.Status.ApplyingChanges1";
   public static final String MP_S_CHANGING2       = "eServicePanel.Status.ApplyingChanges2";
   public static final String MP_S_CHANGED         = "eServicePanel.Status.ChangesApplied";
   public static final String MP_S_NOREOPEN        = "eServicePanel.Status.ChangesAppliedNoReopen";
   public static final String MP_S_LOADHELP        = "eServicePanel.Status.LoadingHelp";
   public static final String MP_S_HELPFAIL        = "eServicePanel.Status.HelpFailed";
   /**
    * A tab label declared among the status keys. Only its value and its row in contents matter;
    * where the declaration sits has no effect on lookup.
    */
   public static final String MP_EXTSERV           = "eServicePanel.ExtServTabLabel";
   public static final String MP_S_NOEXTLEV        = "eServicePanel.Status.NoExtLevChanges";

// Contants Defining Names for the Character Strings used in the
// Scheduler Panel
   public static final String SP_INFOLABEL1        = "SchedulerPanel.InfoLabel1";
   /**
    * The main method looks up this key together with SP_INFOLABEL1 and MP_TITLE, so its printed
    * output shows whether these three keys resolved to translations or fell back to their key
    * strings.
    */
   public static final String SP_INFOLABEL2        = "SchedulerPanel.InfoLabel2";
   /**
    * The bundle matches keys exactly, with case significant, so
    * getResource("schedulerpanel.selectdaylabel") would miss this entry and return the lower-case
    * string unchanged.
    */
   public static final String SP_DAYLABEL          = "SchedulerPanel.SelectDayLabel";
   public static final String SP_TIMELABEL         = "SchedulerPanel.SelectTimeLabel";

   /**
    * The seven weekday keys are independent entries. Nothing here maps a day number to a key, so
    * the caller chooses the constant, for example SP_WEEKDAY3 to look up
    * "SchedulerPanel.WeekDayThree".
    */
   public static final String SP_WEEKDAY1          = "SchedulerPanel.WeekDayOne";
   public static final String SP_WEEKDAY2          = "SchedulerPanel.WeekDayTwo";
   public static final String SP_WEEKDAY3          = "SchedulerPanel.WeekDayThree";
   public static final String SP_WEEKDAY4          = "SchedulerPanel.WeekDayFour";
   public static final String SP_WEEKDAY5          = "SchedulerPanel.WeekDayFive";
   public static final String SP_WEEKDAY6          = "SchedulerPanel.WeekDaySix";
   public static final String SP_WEEKDAY7          = "SchedulerPanel.WeekDaySeven";

// Contants Defining Names for the Character Strings used in the
// PMRGenerator Panel
   public static final String PMRG_TITLE           = "PMRGenerator.Title";
   /**
    * The PMRG_ keys share the "PMRGenerator." prefix, which differs from the "PMRPanel." prefix of
    * the PP_ keys, so the two groups never share a row even where their suffixes look alike.
    */
   public static final String PMRG_NAME            = "PMRGenerator.NameLabel";
   public static final String PMRG_MACHINE         = "PMRGenerator.MachineLabel";
   public static final String PMRG_DESCRIPTION     = "PMRGenerator.DescriptionLabel";
   /**
    * Border captions are resolved like any label; the value is only text, and the bundle holds
    * nothing about which component shows it.
    */
   public static final String PMRG_BORDER          = "PMRGenerator.InnerPanelBorder";
   public static final String PMRG_OK              = "PMRGenerator.OKButton";
   public static final String PMRG_CANCEL          = "PMRGenerator.CancelButton";

// Contants Defining Names for the Character Strings used in the
// Location Panels
   public static final String LP_BORDER            = "LocationPanel.LocationDetailsBorder";
   /**
    * Location keys share the "LocationPanel." prefix, while the LF_ keys use "LocationFrame.", so
    * a frame and its panel keep separate entries and separate lines in the file.
    */
   public static final String LP_LOCATION          = "LocationPanel.LocationLabel";
   public static final String LP_ADDRESS           = "LocationPanel.AddressLabel";
   public static final String LP_CITY              = "LocationPanel.CityLabel";
   public static final String LP_POSTZIP           = "LocationPanel.PostZipCodeLabel";
   /**
    * Not one of the three-letter keys in the country code group: this key holds the label text for
    * the country field, while each three-letter key has its own separate row.
    */
   public static final String LP_COUNTRY           = "LocationPanel.CountryLabel";
   public static final String LP_STATEPROV         = "LocationPanel.StateProvince";
   public static final String LP_DEFAULT           = "LocationPanel.DefaultCheckBoxLabel";
   public static final String LP_REQUIRED          = "LocationPanel.RequiredBorder";
   /**
    * Paired with LP_REQUIRED; the two are looked up separately, so a file lacking one still shows
    * the other's translation.
    */
   public static final String LP_OPTIONAL          = "LocationPanel.OptionalBorder";

// Contants Defining Names for the Character Strings used in the
// Location Frame
   public static final String LF_TITLE             = "LocationFrame.Title";
   public static final String LF_OK                = "LocationFrame.OKButton";
   public static final String LF_CANCEL            = "LocationFrame.CancelButton";
   /**
    * Status keys in this group contain a ".Status." segment in the middle, so the file's line must
    * spell the full key, for example "LocationFrame.Status.LocationCreate", or the lookup falls
    * back to the key.
    */
   public static final String LF_S_LOCCREATE       = "LocationFrame.Status.LocationCreate";
   public static final String LF_S_NOLOCCREATE     = "LocationFrame.Status.NoLocationCreate";

// Contants Defining Names for the Character Strings used in the
// Contact Panels
   public static final String CP_BORDER           = "ContactPanel.ContactDetailsBorder";
   public static final String CP_NAME             = "ContactPanel.NameLabel";
   public static final String CP_TEL              = "ContactPanel.TelephoneLabel";
   public static final String CP_COMNAME          = "ContactPanel.CompanyNameLabel";
   public static final String CP_COMTEL           = "ContactPanel.CompanyTelephoneLabel";
   public static final String CP_ADDRESS1         = "ContactPanel.AddressLine1Label";
   public static final String CP_ADDRESS2         = "ContactPanel.AddressLine2Label";
   /**
    * The key ends in "CountryCode" although most neighbouring keys end in "Label"; the file must
    * use this exact spelling for the entry to resolve.
    */
   public static final String CP_COUNTRY          = "ContactPanel.CountryCode";
   public static final String CP_PAGER            = "ContactPanel.PagerLabel";
   public static final String CP_FAX              = "ContactPanel.FaxLabel";
   /**
    * The lower-case "e" in "eMail" is part of the key; a file line spelled "ContactPanel.EMail"
    * would not match, and the key string would be shown instead.
    */
   public static final String CP_EMAIL            = "ContactPanel.eMail";
   public static final String CP_DEFAULT          = "ContactPanel.DefaultCheckBoxLabel";
   /**
    * CP_REQUIRED and CP_OPTIONAL mirror the location panel's pair but use the "ContactPanel."
    * prefix, so the contact and location panels can caption their sections differently.
    */
   public static final String CP_REQUIRED         = "ContactPanel.RequiredBorder";
   public static final String CP_OPTIONAL         = "ContactPanel.OptionalBorder";

// Contants Defining Names for the Character Strings used in the
// Contact Frame
   public static final String CF_TITLE            = "ContactFrame.Title";
   public static final String CF_OK               = "ContactFrame.OKButton";
   public static final String CF_CANCEL           = "ContactFrame.CancelButton";
   public static final String CF_S_CONCREATE      = "ContactFrame.Status.ContactCreate";
   public static final String CF_S_NOCONCREATE    = "ContactFrame.Status.NoContactCreate";


// Contants Defining Names for the Character Strings used in the
// Inventory  Panel
   public static final String IP_ENDISBORDER        = "InventoryPanel.EnableDisableBorder";
   public static final String IP_ENABLE             = "InventoryPanel.EnableCheckBoxLabel";
   public static final String IP_TRANSBORDER        = "InventoryPanel.TransmissionBorder";
   public static final String IP_LASTCOLLECT        = "InventoryPanel.LastCollectionLabel";
   public static final String IP_LASTTRANSMIT       = "InventoryPanel.LastTransmissionLabel";
   public static final String IP_NEXTTRANSMIT       = "InventoryPanel.NextTransmissionLabel";
   public static final String IP_INVBORDER          = "InventoryPanel.InventoryBorder";
   public static final String IP_REFRESHBUTTON      = "InventoryPanel.RefreshButton";
   public static final String IP_REFRESHLABEL       = "InventoryPanel.RefreshLabel";
   public static final String IP_UPDATEBUTTON       = "InventoryPanel.UpdateButton";
   public static final String IP_UPDATELABEL        = "InventoryPanel.UpdateLabel";
   /**
    * Status keys come in pairs such as IP_S_ENABLE and IP_S_FAILENABLE; nothing here links the
    * two, and each is looked up by its own key.
    */
   public static final String IP_S_ENABLE           = "InventoryPanel.Status.Enabling";
   public static final String IP_S_FAILENABLE       = "InventoryPanel.Status.FailedEnable";
   public static final String IP_S_DISABLE          = "InventoryPanel.Status.Disabling";
   public static final String IP_S_FAILDISABLE      = "InventoryPanel.Status.FailedDisable";
   public static final String IP_S_UPDATINGINFO     = "InventoryPanel.Status.UpdatingInventoryInfo";
   public static final String IP_S_GETCOLLECT       = "InventoryPanel.Status.GetLastCollect";
   public static final String IP_S_FAILCOLLECT      = "InventoryPanel.Status.FailedLastCollect";
   public static final String IP_S_GETTRANSMIT      = "InventoryPanel.Status.GetLastTransmit";
   public static final String IP_S_FAILTRANSMIT     = "InventoryPanel.Status.FailedLastTransmit";
   public static final String IP_S_REFRESH          = "InventoryPanel.Status.RefreshingInventory";
   public static final String IP_S_FAILREFRESH      = "InventoryPanel.Status.FailedInventoryRefresh";
   public static final String IP_S_UPDATE           = "InventoryPanel.Status.UpdatingInventory";
   public static final String IP_S_FAILUPDATE       = "InventoryPanel.Status.FailedInventoryUpdate";

// Contants Defining Names for the Character Strings used in the
// Dialer Panel
   public static final String DP_MODEMBORDER        = "DialerPanel.ModemSetupBorder";
   public static final String DP_COMPLETE           = "DialerPanel.CompleteRadioButton";
   public static final String DP_INCOMPLETE         = "DialerPanel.IncompleteRadioButton";
   public static final String DP_DETAILSBORDER      = "DialerPanel.ConnectionDetailsBorder";
   public static final String DP_NUMBER             = "DialerPanel.ConnectionNumberLabel";
   /**
    * Separate from LP_COUNTRY and CP_COUNTRY: the dialer panel's country label has its own key, so
    * the three can be translated differently.
    */
   public static final String DP_COUNTRY            = "DialerPanel.CountryLabel";
   public static final String DP_TESTBORDER         = "DialerPanel.TestConnectionBorder";
   public static final String DP_TESTBUTTON         = "DialerPanel.TestConnectionButton";
   public static final String DP_TESTLABEL          = "DialerPanel.TestConnectionLabel";
   public static final String DP_ENDBUTTON          = "DialerPanel.EndConnectionButton";
   public static final String DP_ENDLABEL           = "DialerPanel.EndConnectionLabel";
   /**
    * This key and the two below lack the ".Status." segment used by the DP_S_ keys, so in the file
    * they sit directly under "DialerPanel.".
    */
   public static final String DP_CONNECTIONOK       = "DialerPanel.ConnectionSuccessfulMessage";
   public static final String DP_ENTERDETAILS       = "DialerPanel.EnterDetailsMessage";
   public static final String DP_TESTCONNECTION     = "DialerPanel.TestConnectionMessage";
   public static final String DP_S_ENDCON           = "DialerPanel.Status.EndConnect";
   public static final String DP_S_NOENDCON         = "DialerPanel.Status.NoEndConnect";
   public static final String DP_S_TESTCON          = "DialerPanel.Status.TestConnect";
   public static final String DP_S_CONOK            = "DialerPanel.Status.ConnectOK";
   public static final String DP_S_NOCON            = "DialerPanel.Status.NoConnect";
   public static final String DP_S_NOTESTCON        = "DialerPanel.Status.NoTestConnect";
   public static final String DP_S_DIALERBUSY       = "DialerPanel.Status.DialerIsBusy";
   public static final String DP_S_NOCONFIG         = "DialerPanel.Status.NoConfig";
   public static final String DP_S_NOUPDATE         = "DialerPanel.Status.NoUpdate";

// Contants Defining Names for the Character Strings used in the
// PMR Panel
   public static final String PP_ENDISBORDER        = "PMRPanel.EnableDisableBorder";
   /**
    * Same suffix as IP_ENABLE, "EnableCheckBoxLabel", but under "PMRPanel.", so the two check
    * boxes have separate rows and separate file lines.
    */
   public static final String PP_ENABLE             = "PMRPanel.EnableCheckBoxLabel";
   public static final String PP_HISTORYBORDER      = "PMRPanel.PMRHistoryDetailsBorder";
   public static final String PP_LASTSENT           = "PMRPanel.LastSentPMRLabel";
   public static final String PP_PMRNUMBER          = "PMRPanel.PMRNumberLabel";
   public static final String PP_DETAILS            = "PMRPanel.DetailsLabel";
   public static final String PP_TESTBORDER         = "PMRPanel.PMRTestBorder";
   public static final String PP_SENDBUTTON         = "PMRPanel.SendPMRButton";
   public static final String PP_SENDLABEL          = "PMRPanel.SendPMRLabel";
   /**
    * PMR status keys use "NoEnable" and "NoDisable" for the second member of each pair, where the
    * inventory group uses "FailedEnable" and "FailedDisable"; the file must follow each group's
    * own spelling.
    */
   public static final String PP_S_ENABLE           = "PMRPanel.Status.Enabling";
   public static final String PP_S_NOENABLE         = "PMRPanel.Status.NoEnable";
   public static final String PP_S_DISABLE          = "PMRPanel.Status.Disabling";
   public static final String PP_S_NODISABLE        = "PMRPanel.Status.NoDisable";
   public static final String PP_SUSPENDBORDER      = "PMRPanel.SuspendBorder";
   public static final String PP_SUSPENDBUTTON      = "PMRPanel.SuspendButton";
   public static final String PP_RESUMEBUTTON       = "PMRPanel.ResumeButton";
   public static final String PP_S_SUSPENDING       = "PMRPanel.Status.Suspending";
   public static final String PP_S_SUSPENDED        = "PMRPanel.Status.Suspended";
   public static final String PP_S_NOSUSPEND        = "PMRPanel.Status.FailedToSuspend";
   public static final String PP_S_RESUMING         = "PMRPanel.Status.Resuming";
   public static final String PP_S_RESUMED          = "PMRPanel.Status.Resumed";
   public static final String PP_S_NORESUME         = "PMRPanel.Status.FailedToResume";

// Contants Defining Names for the Character Strings used in the
// Performance Panel
   public static final String PMP_ENABLE            = "PMPanel.Enable";
   /**
    * The performance keys use the short "PMPanel." prefix, and several end without a "Label" or
    * "Border" suffix, for example "PMPanel.LastCollection", so their file lines differ in shape
    * from the inventory ones.
    */
   public static final String PMP_ENDISABLE         = "PMPanel.EnableDisable";
   public static final String PMP_LASTCOLL          = "PMPanel.LastCollection";
   public static final String PMP_LASTTRANS         = "PMPanel.LastTransmission";
   public static final String PMP_NEXTTRANS         = "PMPanel.NextTransmission";
   public static final String PMP_TRANSDETAILS      = "PMPanel.TransmissionDetails";
   public static final String PMP_SENDBUTTON        = "PMPanel.SendButton";
   public static final String PMP_SENDLABEL         = "PMPanel.SendLabel";
   public static final String PMP_PMACTIONS         = "PMPanel.PMActions";
   public static final String PMP_S_UPDATINGINFO    = "PMPanel.Status.UpdatingPerformanceInfo";
   public static final String PMP_S_GETCOLLECT      = "PMPanel.Status.GetLastCollection";
   public static final String PMP_S_NOCOLLECT       = "PMPanel.Status.NoGetLastCollection";
   /**
    * The key differs from IP_S_GETTRANSMIT only in its panel prefix, "PMPanel." instead of
    * "InventoryPanel.", which is enough to make them two entries.
    */
   public static final String PMP_S_GETTRANSMIT     = "PMPanel.Status.GetLastTransmit";
   public static final String PMP_S_NOTRANSMIT      = "PMPanel.Status.NoGetLastTransmit";
   public static final String PMP_S_ENABLE          = "PMPanel.Status.Enabling";
   public static final String PMP_S_NOENABLE        = "PMPanel.Status.NoEnable";
   public static final String PMP_S_DISABLE         = "PMPanel.Status.Disabling";
   public static final String PMP_S_NODISABLE       = "PMPanel.Status.NoDisable";
   public static final String PMP_S_UPDATE          = "PMPanel.Status.UpdatingPerformanceData";
   /**
    * Unlike the other failure keys, this one carries a separate ".Failed." segment, so the file
    * line must read "PMPanel.Status.Failed.PerformanceDataUpdate" exactly.
    */
   public static final String PMP_S_FAILUPDATE      = "PMPanel.Status.Failed.PerformanceDataUpdate";

// Contants Defining Names for the Character Strings used in the
// ContactLocationPanel
   public static final String CLP_CONBORDER        = "ContactLocationPanel.ContactDetailsBorder";
   public static final String CLP_NCBUTTON         = "ContactLocationPanel.NewContactButton";
   public static final String CLP_ECBUTTON         = "ContactLocationPanel.EditContactButton";
   public static final String CLP_DCBUTTON         = "ContactLocationPanel.DeleteContactButton";
   public static final String CLP_LOCBORDER        = "ContactLocationPanel.LocationDetailsBorder";
   public static final String CLP_NLBUTTON         = "ContactLocationPanel.NewLocationButton";
   public static final String CLP_ELBUTTON         = "ContactLocationPanel.EditLocationButton";
   public static final String CLP_DLBUTTON         = "ContactLocationPanel.DeleteLocationButton";
   public static final String CLP_RESBORDER        = "ContactLocationPanel.ResetBorder";
   public static final String CLP_RESBUTTON        = "ContactLocationPanel.ResetButton";
   public static final String CLP_RESLABEL         = "ContactLocationPanel.ResetLabel";
   public static final String CLP_S_SETCON         = "ContactLocationPanel.Status.SettingContact";
   /**
    * The ...CHECK keys are separate from the plain NoSet keys next to them, so each has its own
    * row and needs its own file line.
    */
   public static final String CLP_S_NOSETCONCHECK  = "ContactLocationPanel.Status.NoSetContactCheck";
   public static final String CLP_S_NOSETCON       = "ContactLocationPanel.Status.NoSetContact";
   public static final String CLP_S_SETLOC         = "ContactLocationPanel.Status.SettingLocation";
   public static final String CLP_S_NOSETLOCCHECK  = "ContactLocationPanel.Status.NoSetLocationCheck";
   public static final String CLP_S_NOSETLOC       = "ContactLocationPanel.Status.NoSetLocation";
   public static final String CLP_S_FINDCON        = "ContactLocationPanel.Status.FindingContact";
   public static final String CLP_S_FINDLOC        = "ContactLocationPanel.Status.FindingLocation";
   /**
    * CLP_S_UPCONLOC and CLP_S_UPDCONLOC differ by one letter in their names while their keys are
    * "...UpdateContactLocation" and "...UpdatedContactLocation"; passing the wrong one compiles
    * and quietly returns the other text.
    */
   public static final String CLP_S_UPCONLOC       = "ContactLocationPanel.Status.UpdateContactLocation";
   public static final String CLP_S_NOUPCONLOCCHECK= "ContactLocationPanel.Status.NoUpdateContactLocationCheck";
   public static final String CLP_S_NOUPCONLOC     = "ContactLocationPanel.Status.NoUpdateContactLocation";
   public static final String CLP_S_UPDCONLOC      = "ContactLocationPanel.Status.UpdatedContactLocation";
   public static final String CLP_S_DELCON         = "ContactLocationPanel.Status.DeleteContact";
   /**
    * CLP_S_NOCON and DP_S_NOCON have similar names but different keys,
    * "ContactLocationPanel.Status.NoContact" and "DialerPanel.Status.NoConnect", so passing the
    * wrong constant returns unrelated text rather than failing.
    */
   public static final String CLP_S_NOCON          = "ContactLocationPanel.Status.NoContact";
   public static final String CLP_S_NODELCON       = "ContactLocationPanel.Status.NoDeleteContact";
   public static final String CLP_S_DELLOC         = "ContactLocationPanel.Status.DeleteLocation";
   public static final String CLP_S_NOLOC          = "ContactLocationPanel.Status.NoLocation";
   public static final String CLP_S_NODELLOC       = "ContactLocationPanel.Status.NoDeleteLocation";

// Constants Defining Extension Identifiers
   public static final String EENE_NAME             = "Enable.Extension.Name";
   /**
    * Each extension contributes a name key and a vendor key, so this group yields two rows of
    * contents per extension.
    */
   public static final String EENE_VENDOR           = "Enable.Extension.Vendor";
   public static final String SSTE_NAME             = "Scheduler.Extension.Name";
   public static final String SSTE_VENDOR           = "Scheduler.Extension.Vendor";
   public static final String ECE_NAME              = "Comms.Extension.Name";
   public static final String ECE_VENDOR            = "Comms.Extension.Vendor";
   public static final String IMEE_NAME             = "Inventory.Extension.Name";
   public static final String IMEE_VENDOR           = "Inventory.Extension.Vendor";
   public static final String EEVE_NAME             = "Event.Extension.Name";
   public static final String EEVE_VENDOR           = "Event.Extension.Vendor";
   public static final String EGE_NAME              = "GUI.Extension.Name";
   public static final String EGE_VENDOR            = "GUI.Extension.Vendor";
   public static final String EPE_NAME              = "Pm.Extension.Name";
   public static final String EPE_VENDOR            = "Pm.Extension.Vendor";
   public static final String EAE_NAME              = "Association.Extension.Name";
   public static final String EAE_VENDOR            = "Association.Extension.Vendor";

// GUI title and event listener constants
   public static final String EGT_TITLE             = "eServiceGUITitle";
   /**
    * The four entries below are stored in contents under the literal keys "targeted",
    * "untargeted", "activateEventListener" and "deactivateEventListener", not under these constant
    * values. A bundle lookup must use the literal; a lookup by the constant value finds no entry,
    * and getResource then returns the constant value itself.
    */
   public static final String EGT_TARGETED_TITLE    = "eServiceGUITargetedTitle";
   /**
    * Although the bundle row uses the literal "untargeted", the file is still read with this
    * constant's value: getProperty2(EGT_UNTARGETED_TITLE) fetches the text for
    * "eServiceGUIUnTargetedTitle", which then becomes the value stored under "untargeted".
    */
   public static final String EGT_UNTARGETED_TITLE  = "eServiceGUIUnTargetedTitle";
   public static final String EEVL_ACTIVATE         = "eServiceEventListenerActivate";
   public static final String EEVL_DEACTIVATE       = "eServiceEventListenerDeactivate";

// Event constants
   public static final String EBC_EVENT_FAMILY          = "EVENT_FAMILY";
   /**
    * Event keys use upper-case words joined by underscores and no panel prefix, but they are read
    * from the same file and resolved the same way as the panel keys.
    */
   public static final String ETQ_INV                   = "EVENT_TYPE_QUALIFIER_INVENTORY";
   public static final String ETQ_INV_OK                = "EVENT_TYPE_QUALIFIER_INVENTORY_OK";
   public static final String ETQ_INV_FAIL_TRANS        = "EVENT_TYPE_QUALIFIER_INVENTORY_FAIL_TRANSMIT";
   public static final String ETQ_INV_FAIL_COLL         = "EVENT_TYPE_QUALIFIER_INVENTORY_FAIL_COLLECT";
   public static final String ETQ_PMR                   = "EVENT_TYPE_QUALIFIER_PMR";
   /**
    * The created, failed and aborted qualifier keys carry no PMR word, while the EVENT_TEXT_PMR_
    * keys below do; the two sets are distinct rows.
    */
   public static final String ETQ_CREATED               = "EVENT_TYPE_QUALIFIER_CREATED";
   public static final String ETQ_FAILED                = "EVENT_TYPE_QUALIFIER_FAILED";
   public static final String ETQ_ABORTED               = "EVENT_TYPE_QUALIFIER_ABORTED";
   public static final String ETQ_TEST                  = "EVENT_TYPE_QUALIFIER_TEST";
   /**
    * These three keys are dotted like panel keys even though they sit in the event group; their
    * style has no effect on lookup.
    */
   public static final String EVENT_TEXT_PMR_CREATED    = "PMR.Created";
   public static final String EVENT_TEXT_PMR_FAILED     = "PMR.Failed";
   public static final String EVENT_TEXT_PMR_ABORTED    = "PMR.Aborted";
   public static final String ETQ_SERIAL                = "EVENT_TYPE_QUALIFIER_SERIAL";
   /**
    * The ...CHANGE and ...DUPLICATE keys extend the base serial key but are looked up
    * independently; getProperty2 does no prefix fallback, so a missing ...CHANGE line yields the
    * full ...CHANGE key, not the base key's text.
    */
   public static final String ETQ_SERIAL_CHANGE         = "EVENT_TYPE_QUALIFIER_SERIAL_CHANGE";
   public static final String ETQ_SERIAL_DUPLICATE      = "EVENT_TYPE_QUALIFIER_SERIAL_DUPLICATE";
   public static final String ETQ_ELIGIBLE              = "EVENT_TYPE_QUALIFIER_ELIGIBLE";
   public static final String ETQ_ELIGIBLE_DISCOVERED   = "EVENT_TYPE_QUALIFIER_ELIGIBLE_DISCOVERED";

// eServiceTWGTaskFrame Constants
   public static final String ETWG_DISCARD        = "eServiceTWGTaskFrame.Discard";
   public static final String ETWG_VERIFY         = "eServiceTWGTaskFrame.Verify";
   /**
    * Three status keys for one, many and some systems; choosing among them is left to the caller,
    * since getResource takes one key and returns one string.
    */
   public static final String ETWG_S_ONE          = "eServiceTWGTaskFrame.Status.OneSystemNotEligible";
   public static final String ETWG_S_MANY         = "eServiceTWGTaskFrame.Status.ManySystemsNotEligible";
   public static final String ETWG_S_SOME         = "eServiceTWGTaskFrame.Status.SomeSystemsNotEligible";
   public static final String ETWG_ESERVICE       = "eServiceTWGTaskFrame.eservice";
   public static final String ETWG_BADVERSION     = "eServiceTWGTaskFrame.IncompatibleVersion";

   /**
    * The value names a text template; getResource only returns the stored string, and no
    * placeholder in it is filled in by this class.
    */
   public static final String SCE_GETTEXT               = "SerialChangeEvent.GetTextTemplate";
   public static final String SDE_GETTEXT               = "SerialDuplicateEvent.GetTextTemplate";
   public static final String EDE_GETTEXT               = "EligibleDiscoveredEvent.GetTextTemplate";
   /**
    * Its value equals its name, as with the country keys below, so when the file lacks it
    * getResource returns the constant's own name.
    */
   public static final String ELIGIBILITY_FILTER_NAME   = "ELIGIBILITY_FILTER_NAME";

// Country codes
   public static final String AFG = "AFG";
   /**
    * From here on each country constant's name equals its value, and that value is the key whose
    * text is looked up in the properties file.
    */
   public static final String ALB = "ALB";
   /**
    * Each three-letter key is passed unchanged to getProperty2, so the file needs a line such as
    * "DZA=..." to supply the displayed text.
    */
   public static final String DZA = "DZA";
   public static final String ASM = "ASM";
   public static final String AND = "AND";
   public static final String AGO = "AGO";
   public static final String AIA = "AIA";
   public static final String ATA = "ATA";
   public static final String ATG = "ATG";
   public static final String ARG = "ARG";
   public static final String ARM = "ARM";
   public static final String ABW = "ABW";
   public static final String AUS = "AUS";
   public static final String AUT = "AUT";
   public static final String AZE = "AZE";
   public static final String BHS = "BHS";
   public static final String BHR = "BHR";
   public static final String BGD = "BGD";
   public static final String BRB = "BRB";
   public static final String BLR = "BLR";
   public static final String BEL = "BEL";
   public static final String BLZ = "BLZ";
   public static final String BEN = "BEN";
   public static final String BMU = "BMU";
   public static final String BTN = "BTN";
   public static final String BOL = "BOL";
   public static final String BIH = "BIH";
   public static final String BWA = "BWA";
   public static final String BVT = "BVT";
   public static final String BRA = "BRA";
   public static final String IOT = "IOT";
   public static final String BRN = "BRN";
   public static final String BGR = "BGR";
   public static final String BFA = "BFA";
   public static final String BDI = "BDI";
   public static final String KHM = "KHM";
   public static final String CMR = "CMR";
   public static final String CAN = "CAN";
   public static final String CPV = "CPV";
   public static final String CYM = "CYM";
   public static final String CAF = "CAF";
   public static final String TCD = "TCD";
   public static final String CHL = "CHL";
   public static final String CHN = "CHN";
   public static final String CXR = "CXR";
   public static final String CCK = "CCK";
   public static final String COL = "COL";
   public static final String COM = "COM";
   public static final String COG = "COG";
   public static final String COD = "COD";
   public static final String COK = "COK";
   public static final String CRI = "CRI";
   public static final String CIV = "CIV";
   public static final String HRV = "HRV";
   public static final String CUB = "CUB";
   public static final String CYP = "CYP";
   public static final String CZE = "CZE";
   public static final String DNK = "DNK";
   public static final String DJI = "DJI";
   public static final String DMA = "DMA";
   public static final String DOM = "DOM";
   public static final String TMP = "TMP";
   public static final String ECU = "ECU";
   public static final String EGY = "EGY";
   public static final String SLV = "SLV";
   public static final String GNQ = "GNQ";
   public static final String ERI = "ERI";
   public static final String EST = "EST";
   public static final String ETH = "ETH";
   public static final String FLK = "FLK";
   public static final String FRO = "FRO";
   public static final String FJI = "FJI";
   public static final String FIN = "FIN";
   public static final String FRA = "FRA";
   public static final String FXX = "FXX";
   public static final String GUF = "GUF";
   public static final String PYF = "PYF";
   public static final String ATF = "ATF";
   public static final String GAB = "GAB";
   public static final String GMB = "GMB";
   public static final String GEO = "GEO";
   public static final String DEU = "DEU";
   public static final String GHA = "GHA";
   public static final String GIB = "GIB";
   public static final String GRC = "GRC";
   public static final String GRL = "GRL";
   public static final String GRD = "GRD";
   public static final String GLP = "GLP";
   public static final String GUM = "GUM";
   public static final String GTM = "GTM";
   public static final String GIN = "GIN";
   public static final String GNB = "GNB";
   public static final String GUY = "GUY";
   public static final String HTI = "HTI";
   public static final String HMD = "HMD";
   public static final String VAT = "VAT";
   public static final String HND = "HND";
   public static final String HKG = "HKG";
   public static final String HUN = "HUN";
   public static final String ISL = "ISL";
   public static final String IND = "IND";
   public static final String IDN = "IDN";
   public static final String IRN = "IRN";
   public static final String IRQ = "IRQ";
   public static final String IRL = "IRL";
   public static final String ISR = "ISR";
   public static final String ITA = "ITA";
   public static final String JAM = "JAM";
   public static final String JPN = "JPN";
   public static final String JOR = "JOR";
   public static final String KAZ = "KAZ";
   public static final String KEN = "KEN";
   public static final String KIR = "KIR";
   public static final String PRK = "PRK";
   public static final String KOR = "KOR";
   public static final String KWT = "KWT";
   public static final String KGZ = "KGZ";
   public static final String LAO = "LAO";
   public static final String LVA = "LVA";
   public static final String LBN = "LBN";
   public static final String LSO = "LSO";
   public static final String LBR = "LBR";
   public static final String LBY = "LBY";
   public static final String LIE = "LIE";
   public static final String LTU = "LTU";
   public static final String LUX = "LUX";
   public static final String MAC = "MAC";
   public static final String MKD = "MKD";
   public static final String MDG = "MDG";
   public static final String MWI = "MWI";
   public static final String MYS = "MYS";
   public static final String MDV = "MDV";
   public static final String MLI = "MLI";
   public static final String MLT = "MLT";
   public static final String MHL = "MHL";
   public static final String MTQ = "MTQ";
   public static final String MRT = "MRT";
   public static final String MUS = "MUS";
   public static final String MYT = "MYT";
   public static final String MEX = "MEX";
   public static final String FSM = "FSM";
   public static final String MDA = "MDA";
   public static final String MCO = "MCO";
   public static final String MNG = "MNG";
   public static final String MSR = "MSR";
   public static final String MAR = "MAR";
   public static final String MOZ = "MOZ";
   public static final String MMR = "MMR";
   public static final String NAM = "NAM";
   public static final String NRU = "NRU";
   public static final String NPL = "NPL";
   public static final String NLD = "NLD";
   public static final String ANT = "ANT";
   public static final String NCL = "NCL";
   public static final String NZL = "NZL";
   public static final String NIC = "NIC";
   public static final String NER = "NER";
   public static final String NGA = "NGA";
   public static final String NIU = "NIU";
   public static final String NFK = "NFK";
   public static final String MNP = "MNP";
   public static final String NOR = "NOR";
   public static final String OMN = "OMN";
   public static final String PAK = "PAK";
   public static final String PLW = "PLW";
   public static final String PAN = "PAN";
   public static final String PNG = "PNG";
   public static final String PRY = "PRY";
   public static final String PER = "PER";
   public static final String PHL = "PHL";
   public static final String PCN = "PCN";
   public static final String POL = "POL";
   public static final String PRT = "PRT";
   public static final String PRI = "PRI";
   public static final String QAT = "QAT";
   public static final String REU = "REU";
   public static final String ROM = "ROM";
   public static final String RUS = "RUS";
   public static final String RWA = "RWA";
   public static final String KNA = "KNA";
   public static final String LCA = "LCA";
   public static final String VCT = "VCT";
   public static final String WSM = "WSM";
   public static final String SMR = "SMR";
   public static final String STP = "STP";
   public static final String SAU = "SAU";
   public static final String SEN = "SEN";
   public static final String SYC = "SYC";
   public static final String SLE = "SLE";
   public static final String SGP = "SGP";
   public static final String SVK = "SVK";
   public static final String SVN = "SVN";
   public static final String SLB = "SLB";
   public static final String SOM = "SOM";
   public static final String ZAF = "ZAF";
   public static final String SGS = "SGS";
   /**
    * The country key "ESP" is unrelated to the ESP_ constants further down; their values start
    * with "ExtServPanel." or are plain level names, so no other row in contents has the key "ESP".
    */
   public static final String ESP = "ESP";
   public static final String LKA = "LKA";
   public static final String SHN = "SHN";
   public static final String SPM = "SPM";
   public static final String SDN = "SDN";
   public static final String SUR = "SUR";
   public static final String SJM = "SJM";
   public static final String SWZ = "SWZ";
   public static final String SWE = "SWE";
   public static final String CHE = "CHE";
   public static final String SYR = "SYR";
   public static final String TWN = "TWN";
   public static final String TJK = "TJK";
   public static final String TZA = "TZA";
   public static final String THA = "THA";
   public static final String TGO = "TGO";
   public static final String TKL = "TKL";
   public static final String TON = "TON";
   public static final String TTO = "TTO";
   public static final String TUN = "TUN";
   public static final String TUR = "TUR";
   public static final String TKM = "TKM";
   public static final String TCA = "TCA";
   public static final String TUV = "TUV";
   public static final String UGA = "UGA";
   public static final String UKR = "UKR";
   public static final String ARE = "ARE";
   public static final String GBR = "GBR";
   /**
    * Worked fallback: with a loaded file that has no USA line, getProperty2 stores "USA" as the
    * value, and getResource(USA) returns "USA".
    */
   public static final String USA = "USA";
   public static final String UMI = "UMI";
   public static final String URY = "URY";
   public static final String UZB = "UZB";
   public static final String VUT = "VUT";
   public static final String VEN = "VEN";
   public static final String VNM = "VNM";
   public static final String VGB = "VGB";
   public static final String VIR = "VIR";
   public static final String WLF = "WLF";
   public static final String ESH = "ESH";
   public static final String YEM = "YEM";
   public static final String YUG = "YUG";
   public static final String ZMB = "ZMB";
   public static final String ZWE = "ZWE";
   /**
    * Resolved like the other three-letter keys; any text it shows comes only from the properties
    * file.
    */
   public static final String TST = "TST";
   public static final String BTA = "BTA";

   /**
    * These values differ from the inventory qualifiers only by the missing "INVENTORY" part. They
    * are still distinct keys, so the two groups do not overwrite each other in contents.
    */
   public static final String ETQ_PM                    = "EVENT_TYPE_QUALIFIER_PERF";
   /**
    * Its key "EVENT_TYPE_QUALIFIER_OK" holds no group word, yet it stays a different row from
    * "EVENT_TYPE_QUALIFIER_INVENTORY_OK"; a lookup of that exact literal reaches this row.
    */
   public static final String ETQ_PM_OK                 = "EVENT_TYPE_QUALIFIER_OK";
   public static final String ETQ_PM_FAIL_TRANS         = "EVENT_TYPE_QUALIFIER_FAIL_TRANSMIT";
   public static final String ETQ_PM_FAIL_COLL          = "EVENT_TYPE_QUALIFIER_FAIL_COLLECT";
   /**
    * The performance group has an OK_COLLECT key with no counterpart in the inventory group; it is
    * looked up like the others and falls back to its own value.
    */
   public static final String ETQ_PM_OK_COLL            = "EVENT_TYPE_QUALIFIER_OK_COLLECT";

//------------------------------------------------------------------------------------
// Event subscriber constants
   public static final String EVENT_SUBSCRIBER_FILTERID = "EVENT_SUBSCRIBER_FILTERID";
   /**
    * These rows sit after the country codes in contents; their placement has no effect on lookup.
    */
   public static final String EVENT_SUBSCRIBER_PLANNAME = "EVENT_SUBSCRIBER_PLANNAME";

// ExtServPanel Constants
   public static final String ESP_SELECT_LEVEL      = "ExtServPanel.SelectLevel";
   public static final String ESP_BORDER            = "ExtServPanel.Border";
   /**
    * ESP_NONE and ESP_NONEINSTALLED are separate keys, "ExtServPanel.None" and
    * "ExtServPanel.NoneInstalled"; the bundle matches whole keys, not prefixes, so one never
    * answers for the other.
    */
   public static final String ESP_NONE              = "ExtServPanel.None";
   public static final String ESP_VARIOUS           = "ExtServPanel.Various";
   /**
    * These three keys have no "ExtServPanel." prefix. The properties files must use these plain
    * level names as keys.
    */
   public static final String ESP_SILVER            = "Premiere_Level";
   /**
    * Constant names and key values use different words here: getResource(ESP_GOLD) looks up
    * "Premiere_Plus_Level", so code must pass the constant while the file must hold the value.
    */
   public static final String ESP_GOLD              = "Premiere_Plus_Level";
   public static final String ESP_PLATINUM          = "Enterprise_Level";
   public static final String ESP_SETTING_LEVEL     = "ExtServPanel.SettingLevel";
   public static final String ESP_INELIG_LEVEL      = "ExtServPanel.SettingLevelInelig";
   public static final String ESP_NOSET_LEVEL       = "ExtServPanel.SettingLevelFailed";
   /**
    * The setting-level status keys all extend "ExtServPanel.SettingLevel"; the suffixes "Inelig",
    * "Failed" and "Unauthorized" make them distinct keys.
    */
   public static final String ESP_NOAUTH_LEVEL      = "ExtServPanel.SettingLevelUnauthorized";

   public static final String ESP_AUTHBORDER        = "ExtServPanel.AuthorizeBorder";
   public static final String ESP_AUTHBUTTON        = "ExtServPanel.AuthorizeButton";
   public static final String ESP_AUTHLABEL         = "ExtServPanel.AuthorizeLabel";

   public static final String ESP_SELBORDER         = "ExtServPanel.SelectedBorder";

   public static final String ESP_NONEINSTALLED     = "ExtServPanel.NoneInstalled";


   /**
    * This pair uses the bare "eService." prefix, unlike the earlier extension pairs whose keys
    * start with a component word such as "Scheduler." or "GUI.".
    */
   public static final String EE_NAME               = "eService.Extension.Name";
   public static final String EE_VENDOR             = "eService.Extension.Vendor";

   /**
    * Its row is the last in the contents initializer, so a key declared after this one also needs
    * a row inserted before the initializer's closing brace, or lookups for it return the key.
    */
   public static final String DISCOVERY_FILTER_NAME = "DISCOVERY_FILTER_NAME";
//===============================================================================

// Declare the variable that will be used internally to hold properties.
    private static UnicodeProperties prop=null;

//=============================================================
// Shared instance used by the static accessor methods.
   static Language staticAccessor = null;
//=============================================================
// Language object contents: key / translated text pairs.

   static Object [][] contents;
   /**
    * Set to true only after a load completes without exception and never reset to false, so once
    * true it stays true for the life of the class, even if a later instance fails to load.
    */
   private static boolean bLoadedOk = false;

   /**
    * Basename only. getFilename adds the "_language_region" or "_language" suffix and the
    * ".properties" extension.
    */
   public static final String LANGUAGE_PROPERTIES = "eServiceText";
   /**
    * Public and mutable. It must be set before the first getResource call to trace the initial
    * load, because the shared instance is built only once.
    */
   public static boolean debug = false;

//=============================================================
// Loads the properties file and builds the bundle contents.
    public Language() {
      // Trace output only; it has no effect on loading.
      if (debug) System.out.println("Language.Language()");
      // The file is read into the shared prop and contents, so one instance is built at a time.
      synchronized (Language.class) {
//================================
// Load properties from file.
      prop = new UnicodeProperties();
      // Result of this attempt alone. The static bLoadedOk may already be true from an earlier
      // instance, so it cannot tell whether this load worked; only this flag decides below whether
      // contents is rebuilt.
      boolean bThisLoadOk = false;
      try
      {
         // getFilename chooses the name. Class.getResource resolves a name without a leading "/"
         // relative to the package of the runtime class, so the file must sit beside this class on
         // the class path.
         URL propertyFileURL = this.getClass().getResource(getFilename(LANGUAGE_PROPERTIES));
         // getFilename may return a name it never probed, so a null URL here is the normal outcome
         // when no candidate file exists; it is handled as a failed load, not an exception.
         if(propertyFileURL != null) {
           // openStream can still throw even for a name that validFilename opened, for example if
           // the file became unreadable in between; the IOException branch below then handles it.
           InputStream iStream = propertyFileURL.openStream();
           // Fills the fresh UnicodeProperties object made above; getProperty2 reads from it while
           // the contents rows are built.
           prop.load(iStream);
           // Closing happens inside the try, so an IOException from close is also reported and
           // counted as a failed load.
           iStream.close();
           // Reached only when both load and close succeeded; any exception skips this assignment
           // and leaves the flag unchanged.
           bLoadedOk = true;
           // bThisLoadOk guards the rebuild of contents below, while bLoadedOk only feeds
           // HasLoadedOk, so the two are set together on the one success path.
           bThisLoadOk = true;
         } else {
           // The message names the basename, not the resolved file name that was tried.
           System.out.println("Language constructor : Can't locate properties file '" + LANGUAGE_PROPERTIES + "'.");
         }
      }  catch (FileNotFoundException fileNotFoundExceptionThrown)  {
         // FileNotFoundException must be caught before IOException because it is a subclass; in
         // the reverse order the second catch would be unreachable and would not compile.
         System.out.println("Language constructor : FileNotFoundException Thrown");
         // The trace goes to standard error while the message above goes to standard output, so
         // the two may appear apart in captured logs.
         fileNotFoundExceptionThrown.printStackTrace();
      }  catch (IOException iOExceptionThrown)   {
         // Handles read errors from openStream, load or close; control then reaches the
         // failed-load check below with bThisLoadOk still false.
         System.out.println("Language constructor : IOExceptionThrown Thrown");
         // Nothing is rethrown, so the constructor returns normally; the failure shows only
         // through prop being null and, when no earlier load succeeded, through HasLoadedOk
         // returning false.
         iOExceptionThrown.printStackTrace();
      };
      // On a failed load prop is cleared and the constructor returns before contents is built.
      // getProperty2 and getResource then fall back to returning keys. If an earlier instance had
      // built contents, that older static array stays in place.
      if(!bThisLoadOk) {
        // getResource tests prop for null before it calls getObject. If prop stayed set after a
        // first failed load, getObject would read contents while it is still null. A later
        // instance that fails also clears prop, which sends getResource to its key fallback even
        // though contents from an earlier load is still present.
        prop = null;
        // Returning from inside the synchronized block releases the class lock, so a failed load
        // does not block later constructions.
        return;
      }
//================================

   contents = new Object[][] {
     {SBAV_S_READY, getProperty2(SBAV_S_READY)},
     {SBAV_S_NOTREADY, getProperty2(SBAV_S_NOTREADY)},
     {MP_TITLE, getProperty2(MP_TITLE)},
     {MP_CONFIG, getProperty2(MP_CONFIG)},
     {MP_TYPE, getProperty2(MP_TYPE)},
     {MP_OK, getProperty2(MP_OK)},
     {MP_APPLY, getProperty2(MP_APPLY)},
     {MP_CANCEL, getProperty2(MP_CANCEL)},
     {MP_HELP, getProperty2(MP_HELP)},
     {MP_INVENTORY, getProperty2(MP_INVENTORY)},
     {MP_PM, getProperty2(MP_PM)},
     {MP_PMR, getProperty2(MP_PMR)},
     {MP_CONTLOCAT, getProperty2(MP_CONTLOCAT)},
     {MP_DIALER, getProperty2(MP_DIALER)},
     {MP_SCHEDULER, getProperty2(MP_SCHEDULER)},
     {MP_S_NOSCHED1, getProperty2(MP_S_NOSCHED1)},
     {MP_S_NOSCHED2, getProperty2(MP_S_NOSCHED2)},
     {MP_S_NODIAL1, getProperty2(MP_S_NODIAL1)},
     {MP_S_NODIAL2, getProperty2(MP_S_NODIAL2)},
     {MP_S_NOCHANGE1, getProperty2(MP_S_NOCHANGE1)},
     {MP_S_NOCHANGE2, getProperty2(MP_S_NOCHANGE2)},
     {MP_S_CHANGING1, getProperty2(MP_S_CHANGING1)},
     {MP_S_CHANGING2, getProperty2(MP_S_CHANGING2)},
     {MP_S_CHANGED, getProperty2(MP_S_CHANGED)},
     {MP_S_NOREOPEN, getProperty2(MP_S_NOREOPEN)},
     {MP_S_LOADHELP, getProperty2(MP_S_LOADHELP)},
     {MP_S_HELPFAIL, getProperty2(MP_S_HELPFAIL)},
     {MP_EXTSERV, getProperty2(MP_EXTSERV)},
     {MP_S_NOEXTLEV, getProperty2(MP_S_NOEXTLEV)},
     {SP_INFOLABEL1, getProperty2(SP_INFOLABEL1)},
     {SP_INFOLABEL2, getProperty2(SP_INFOLABEL2)},
     {SP_DAYLABEL, getProperty2(SP_DAYLABEL)},
     {SP_TIMELABEL, getProperty2(SP_TIMELABEL)},
     {SP_WEEKDAY1, getProperty2(SP_WEEKDAY1)},
     {SP_WEEKDAY2, getProperty2(SP_WEEKDAY2)},
     {SP_WEEKDAY3, getProperty2(SP_WEEKDAY3)},
     {SP_WEEKDAY4, getProperty2(SP_WEEKDAY4)},
     {SP_WEEKDAY5, getProperty2(SP_WEEKDAY5)},
     {SP_WEEKDAY6, getProperty2(SP_WEEKDAY6)},
     {SP_WEEKDAY7, getProperty2(SP_WEEKDAY7)},
     {PMRG_TITLE, getProperty2(PMRG_TITLE)},
     {PMRG_NAME, getProperty2(PMRG_NAME)},
     {PMRG_MACHINE, getProperty2(PMRG_MACHINE)},
     {PMRG_DESCRIPTION, getProperty2(PMRG_DESCRIPTION)},
     {PMRG_BORDER, getProperty2(PMRG_BORDER)},
     {PMRG_OK, getProperty2(PMRG_OK)},
     {PMRG_CANCEL, getProperty2(PMRG_CANCEL)},
     {LP_BORDER, getProperty2(LP_BORDER)},
     {LP_LOCATION, getProperty2(LP_LOCATION)},
     {LP_ADDRESS, getProperty2(LP_ADDRESS)},
     {LP_CITY, getProperty2(LP_CITY)},
     {LP_POSTZIP, getProperty2(LP_POSTZIP)},
     {LP_COUNTRY, getProperty2(LP_COUNTRY)},
     {LP_STATEPROV, getProperty2(LP_STATEPROV)},
     {LP_DEFAULT, getProperty2(LP_DEFAULT)},
     {LP_REQUIRED, getProperty2(LP_REQUIRED)},
     {LP_OPTIONAL, getProperty2(LP_OPTIONAL)},
     {LF_TITLE, getProperty2(LF_TITLE)},
     {LF_OK, getProperty2(LF_OK)},
     {LF_CANCEL, getProperty2(LF_CANCEL)},
     {LF_S_LOCCREATE, getProperty2(LF_S_LOCCREATE)},
     {LF_S_NOLOCCREATE, getProperty2(LF_S_NOLOCCREATE)},
     {CP_BORDER, getProperty2(CP_BORDER)},
     {CP_NAME, getProperty2(CP_NAME)},
     {CP_TEL, getProperty2(CP_TEL)},
     {CP_COMNAME, getProperty2(CP_COMNAME)},
     {CP_COMTEL, getProperty2(CP_COMTEL)},
     {CP_ADDRESS1, getProperty2(CP_ADDRESS1)},
     {CP_ADDRESS2, getProperty2(CP_ADDRESS2)},
     {CP_COUNTRY, getProperty2(CP_COUNTRY)},
     {CP_PAGER, getProperty2(CP_PAGER)},
     {CP_FAX, getProperty2(CP_FAX)},
     {CP_EMAIL, getProperty2(CP_EMAIL)},
     {CP_DEFAULT, getProperty2(CP_DEFAULT)},
     {CP_REQUIRED, getProperty2(CP_REQUIRED)},
     {CP_OPTIONAL, getProperty2(CP_OPTIONAL)},
     {CF_TITLE, getProperty2(CF_TITLE)},
     {CF_OK, getProperty2(CF_OK)},
     {CF_CANCEL, getProperty2(CF_CANCEL)},
     {CF_S_CONCREATE, getProperty2(CF_S_CONCREATE)},
     {CF_S_NOCONCREATE, getProperty2(CF_S_NOCONCREATE)},
     {IP_ENDISBORDER, getProperty2(IP_ENDISBORDER)},
     {IP_ENABLE, getProperty2(IP_ENABLE)},
     {IP_TRANSBORDER, getProperty2(IP_TRANSBORDER)},
     {IP_LASTCOLLECT, getProperty2(IP_LASTCOLLECT)},
     {IP_LASTTRANSMIT, getProperty2(IP_LASTTRANSMIT)},
     {IP_NEXTTRANSMIT, getProperty2(IP_NEXTTRANSMIT)},
     {IP_INVBORDER, getProperty2(IP_INVBORDER)},
     {IP_REFRESHBUTTON, getProperty2(IP_REFRESHBUTTON)},
     {IP_REFRESHLABEL, getProperty2(IP_REFRESHLABEL)},
     {IP_UPDATEBUTTON, getProperty2(IP_UPDATEBUTTON)},
     {IP_UPDATELABEL, getProperty2(IP_UPDATELABEL)},
     {IP_S_ENABLE, getProperty2(IP_S_ENABLE)},
     {IP_S_FAILENABLE, getProperty2(IP_S_FAILENABLE)},
     {IP_S_DISABLE, getProperty2(IP_S_DISABLE)},
     {IP_S_FAILDISABLE, getProperty2(IP_S_FAILDISABLE)},
     {IP_S_UPDATINGINFO, getProperty2(IP_S_UPDATINGINFO)},
     {IP_S_GETCOLLECT, getProperty2(IP_S_GETCOLLECT)},
     {IP_S_FAILCOLLECT, getProperty2(IP_S_FAILCOLLECT)},
     {IP_S_GETTRANSMIT, getProperty2(IP_S_GETTRANSMIT)},
     {IP_S_FAILTRANSMIT, getProperty2(IP_S_FAILTRANSMIT)},
     {IP_S_REFRESH, getProperty2(IP_S_REFRESH)},
     {IP_S_FAILREFRESH, getProperty2(IP_S_FAILREFRESH)},
     {IP_S_UPDATE, getProperty2(IP_S_UPDATE)},
     {IP_S_FAILUPDATE, getProperty2(IP_S_FAILUPDATE)},
     {PMP_ENABLE, getProperty2(PMP_ENABLE)},
     {PMP_ENDISABLE, getProperty2(PMP_ENDISABLE)},
     {PMP_LASTCOLL, getProperty2(PMP_LASTCOLL)},
     {PMP_LASTTRANS, getProperty2(PMP_LASTTRANS)},
     {PMP_NEXTTRANS, getProperty2(PMP_NEXTTRANS)},
     {PMP_TRANSDETAILS, getProperty2(PMP_TRANSDETAILS)},
     {PMP_SENDBUTTON, getProperty2(PMP_SENDBUTTON)},
     {PMP_SENDLABEL, getProperty2(PMP_SENDLABEL)},
     {PMP_PMACTIONS, getProperty2(PMP_PMACTIONS)},
     {PMP_S_UPDATINGINFO, getProperty2(PMP_S_UPDATINGINFO)},
     {PMP_S_GETCOLLECT, getProperty2(PMP_S_GETCOLLECT)},
     {PMP_S_GETTRANSMIT, getProperty2(PMP_S_GETTRANSMIT)},
     {PMP_S_NOTRANSMIT, getProperty2(PMP_S_NOTRANSMIT)},
     {PMP_S_NOCOLLECT, getProperty2(PMP_S_NOCOLLECT)},
     {PMP_S_ENABLE, getProperty2(PMP_S_ENABLE)},
     {PMP_S_NOENABLE, getProperty2(PMP_S_NOENABLE)},
     {PMP_S_DISABLE, getProperty2(PMP_S_DISABLE)},
     {PMP_S_NODISABLE, getProperty2(PMP_S_NODISABLE)},
     {PMP_S_UPDATE, getProperty2(PMP_S_UPDATE)},
     {PMP_S_FAILUPDATE, getProperty2(PMP_S_FAILUPDATE)},
     {DP_MODEMBORDER, getProperty2(DP_MODEMBORDER)},
     {DP_COMPLETE, getProperty2(DP_COMPLETE)},
     {DP_INCOMPLETE, getProperty2(DP_INCOMPLETE)},
     {DP_DETAILSBORDER, getProperty2(DP_DETAILSBORDER)},
     {DP_NUMBER, getProperty2(DP_NUMBER)},
     {DP_COUNTRY, getProperty2(DP_COUNTRY)},
     {DP_TESTBORDER, getProperty2(DP_TESTBORDER)},
     {DP_TESTBUTTON, getProperty2(DP_TESTBUTTON)},
     {DP_TESTLABEL, getProperty2(DP_TESTLABEL)},
     {DP_ENDBUTTON, getProperty2(DP_ENDBUTTON)},
     {DP_ENDLABEL, getProperty2(DP_ENDLABEL)},
     {DP_CONNECTIONOK, getProperty2(DP_CONNECTIONOK)},
     {DP_ENTERDETAILS, getProperty2(DP_ENTERDETAILS)},
     {DP_TESTCONNECTION, getProperty2(DP_TESTCONNECTION)},
     {DP_S_ENDCON, getProperty2(DP_S_ENDCON)},
     {DP_S_NOENDCON, getProperty2(DP_S_NOENDCON)},
     {DP_S_TESTCON, getProperty2(DP_S_TESTCON)},
     {DP_S_CONOK, getProperty2(DP_S_CONOK)},
     {DP_S_NOCON, getProperty2(DP_S_NOCON)},
     {DP_S_NOTESTCON, getProperty2(DP_S_NOTESTCON)},
     {DP_S_DIALERBUSY, getProperty2(DP_S_DIALERBUSY)},
     {DP_S_NOCONFIG, getProperty2(DP_S_NOCONFIG)},
     {DP_S_NOUPDATE, getProperty2(DP_S_NOUPDATE)},
     {PP_ENDISBORDER, getProperty2(PP_ENDISBORDER)},
     {PP_ENABLE, getProperty2(PP_ENABLE)},
     {PP_HISTORYBORDER, getProperty2(PP_HISTORYBORDER)},
     {PP_LASTSENT, getProperty2(PP_LASTSENT)},
     {PP_PMRNUMBER, getProperty2(PP_PMRNUMBER)},
     {PP_DETAILS, getProperty2(PP_DETAILS)},
     {PP_TESTBORDER, getProperty2(PP_TESTBORDER)},
     {PP_SENDBUTTON, getProperty2(PP_SENDBUTTON)},
     {PP_SENDLABEL, getProperty2(PP_SENDLABEL)},
     {PP_S_ENABLE, getProperty2(PP_S_ENABLE)},
     {PP_S_NOENABLE, getProperty2(PP_S_NOENABLE)},
     {PP_S_DISABLE, getProperty2(PP_S_DISABLE)},
     {PP_S_NODISABLE, getProperty2(PP_S_NODISABLE)},
     {PP_SUSPENDBORDER, getProperty2(PP_SUSPENDBORDER)},
     {PP_SUSPENDBUTTON, getProperty2(PP_SUSPENDBUTTON)},
     {PP_RESUMEBUTTON, getProperty2(PP_RESUMEBUTTON)},
     {PP_S_SUSPENDING, getProperty2(PP_S_SUSPENDING)},
     {PP_S_SUSPENDED, getProperty2(PP_S_SUSPENDED)},
     {PP_S_NOSUSPEND, getProperty2(PP_S_NOSUSPEND)},
     {PP_S_RESUMING, getProperty2(PP_S_RESUMING)},
     {PP_S_RESUMED, getProperty2(PP_S_RESUMED)},
     {PP_S_NORESUME, getProperty2(PP_S_NORESUME)},
     {CLP_CONBORDER, getProperty2(CLP_CONBORDER)},
     {CLP_NCBUTTON, getProperty2(CLP_NCBUTTON)},
     {CLP_ECBUTTON, getProperty2(CLP_ECBUTTON)},
     {CLP_DCBUTTON, getProperty2(CLP_DCBUTTON)},
     {CLP_LOCBORDER, getProperty2(CLP_LOCBORDER)},
     {CLP_NLBUTTON, getProperty2(CLP_NLBUTTON)},
     {CLP_ELBUTTON, getProperty2(CLP_ELBUTTON)},
     {CLP_DLBUTTON, getProperty2(CLP_DLBUTTON)},
     {CLP_RESBORDER, getProperty2(CLP_RESBORDER)},
     {CLP_RESBUTTON, getProperty2(CLP_RESBUTTON)},
     {CLP_RESLABEL, getProperty2(CLP_RESLABEL)},
     {CLP_S_SETCON, getProperty2(CLP_S_SETCON)},
     {CLP_S_NOSETCONCHECK, getProperty2(CLP_S_NOSETCONCHECK)},
     {CLP_S_NOSETCON, getProperty2(CLP_S_NOSETCON)},
     {CLP_S_SETLOC, getProperty2(CLP_S_SETLOC)},
     {CLP_S_NOSETLOCCHECK, getProperty2(CLP_S_NOSETLOCCHECK)},
     {CLP_S_NOSETLOC, getProperty2(CLP_S_NOSETLOC)},
     {CLP_S_FINDCON, getProperty2(CLP_S_FINDCON)},
     {CLP_S_FINDLOC, getProperty2(CLP_S_FINDLOC)},
     {CLP_S_UPCONLOC, getProperty2(CLP_S_UPCONLOC)},
     {CLP_S_NOUPCONLOCCHECK, getProperty2(CLP_S_NOUPCONLOCCHECK)},
     {CLP_S_NOUPCONLOC, getProperty2(CLP_S_NOUPCONLOC)},
     {CLP_S_UPDCONLOC, getProperty2(CLP_S_UPDCONLOC)},
     {CLP_S_DELCON, getProperty2(CLP_S_DELCON)},
     {CLP_S_NOCON, getProperty2(CLP_S_NOCON)},
     {CLP_S_NODELCON, getProperty2(CLP_S_NODELCON)},
     {CLP_S_DELLOC, getProperty2(CLP_S_DELLOC)},
     {CLP_S_NOLOC, getProperty2(CLP_S_NOLOC)},
     {CLP_S_NODELLOC, getProperty2(CLP_S_NODELLOC)},
// Resource keys to identify Extensions
     {EENE_NAME, getProperty2(EENE_NAME)},
     {EENE_VENDOR, getProperty2(EENE_VENDOR)},
     {SSTE_NAME, getProperty2(SSTE_NAME)},
     {SSTE_VENDOR, getProperty2(SSTE_VENDOR)},
     {ECE_NAME, getProperty2(ECE_NAME)},
     {ECE_VENDOR, getProperty2(ECE_VENDOR)},
     {IMEE_NAME, getProperty2(IMEE_NAME)},
     {IMEE_VENDOR, getProperty2(IMEE_VENDOR)},
     {EEVE_NAME, getProperty2(EEVE_NAME)},
     {EEVE_VENDOR, getProperty2(EEVE_VENDOR)},
     {EGE_NAME, getProperty2(EGE_NAME)},
     {EGE_VENDOR, getProperty2(EGE_VENDOR)},
     {EPE_NAME, getProperty2(EPE_NAME)},
     {EPE_VENDOR, getProperty2(EPE_VENDOR)},
     {EAE_NAME, getProperty2(EAE_NAME)},
     {EAE_VENDOR, getProperty2(EAE_VENDOR)},
// GUI title and event listener entries
     {EGT_TITLE, getProperty2(EGT_TITLE)},
     {"targeted", getProperty2(EGT_TARGETED_TITLE)},
     {"untargeted", getProperty2(EGT_UNTARGETED_TITLE)},
     {"activateEventListener", getProperty2(EEVL_ACTIVATE)},
     {"deactivateEventListener", getProperty2(EEVL_DEACTIVATE)},
// Event entries
     {EBC_EVENT_FAMILY, getProperty2(EBC_EVENT_FAMILY)},
     {ETQ_INV, getProperty2(ETQ_INV)},
     {ETQ_INV_OK, getProperty2(ETQ_INV_OK)},
     {ETQ_INV_FAIL_TRANS, getProperty2(ETQ_INV_FAIL_TRANS)},
     {ETQ_INV_FAIL_COLL, getProperty2(ETQ_INV_FAIL_COLL)},
     {ETQ_PM, getProperty2(ETQ_PM)},
     {ETQ_PM_OK, getProperty2(ETQ_PM_OK)},
     {ETQ_PM_FAIL_TRANS, getProperty2(ETQ_PM_FAIL_TRANS)},
     {ETQ_PM_FAIL_COLL, getProperty2(ETQ_PM_FAIL_COLL)},
     {ETQ_PM_OK_COLL, getProperty2(ETQ_PM_OK_COLL)},
     {ETQ_PMR, getProperty2(ETQ_PMR)},
     {ETQ_CREATED, getProperty2(ETQ_CREATED)},
     {ETQ_FAILED, getProperty2(ETQ_FAILED)},
     {ETQ_ABORTED, getProperty2(ETQ_ABORTED)},
     {ETQ_TEST, getProperty2(ETQ_TEST)},
     {EVENT_TEXT_PMR_CREATED, getProperty2(EVENT_TEXT_PMR_CREATED)},
     {EVENT_TEXT_PMR_FAILED, getProperty2(EVENT_TEXT_PMR_FAILED)},
     {EVENT_TEXT_PMR_ABORTED, getProperty2(EVENT_TEXT_PMR_ABORTED)},
     {ETQ_SERIAL, getProperty2(ETQ_SERIAL)},
     {ETQ_SERIAL_CHANGE, getProperty2(ETQ_SERIAL_CHANGE)},
     {ETQ_SERIAL_DUPLICATE, getProperty2(ETQ_SERIAL_DUPLICATE)},
     {ETQ_ELIGIBLE, getProperty2(ETQ_ELIGIBLE)},
     {ETQ_ELIGIBLE_DISCOVERED, getProperty2(ETQ_ELIGIBLE_DISCOVERED)},
// eServiceTWGTaskFrame
     {ETWG_DISCARD, getProperty2(ETWG_DISCARD)},
     {ETWG_VERIFY, getProperty2(ETWG_VERIFY)},
     {ETWG_S_ONE, getProperty2(ETWG_S_ONE)},
     {ETWG_S_MANY, getProperty2(ETWG_S_MANY)},
     {ETWG_S_SOME, getProperty2(ETWG_S_SOME)},
     {ETWG_ESERVICE, getProperty2(ETWG_ESERVICE)},
     {ETWG_BADVERSION, getProperty2(ETWG_BADVERSION)},
// SerialChangeEvent
     {SCE_GETTEXT, getProperty2(SCE_GETTEXT)},
// SerialDuplicateEvent
     {SDE_GETTEXT, getProperty2(SDE_GETTEXT)},
// EligibleDiscoveredEvent
     {EDE_GETTEXT, getProperty2(EDE_GETTEXT)},
// Eligibility
     {ELIGIBILITY_FILTER_NAME, getProperty2(ELIGIBILITY_FILTER_NAME)},
// Country codes
     {AFG, getProperty2(AFG)},
     {ALB, getProperty2(ALB)},
     {DZA, getProperty2(DZA)},
     {ASM, getProperty2(ASM)},
     {AND, getProperty2(AND)},
     {AGO, getProperty2(AGO)},
     {AIA, getProperty2(AIA)},
     {ATA, getProperty2(ATA)},
     {ATG, getProperty2(ATG)},
     {ARG, getProperty2(ARG)},
     {ARM, getProperty2(ARM)},
     {ABW, getProperty2(ABW)},
     {AUS, getProperty2(AUS)},
     {AUT, getProperty2(AUT)},
     {AZE, getProperty2(AZE)},
     {BHS, getProperty2(BHS)},
     {BHR, getProperty2(BHR)},
     {BGD, getProperty2(BGD)},
     {BRB, getProperty2(BRB)},
     {BLR, getProperty2(BLR)},
     {BEL, getProperty2(BEL)},
     {BLZ, getProperty2(BLZ)},
     {BEN, getProperty2(BEN)},
     {BMU, getProperty2(BMU)},
     {BTN, getProperty2(BTN)},
     {BOL, getProperty2(BOL)},
     {BIH, getProperty2(BIH)},
     {BWA, getProperty2(BWA)},
     {BVT, getProperty2(BVT)},
     {BRA, getProperty2(BRA)},
     {IOT, getProperty2(IOT)},
     {BRN, getProperty2(BRN)},
     {BGR, getProperty2(BGR)},
     {BFA, getProperty2(BFA)},
     {BDI, getProperty2(BDI)},
     {KHM, getProperty2(KHM)},
     {CMR, getProperty2(CMR)},
     {CAN, getProperty2(CAN)},
     {CPV, getProperty2(CPV)},
     {CYM, getProperty2(CYM)},
     {CAF, getProperty2(CAF)},
     {TCD, getProperty2(TCD)},
     {CHL, getProperty2(CHL)},
     {CHN, getProperty2(CHN)},
     {CXR, getProperty2(CXR)},
     {CCK, getProperty2(CCK)},
     {COL, getProperty2(COL)},
     {COM, getProperty2(COM)},
     {COG, getProperty2(COG)},
     {COD, getProperty2(COD)},
     {COK, getProperty2(COK)},
     {CRI, getProperty2(CRI)},
     {CIV, getProperty2(CIV)},
     {HRV, getProperty2(HRV)},
     {CUB, getProperty2(CUB)},
     {CYP, getProperty2(CYP)},
     {CZE, getProperty2(CZE)},
     {DNK, getProperty2(DNK)},
     {DJI, getProperty2(DJI)},
     {DMA, getProperty2(DMA)},
     {DOM, getProperty2(DOM)},
     {TMP, getProperty2(TMP)},
     {ECU, getProperty2(ECU)},
     {EGY, getProperty2(EGY)},
     {SLV, getProperty2(SLV)},
     {GNQ, getProperty2(GNQ)},
     {ERI, getProperty2(ERI)},
     {EST, getProperty2(EST)},
     {ETH, getProperty2(ETH)},
     {FLK, getProperty2(FLK)},
     {FRO, getProperty2(FRO)},
     {FJI, getProperty2(FJI)},
     {FIN, getProperty2(FIN)},
     {FRA, getProperty2(FRA)},
     {FXX, getProperty2(FXX)},
     {GUF, getProperty2(GUF)},
     {PYF, getProperty2(PYF)},
     {ATF, getProperty2(ATF)},
     {GAB, getProperty2(GAB)},
     {GMB, getProperty2(GMB)},
     {GEO, getProperty2(GEO)},
     {DEU, getProperty2(DEU)},
     {GHA, getProperty2(GHA)},
     {GIB, getProperty2(GIB)},
     {GRC, getProperty2(GRC)},
     {GRL, getProperty2(GRL)},
     {GRD, getProperty2(GRD)},
     {GLP, getProperty2(GLP)},
     {GUM, getProperty2(GUM)},
     {GTM, getProperty2(GTM)},
     {GIN, getProperty2(GIN)},
     {GNB, getProperty2(GNB)},
     {GUY, getProperty2(GUY)},
     {HTI, getProperty2(HTI)},
     {HMD, getProperty2(HMD)},
     {VAT, getProperty2(VAT)},
     {HND, getProperty2(HND)},
     {HKG, getProperty2(HKG)},
     {HUN, getProperty2(HUN)},
     {ISL, getProperty2(ISL)},
     {IND, getProperty2(IND)},
     {IDN, getProperty2(IDN)},
     {IRN, getProperty2(IRN)},
     {IRQ, getProperty2(IRQ)},
     {IRL, getProperty2(IRL)},
     {ISR, getProperty2(ISR)},
     {ITA, getProperty2(ITA)},
     {JAM, getProperty2(JAM)},
     {JPN, getProperty2(JPN)},
     {JOR, getProperty2(JOR)},
     {KAZ, getProperty2(KAZ)},
     {KEN, getProperty2(KEN)},
     {KIR, getProperty2(KIR)},
     {PRK, getProperty2(PRK)},
     {KOR, getProperty2(KOR)},
     {KWT, getProperty2(KWT)},
     {KGZ, getProperty2(KGZ)},
     {LAO, getProperty2(LAO)},
     {LVA, getProperty2(LVA)},
     {LBN, getProperty2(LBN)},
     {LSO, getProperty2(LSO)},
     {LBR, getProperty2(LBR)},
     {LBY, getProperty2(LBY)},
     {LIE, getProperty2(LIE)},
     {LTU, getProperty2(LTU)},
     {LUX, getProperty2(LUX)},
     {MAC, getProperty2(MAC)},
     {MKD, getProperty2(MKD)},
     {MDG, getProperty2(MDG)},
     {MWI, getProperty2(MWI)},
     {MYS, getProperty2(MYS)},
     {MDV, getProperty2(MDV)},
     {MLI, getProperty2(MLI)},
     {MLT, getProperty2(MLT)},
     {MHL, getProperty2(MHL)},
     {MTQ, getProperty2(MTQ)},
     {MRT, getProperty2(MRT)},
     {MUS, getProperty2(MUS)},
     {MYT, getProperty2(MYT)},
     {MEX, getProperty2(MEX)},
     {FSM, getProperty2(FSM)},
     {MDA, getProperty2(MDA)},
     {MCO, getProperty2(MCO)},
     {MNG, getProperty2(MNG)},
     {MSR, getProperty2(MSR)},
     {MAR, getProperty2(MAR)},
     {MOZ, getProperty2(MOZ)},
     {MMR, getProperty2(MMR)},
     {NAM, getProperty2(NAM)},
     {NRU, getProperty2(NRU)},
     {NPL, getProperty2(NPL)},
     {NLD, getProperty2(NLD)},
     {ANT, getProperty2(ANT)},
     {NCL, getProperty2(NCL)},
     {NZL, getProperty2(NZL)},
     {NIC, getProperty2(NIC)},
     {NER, getProperty2(NER)},
     {NGA, getProperty2(NGA)},
     {NIU, getProperty2(NIU)},
     {NFK, getProperty2(NFK)},
     {MNP, getProperty2(MNP)},
     {NOR, getProperty2(NOR)},
     {OMN, getProperty2(OMN)},
     {PAK, getProperty2(PAK)},
     {PLW, getProperty2(PLW)},
     {PAN, getProperty2(PAN)},
     {PNG, getProperty2(PNG)},
     {PRY, getProperty2(PRY)},
     {PER, getProperty2(PER)},
     {PHL, getProperty2(PHL)},
     {PCN, getProperty2(PCN)},
     {POL, getProperty2(POL)},
     {PRT, getProperty2(PRT)},
     {PRI, getProperty2(PRI)},
     {QAT, getProperty2(QAT)},
     {REU, getProperty2(REU)},
     {ROM, getProperty2(ROM)},
     {RUS, getProperty2(RUS)},
     {RWA, getProperty2(RWA)},
     {KNA, getProperty2(KNA)},
     {LCA, getProperty2(LCA)},
     {VCT, getProperty2(VCT)},
     {WSM, getProperty2(WSM)},
     {SMR, getProperty2(SMR)},
     {STP, getProperty2(STP)},
     {SAU, getProperty2(SAU)},
     {SEN, getProperty2(SEN)},
     {SYC, getProperty2(SYC)},
     {SLE, getProperty2(SLE)},
     {SGP, getProperty2(SGP)},
     {SVK, getProperty2(SVK)},
     {SVN, getProperty2(SVN)},
     {SLB, getProperty2(SLB)},
     {SOM, getProperty2(SOM)},
     {ZAF, getProperty2(ZAF)},
     {SGS, getProperty2(SGS)},
     {ESP, getProperty2(ESP)},
     {LKA, getProperty2(LKA)},
     {SHN, getProperty2(SHN)},
     {SPM, getProperty2(SPM)},
     {SDN, getProperty2(SDN)},
     {SUR, getProperty2(SUR)},
     {SJM, getProperty2(SJM)},
     {SWZ, getProperty2(SWZ)},
     {SWE, getProperty2(SWE)},
     {CHE, getProperty2(CHE)},
     {SYR, getProperty2(SYR)},
     {TWN, getProperty2(TWN)},
     {TJK, getProperty2(TJK)},
     {TZA, getProperty2(TZA)},
     {THA, getProperty2(THA)},
     {TGO, getProperty2(TGO)},
     {TKL, getProperty2(TKL)},
     {TON, getProperty2(TON)},
     {TTO, getProperty2(TTO)},
     {TUN, getProperty2(TUN)},
     {TUR, getProperty2(TUR)},
     {TKM, getProperty2(TKM)},
     {TCA, getProperty2(TCA)},
     {TUV, getProperty2(TUV)},
     {UGA, getProperty2(UGA)},
     {UKR, getProperty2(UKR)},
     {ARE, getProperty2(ARE)},
     {GBR, getProperty2(GBR)},
     {USA, getProperty2(USA)},
     {UMI, getProperty2(UMI)},
     {URY, getProperty2(URY)},
     {UZB, getProperty2(UZB)},
     {VUT, getProperty2(VUT)},
     {VEN, getProperty2(VEN)},
     {VNM, getProperty2(VNM)},
     {VGB, getProperty2(VGB)},
     {VIR, getProperty2(VIR)},
     {WLF, getProperty2(WLF)},
     {ESH, getProperty2(ESH)},
     {YEM, getProperty2(YEM)},
     {YUG, getProperty2(YUG)},
     {ZMB, getProperty2(ZMB)},
     {ZWE, getProperty2(ZWE)},
     {TST, getProperty2(TST)},
     {BTA, getProperty2(BTA)},
// Event subscriber entries
     {EVENT_SUBSCRIBER_FILTERID, getProperty2(EVENT_SUBSCRIBER_FILTERID)},
     {EVENT_SUBSCRIBER_PLANNAME, getProperty2(EVENT_SUBSCRIBER_PLANNAME)},
// ExtServPanel entries
     {ESP_SELECT_LEVEL, getProperty2(ESP_SELECT_LEVEL)},
     {ESP_BORDER, getProperty2(ESP_BORDER)},
     {ESP_NONE, getProperty2(ESP_NONE)},
     {ESP_VARIOUS, getProperty2(ESP_VARIOUS)},
     {ESP_SILVER, getProperty2(ESP_SILVER)},
     {ESP_GOLD, getProperty2(ESP_GOLD)},
     {ESP_PLATINUM, getProperty2(ESP_PLATINUM)},
     {ESP_SETTING_LEVEL, getProperty2(ESP_SETTING_LEVEL)},
     {ESP_INELIG_LEVEL, getProperty2(ESP_INELIG_LEVEL)},
     {ESP_NOSET_LEVEL, getProperty2(ESP_NOSET_LEVEL)},
     {ESP_NOAUTH_LEVEL, getProperty2(ESP_NOAUTH_LEVEL)},
     {ESP_AUTHBORDER, getProperty2(ESP_AUTHBORDER)},
     {ESP_AUTHBUTTON, getProperty2(ESP_AUTHBUTTON)},
     {ESP_AUTHLABEL, getProperty2(ESP_AUTHLABEL)},
     {ESP_SELBORDER, getProperty2(ESP_SELBORDER)},
     {ESP_NONEINSTALLED, getProperty2(ESP_NONEINSTALLED)},
     {EE_NAME, getProperty2(EE_NAME)},
     {EE_VENDOR, getProperty2(EE_VENDOR)},
     {DISCOVERY_FILTER_NAME, getProperty2(DISCOVERY_FILTER_NAME)}
     };

      }
   }

//=============================================================
// Method to return the property value for the given key.
    private String getProperty2(String key) {
      // if the property was not loaded Ok then just return the key
      // so that this string is presented on the panel
      if(prop == null) return key;
      // A key missing from the file gets the key string as its default value, so each entry in
      // contents has a non-null value and the panel shows the key name rather than nothing.
      return prop.getProperty(key,key);
    }
//=======================================================================
  private String getFilename(String strBasename) {
    // The file name is probed from most to least specific. For basename "eServiceText",
    // user.language "fr" and user.region "CA", the order is "eServiceText_fr_CA.properties", then
    // "eServiceText_fr.properties", then "eServiceText.properties". If user.region is unset,
    // string concatenation inserts "null", giving "eServiceText_fr_null.properties", which simply
    // falls through to the next candidate.
    String strTarget = strBasename + "_" + System.getProperty("user.language") + "_" + System.getProperty("user.region") + ".properties";
    // validFilename opens each candidate to confirm it is readable; the first that opens is
    // returned and later candidates are not tried.
    if(validFilename(strTarget)) {
      // Returned as a class-relative name with no leading slash, which the constructor passes
      // straight to getResource.
      return strTarget;
    }
    // Language-only fallback, e.g. "eServiceText_fr.properties".
    strTarget = strBasename + "_" + System.getProperty("user.language") + ".properties";
    // Reached when the language-and-region file is missing or cannot be opened; user.language is
    // read again, so both names carry the same language code unless the property changes between
    // reads.
    if(validFilename(strTarget)) {
      return strTarget;
    }
    // Fallback to the file with no locale suffix.
    strTarget = strBasename + ".properties";
    // Reached only when neither locale-specific name could be opened.
    if(validFilename(strTarget)) {
      return strTarget;
    }
    // The last fallback is returned without being probed, so the caller can still get a null URL
    // from getResource and must handle it.
    strTarget = strBasename + "_en.properties";
    // Only this last path prints the debug trace; names returned by the earlier branches are not
    // traced.
    if(debug) System.out.println("Language.getFilename(" + strBasename + ") = " + strTarget);
    // For basename "eServiceText" the result is "eServiceText_en.properties", the name the
    // constructor then tries to open.
    return strTarget;
  }
//=======================================================================
  private boolean validFilename(String strFilename) {
    // Both caught exceptions, like a null URL, end in a false result, so a candidate that exists
    // but cannot be opened is treated the same as one that does not exist.
    try {
      // Returns null when no resource by that name exists, which counts as invalid without raising
      // an exception.
      URL testURL = this.getClass().getResource(strFilename);
      if(testURL != null) {
        // The stream is opened only as a probe; the constructor opens the chosen file again to
        // load it, so a readable candidate is opened twice.
        InputStream iStream = testURL.openStream();
        if(iStream != null) {
          // Only opening is tested; the content is not read, so an empty file still counts as a
          // valid name.
          iStream.close();
          // The stream is closed before returning true, so the probe leaves no open handle behind.
          return true;
        }
      }
    } catch (FileNotFoundException fileNotFoundExceptionThrown) {
      // Thrown when the name resolves to a URL but the target cannot be opened; the candidate is
      // rejected and getFilename tries the next name.
      System.out.println("Language::validFilename - \"" + strFilename + "\" not found");
    } catch (IOException iOExceptionThrown) {
      // Other read errors reject the candidate too, and also print a stack trace to standard
      // error.
      System.out.println("Language::validFilename - IO Exeception");
      iOExceptionThrown.printStackTrace();
    }
    // Reached after a null URL and after either caught exception.
    return false;
  }
//=======================================================================
  public static boolean HasLoadedOk() {
    // True once any instance has loaded a properties file; see bLoadedOk for why a later failure
    // does not clear it.
    return bLoadedOk;
  }
//=======================================================================
// Method to return get the contents of the Language object.
    public Object[][] getContents(){
      // The debug dump prints every key/value pair as index, key and text, which is useful for
      // spotting keys that fell back to themselves because the file lacked them.
      if(debug) {
        // ListResourceBundle calls getContents once, when it first builds its lookup table for an
        // instance, so this dump normally appears once per instance rather than on each lookup.
        System.out.println("Language.getContents()");
        // contents is static, so this shows the array from the most recent successful
        // construction, whichever instance made it.
        System.out.println("contents length " + contents.length);
        // Each row is a two-element array: index 0 holds the key and index 1 the text that
        // getProperty2 produced for it.
        for(int i=0; i<contents.length; i++) {
          System.out.println("    [" + i + "] = \"" + contents[i][0] + "\",\"" + contents[i][1] + "\"");
        }
      }
      // Returns the shared static array, not a copy. ListResourceBundle reads it once per instance
      // and caches the pairs, so changes to the array after that first read are not seen by that
      // instance.
      return contents;
    }
//=======================================================================
   private static synchronized Language getStaticAccessor() {
      // The instance is created on first use and cached even when its load failed, so later calls
      // never retry loading. Constructing it also sets the static prop and contents used by every
      // caller.
      if( staticAccessor == null )
         staticAccessor = new Language();

      // This static synchronized method locks Language.class, the same lock the constructor takes,
      // so concurrent first callers cannot build two instances; the constructor's own lock is
      // simply re-entered.
      return( staticAccessor );
   }
//=======================================================================
   public static String getResource( String key) {
      // Each path below assigns ret. It ends up null only when key is null and no file was loaded,
      // because on the bundle path a null key makes getObject throw NullPointerException, which
      // the outer catch turns into an empty string.
      String ret = null;
      // Anything thrown by construction or lookup other than MissingResourceException lands in the
      // outer catch below, so no Exception leaves this method.
      try {
        // Forces the first construction so that prop reflects the load result before it is tested
        // below.
        getStaticAccessor();
        // When prop is null the load failed and contents was never built by this instance, so
        // getObject is not attempted; the key itself is returned instead.
        if(prop != null) {
          // getStaticAccessor returns the cached instance here without reloading. The first
          // getObject call on that instance is what makes ListResourceBundle call getContents and
          // build its table.
          try {
            // getObject throws MissingResourceException when the key is absent from contents,
            // because no parent bundle is set. The cast relies on every value being a String,
            // which getProperty2 guarantees for entries built here.
            ret = (String)getStaticAccessor().getObject(key);
          } catch (MissingResourceException e ) {
             // A key absent from the bundle comes back as itself, matching getProperty2's
             // fallback.
             ret = key;
          }
        } else {
          // Reached when construction ran but loading failed; getResource(MP_TITLE) then returns
          // "eServicePanel.Title".
          ret = key;
        }
      } catch (Exception e) {
         // Unlike the missing-key paths, this one yields an empty string rather than the key, so
         // the caller shows blank text instead of a key name.
         System.out.println("Exception in getResource: ");
         e.printStackTrace();
         ret = "";
      }
      // The trace shows the final value on every path, including the empty string from the outer
      // catch.
      if(debug) System.out.println("Language.getResource(" + key + ") = '"+ ret + "'");
      return ret;
   }


   // A simple test of this class
   public static void main(String[] args) {
     // Smoke test. Without a readable properties file it prints the key names themselves, which
     // shows the fallback path.
     String title = getResource(MP_TITLE);
     // This first lookup triggers construction, so any message about a missing or unreadable file
     // prints before this line's output.
     System.out.println("Resource MP_TITLE is \"" + title + "\"");
     // Later lookups reuse the instance from the first call, so the file is not loaded again.
     String infoLabel1 = getResource(SP_INFOLABEL1);
     System.out.println("Resource SP_INFOLABEL1 is \"" + infoLabel1 + "\"");
     String infoLabel2 = getResource(SP_INFOLABEL2);
     System.out.println("Resource SP_INFOLABEL2 is \"" + infoLabel2 + "\"");
   }
}
