package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.ExtendedLevel;
import com.ibm.eservice.enable.store.eServiceEnableManagedObject;
import com.tivoli.twg.engine.TWGRemoteManagedObject;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The ExtServPanel class is the panel presented by <code>eServiceEnableGUI</code>
 * when the user selects the 'Extended Service' item in the tree list.
 * <p>
 * This panel provides a means for the user to select an 'extended
 * service' level to be granted to a desired target system.  The initial
 * implementation provides the user with a toggle capability to turn the
 * enablement option on and off for any number of selected systems.
 * <p>
 * Communication with Tivoli for this panel is handled through the
 * <code>eServiceEnableGUI</code> instance DataManager.  The DataManager
 * provides for privilege authorization for functions such as enablements
 * and listeners for enablement and configuration changes, as well as the
 * underlying managed objects.
 * <p>
 * Panel controls are added to sub-panels <code>ESSelectedPanel</code>,
 * <code>ESSelectingPanel</code> and <code>ESAuthorizePanel</code> for later
 * inclusion into the base panel <code>ESPanel</code>.
 */
public class ExtServPanel extends BasePanel implements ActionListener,
  EnablementListener, ConfigurationListener
{
  private final static String COPYRIGHT = "(C) Example Corp. 2000";

  private Font BoldFont = new Font("Dialog", Font.BOLD, 12);
  private EtchedBorder OnlyEtchedBorder = new EtchedBorder();
  private GridBagLayout OurgridBagLayout = new GridBagLayout();

  private JLabel ESChoiceLabel = null;
  private JComboBox ESComboBox = null;
  private JPanel ESPanel = null;
  private JTextField ESTextField = null;
  private JButton ESAuthorizeButton = null;

  private JLabel ESAuthorizeLabel = null;
  private JTextField ESAuthorizeTextField = null;
  private JPanel ESAuthorizePanel = null;
  private JPanel ESSelectedPanel = null;
  private JPanel ESSelectingPanel = null;

  private Border ESAuthorizeBorder = null;
  private Border ESSelectingBorder = null;
  private Border ESSelectedBorder = null;

  private String nlsNone;
  private String nlsVarious;
  private String nlsNoneInstalled;

  private Object extendedLevelLock = null;

  /** authorizationRequired indicates whether or not the authorize button
   * is enabled.  It is initialized to false, and turned on when one of the
   * target systems needs to be modified.  It is later turned off when the
   * authorized activity completes. */
  private boolean authorizationRequired = false;

  /** extendedLevelSet is a cache of the set of extended service levels this
   * ExtServPanel knows about.  It is loaded once on first use. */
  private Vector extendedLevelSet;

  /**
   * When true, most methods trace to standard output, prefixed with the current thread.
   */
  public static boolean debug = true;


  /**
   * Create a new ExtServPanel and initialize it.
   *
   * @param   managerPanel
   *            A managerPanel for Activity callbacks
   */
  ExtServPanel(BasePanel managerPanel)
  {
    super(managerPanel);

    // If jbInit fails, the exception is printed and the panel stays as far as it was built.
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }


  /**
   * Set up the GridBag layout and its initial components.
   */
  private void jbInit() throws Exception
  {
    setLayout(OurgridBagLayout);

    // The same GridBagLayout lays out this panel and every sub-panel. GridBagLayout keeps
    // constraints per component, so each component must be added to only one container.
    add(getESPanel(), new LoadGridBagConstraints(
      0, 0, 1, 1, 1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
      new Insets(10, 10, 10, 10), 0, 0));
  }


  /**
   * Return the JPanel object <code>ESPanel</code> used by this BasePanel.
   *
   * <p>
   * An <code>ESSelectedPanel</code> and <code>ESSelectingPanel</code>
   * are placed in the page's base panel <code>ESPanel</code>,
   * which is a GridBagLayout panel.  Subpanels are
   * included to permit ready separation of the two kinds of
   * information, and to allow each of them to be resized independently.
   *
   * @return ESPanel      <code>this</code> BasePanel
   */
  private JPanel getESPanel()
  {
    if(ESPanel == null)
    {
      ESPanel = new JPanel();
      getESPanel().setLayout(OurgridBagLayout);

      getESPanel().add(getESSelectedPanel(),
        new LoadGridBagConstraints(
          0, 0, 1, 1, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH,
          new Insets(0, 10, 0, 10), 0, 0));

      getESPanel().add(getESSelectingPanel(),
        new LoadGridBagConstraints(
          0, 1, 1, 1, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH,
          new Insets(0, 10, 0, 10), 0, 0));

    } // end if

    return ESPanel;
  }


  /**
   * Return the JPanel object <code>ESSelectedPanel</code> used by this
   * BasePanel.
   *
   * A <code>ESSelectedPanel</code> contains the
   * associated extended service level for the managed object list.
   *
   * @return ESSelectedPanel  <code>this</code> BasePanel
   */
  private JPanel getESSelectedPanel()
  {
    if(ESSelectedPanel == null)
    {
      ESSelectedPanel = new JPanel();
      getESSelectedPanel().setLayout(OurgridBagLayout);
      getESSelectedPanel().setBorder(getESSelectedBorder());

      getESSelectedPanel().add(getESTextField(),
        new LoadGridBagConstraints(
          0, 0, 1, 1, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets(0, 10, 0, 10), 0, 0));

    } // end if

    return ESSelectedPanel;
  }


  /**
   * Return the JPanel object <code>ESSelectingPanel</code> used by this
   * BasePanel.
   *
   * An <code>ESSelectingPanel</code> contains the controls needed to
   * determine the desired service level for the defined target systems.
   * These include a label for the JComboBox of supported extended
   * service levels, the combo box itself and the authorize panel.
   *
   * @return ESSelectingPanel  <code>this</code> BasePanel
   */
  private JPanel getESSelectingPanel()
  {
    if(ESSelectingPanel == null)
    {
      ESSelectingPanel = new JPanel();
      getESSelectingPanel().setLayout(OurgridBagLayout);
      getESSelectingPanel().setBorder(getESSelectingBorder());

      getESSelectingPanel().add(getESChoiceLabel(),
        new LoadGridBagConstraints(
          0, 0, 1, 1, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets(0, 10, 0, 10), 0, 0));

      getESSelectingPanel().add(getESComboBox(),
        new LoadGridBagConstraints(
          0, 1, 1, 1, 1, 1,
          GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
          new Insets(0, 10, 0, 10), 0, 0));

      getESSelectingPanel().add(getESAuthorizePanel(),
        new LoadGridBagConstraints(
          0, 2, 1, 1, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets(0, 10, 0, 10), 0, 0));

    } // end if

    return ESSelectingPanel;
  }


  /**
   * Return the JLabel object <code>ESChoiceLabel</code> used by this
   * BasePanel.
   *
   * @return ESChoiceLabel  <code>this</code> BasePanel
   */
  private JLabel getESChoiceLabel()
  {
    if(ESChoiceLabel == null)
    {
      ESChoiceLabel = new JLabel();
      ESChoiceLabel.setText(
        Language.getResource("ExtServPanel.SelectLevel"));
    }

    return ESChoiceLabel;
  }


  /**
   * Return the JComboBox object <code>ESComboBox</code> used by this
   * BasePanel.
   *
   * An <code>ESComboBox</code> combo-box list of extended service levels.
   *
   * @return ESComboBox  <code>this</code> BasePanel
   */
  private JComboBox getESComboBox()
  {
    if(ESComboBox == null)
    {
      ESComboBox = new JComboBox();
    }

    return ESComboBox;
  }


  /**
   * Return the JTextField object <code>ESTextField</code> used by this
   * BasePanel.
   *
   * @return ESTextField  <code>this</code> BasePanel
   */
  private JTextField getESTextField()
  {
    if(ESTextField == null)
    {
      ESTextField = new LimitJTextField();
      ESTextField.setName("ESTextField");
      ESTextField.setText("");
      // The field is for display only. It shows the current level of the selected systems.
      ESTextField.setEnabled(false);
    }

    return ESTextField;
  }


  /**
   * Return the JPanel object <code>ESAuthorizePanel</code> used by this
   * BasePanel.
   *
   * An ESAuthorizePanel contains the authorization button and the
   * authorization code text field needed to authorize service upgrades.
   *
   * @return ESAuthorizePanel
   */
  private JPanel getESAuthorizePanel()
  {
    if(ESAuthorizePanel == null)
    {
      ESAuthorizePanel = new JPanel();
      getESAuthorizePanel().setLayout(OurgridBagLayout);
      getESAuthorizePanel().setBorder(getESAuthorizeBorder());

      getESAuthorizePanel().add(getESAuthorizeButton(),
        new LoadGridBagConstraints(
          0, 0, 1, 1, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          new Insets(0, 10, 0, 10), 0, 0));

      getESAuthorizePanel().add(getESAuthorizeLabel(),
        new LoadGridBagConstraints(
          1, 0, 1, 1, 1, 1,
          GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
          new Insets(0, 10, 0, 5), 0, 0));

      getESAuthorizePanel().add(getESAuthorizeTextField(),
        new LoadGridBagConstraints(
          2, 0, 1, 1, 4, 1,
          GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
          new Insets(0, 5, 10, 10), 0, 0));

    } // end if

    return ESAuthorizePanel;
  }


  /**
   * Return the JButton object <code>ESAuthorizeButton</code> used by
   * this BasePanel.
   *
   * @return ESAuthorizeButton  <code>this</code> BasePanel
   */
  private JButton getESAuthorizeButton()
  {
    if(ESAuthorizeButton == null)
    {
      ESAuthorizeButton = new JButton();
      ESAuthorizeButton.setName("ESAuthorizeButton");

      ESAuthorizeButton.setText(
        Language.getResource("ExtServPanel.AuthorizeButton"));

      ESAuthorizeButton.addActionListener(this);
    }

    return ESAuthorizeButton;
  }


  /**
   * Return the JTextField object <code>ESAuthorizeTextField</code> used
   * by this BasePanel.
   *
   *
   * @return ESAuthorizeTextField  <code>this</code> BasePanel
   */
  private JTextField getESAuthorizeTextField()
  {
    if(ESAuthorizeTextField == null)
    {
      ESAuthorizeTextField = new LimitJTextField(128);
      ESAuthorizeTextField.setName("ESAuthorizeTextField");
      ESAuthorizeTextField.setText("");
    }

    return ESAuthorizeTextField;
  }


  /**
   * Return the JLabel object <code>ESAuthorizeLabel</code> used by this
   * BasePanel.
   *
   * @return ESAuthorizeLabel  <code>this</code> BasePanel
   */
  private JLabel getESAuthorizeLabel()
  {
    if(ESAuthorizeLabel == null)
    {
      ESAuthorizeLabel = new JLabel();
      ESAuthorizeLabel.setText(
        Language.getResource("ExtServPanel.AuthorizeLabel"));
    }

    return ESAuthorizeLabel;
  }


  /**
   * Return the Border object <code>ESSelectedBorder</code> used by this
   * BasePanel.
   *
   * @return ESSelectedBorder  <code>this</code> BasePanel
   */
  private Border getESSelectedBorder()
  {
    if(ESSelectedBorder == null)
    {
      ESSelectedBorder = BorderFactory.createTitledBorder(
        OnlyEtchedBorder, Language.getResource("ExtServPanel.SelectedBorder"),
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, BoldFont);
    }

    return ESSelectedBorder;
  }


  /**
   * Return the Border object <code>ESSelectingBorder</code> used by this
   * BasePanel.
   *
   * @return ESSelectingBorder  <code>this</code> BasePanel
   */
  private Border getESSelectingBorder()
  {
    if(ESSelectingBorder == null)
    {
      ESSelectingBorder = BorderFactory.createTitledBorder(
        OnlyEtchedBorder, Language.getResource("ExtServPanel.Border"),
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, BoldFont);
    }

    return ESSelectingBorder;
  }


  /**
   * Return the Border object <code>ESAuthorizeBorder</code> used by this
   * BasePanel.
   *
   * @return ESAuthorizeBorder  <code>this</code> BasePanel
   */
  private Border getESAuthorizeBorder()
  {
    if(ESAuthorizeBorder == null)
    {
      ESAuthorizeBorder = BorderFactory.createTitledBorder(
        OnlyEtchedBorder, Language.getResource("ExtServPanel.AuthorizeBorder"),
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, BoldFont);
    }

    return ESAuthorizeBorder;
  }


  /**
   * Handle the capture of specific controls which this object is
   * implementing listener objects for.  All controls are
   * handled in the actionPerformed event, and lead on into simple
   * handlers.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Combo box events arrive only while the listener is attached.
    if(e.getSource() == getESComboBox())
    {
      levelCombo_ActionEvents();
    }
    else if(e.getSource() == getESAuthorizeButton())
    {
      authorizeButton_ActionEvents();
    }

  } // end actionPerformed


  /**
   *
   * Get the object used as a lock on internal critical sections,
   * typically called from GUI event handlers.
   *
   */
  private Object getExtendedLevelLock()
  {
    // The lock is created on first use. It guards reading and rebuilding of the combo box, the
    // level text field and the extended level set.
    if(extendedLevelLock == null)
    {
      extendedLevelLock = new Object();
    }

    return extendedLevelLock;
  }


  /**
   * Determines whether user authorization is required.  Authorization is
   * required if any of the managed object is modified by a selection in
   * the 'level' list.  It is not required if authorization completes
   * successfully.
   *
   * @return true if authorization is required, false if not.
   */
  private boolean isAuthorizationRequired()
  {
    return authorizationRequired;
  }


  /**
   * Manages the authorization state for the panel.  The authorization
   * state is used to turn on or off access to the <code>AuthorizeButton</code>.
   *
   * @param state true or false
   */
  private void setAuthorizationRequired(boolean state)
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.setAuthorizationRequired, " + state);
    }

    authorizationRequired = state;

    getESAuthorizeButton().setEnabled(state);
  }


  /**
   * findExtendedLevel retrieves an <code>ExtendedLevel</code> from
   * the <code>ExtServPanel</code>'s enumeration.  The input string
   * is expected to be the NLS name.
   *
   * @param nlsName
   *   The NLS name for the extended level desired.
   * @return ExtendedLevel object, or null if none matches
   */
  private ExtendedLevel findExtendedLevel(String nlsName)
  {
    Enumeration enumeration = enumerateExtendedLevels();

    while(enumeration.hasMoreElements())
    {
      ExtendedLevel lev = (ExtendedLevel) enumeration.nextElement();

      // Names must match exactly, and the first level with that NLS name wins.
      if(lev.getNLSName().equals(nlsName))
      {
        return lev;
      } // end if
    } // end while
    return null;
  }


  /**
   * Obtains the local 'none' NLS string.  The 'none' level is
   * special and is used when a managed object is disabled.
   *
   * @return String object for the 'none' extended service level.
   */
  private String getNLSNone()
  {
    if(nlsNone == null)
    {
      nlsNone = Language.getResource("ExtServPanel.None");
    }

    return nlsNone;
  }


  /**
   * Obtains the local 'various' NLS string.  The 'various' level is
   * special and is used when multiple managed object are selected
   * which have different extended service level enablements.
   *
   * @return String object for the 'various' extended service level.
   */
  private String getNLSVarious()
  {
    if(nlsVarious == null)
    {
      nlsVarious = Language.getResource("ExtServPanel.Various");
    }

    return nlsVarious;
  }


  /**
   * Obtains the local 'None installed' NLS string.  The 'None
   * installed' level is special and is used when the user has not
   * installed any extended service levels.
   *
   * @return String object for the 'none installed' extended service level.
   */
  private String getNLSNoneInstalled()
  {
    if(nlsNoneInstalled == null)
    {
      nlsNoneInstalled = Language.getResource("ExtServPanel.NoneInstalled");
    }

    return nlsNoneInstalled;
  }


  /**
   * Obtains the access to the Vector object <code>extendedLevelSet</code>.
   *
   * If the extendedLevelSet is null when getExtendedLevels is called,
   * it is loaded from the remote manager, or set to an empty Vector.
   *
   * @return a Vector of ExtendedLevel objects.
   */
  private Vector getExtendedLevels()
  {
    // The set is fetched once and cached. Nothing in this class reloads it, so a later change on
    // the manager is not seen here.
    if(extendedLevelSet == null)
    {
      extendedLevelSet = eServiceEnableRemoteManager.getExtendedLevels();

      // A null from the manager becomes an empty Vector. Callers can then always call size() and
      // elements().
      if(extendedLevelSet == null)
      {
        extendedLevelSet = new Vector();
      }
    }

    return extendedLevelSet;
  }


  /**
   * Enumerates the Vector object <code>extendedLevelSet</code>.
   *
   * If the extendedLevelSet is null when enumerateExtendedLevels is called,
   * it is allocated, and the Vector is initialized by calling getExtendedLevels().
   *
   * @return an Enumeration to the Vector extendedLevelSet.
   */
  private Enumeration enumerateExtendedLevels()
  {
    return getExtendedLevels().elements();
  }


  /**
   * Get the selected extended service name, if any.
   *
   * @return If there are no selected systems, this will be "None".  If any
   *         of the selected systems provide one or more 'extended service',
   *         that name will be returned.  If there is more than one extended
   *         service level selected, or if some are enabled and some are
   *         disabled for a list of selected systems, then this method
   *         will return "Various".
   */
  private String getSelectedExtendedLevel()
  {
    // This stays null until the first system is seen, which is how an empty selection is detected.
    String selectedLevel = null;

    Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();

    while(enumeration.hasMoreElements())
    {
      TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
      eServiceEnableManagedObject emo =
        eServiceEnableRemoteManager.getManagedObject(
          getDataManager().getEnableSessionId(), rmo);

      // A system with no managed object, or with no level, counts as 'none'.
      String emoLevel = getNLSNone();

      if(emo != null)
      {
        ExtendedLevel lev = emo.getExtendedLevel();

        if(lev != null)
        {
          emoLevel = lev.getNLSName();
        }
      } // end if

      if(selectedLevel == null)
      {
        selectedLevel = emoLevel;
      }
      else
      {
        // Once the levels differ the result becomes 'various'. For example, systems at A, A and
        // 'none' give 'various', and systems at A and A give A.
        if(!(selectedLevel.equals(emoLevel)))
        {
          selectedLevel = getNLSVarious();
        }
      } // end else
    } // end while

    if(selectedLevel == null)
    {
      selectedLevel = getNLSNone();
    }

    // 'None' becomes 'none installed' only when the manager reports no extended levels at all.
    if(selectedLevel.equals(getNLSNone()))
    {
      if(getExtendedLevels().size() == 0)
      {
        selectedLevel = getNLSNoneInstalled();
      }
    }

    return selectedLevel;
  }


  /**
   * Refresh the selected service level, based on all of the selected
   * managed objects.
   *
   */
  private void refreshSelectedExtendedLevel()
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.refreshSelectedExtendedLevel, start");
    }

    synchronized(getExtendedLevelLock())
    {
      // With no systems selected, the field shows 'none installed' if no levels exist, and is
      // blank otherwise.
      if(getDataManager().getRemoteManagedObjects().isMoidNone())
      {
        if(getExtendedLevels().size() == 0)
        {
          getESTextField().setText(Language.getResource("ExtServPanel.NoneInstalled"));
        }
        else
        {
          getESTextField().setText("");
        }
      }
      else
      {
        String selectedLevel = getSelectedExtendedLevel();

        if(debug)
        {
          System.out.println(Thread.currentThread() +
            "ExtServPanel.refreshSelectedExtendedLevel selected level " + selectedLevel +
              ", previous=" + getESComboBox().getSelectedItem());
        }

        // setText is skipped when the text already shows this level.
        if(!(selectedLevel.equals(getESTextField().getText())))
        {
          getESTextField().setText(selectedLevel);
        }
        else
        {
          if(debug)
          {
            System.out.println(Thread.currentThread() +
              "ExtServPanel.refreshSelectedExtendedLevel already selected");
          }
        } // end else
      } // end else
    } // end synchronized

    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.refreshSelectedExtendedLevel, end");
    }
  }


  /**
   * Fills the combo box with the 'none' level and the available
   * extended service levels, with nothing selected.
   *
   */
  private void refreshExtendedLevelSet()
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.refreshExtendedLevelSet, start");
    }
    synchronized(getExtendedLevelLock())
    {
      // The action listener is detached while the list is rebuilt. Otherwise removeAllItems,
      // addItem and setSelectedItem would fire action events, and levelCombo_ActionEvents would
      // mark the data as changed and turn on the authorize button without any user choice.
      getESComboBox().removeActionListener(this);
      getESComboBox().removeAllItems();
      getESComboBox().addItem(getNLSNone());

      Enumeration enumeration = enumerateExtendedLevels();

      if(enumeration != null)
      {
        while(enumeration.hasMoreElements() == true)
        {
          ExtendedLevel lev = (ExtendedLevel) enumeration.nextElement();
          getESComboBox().addItem(lev.getNLSName());
        }
      }

      // Nothing is left selected, so authorize finds a null item and does no work until the user
      // picks a level.
      getESComboBox().setSelectedItem(null);
      // From here on, only user selections reach levelCombo_ActionEvents.
      getESComboBox().addActionListener(this);

      refreshComboEnabled();

    } // end synchronized

    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.refreshExtendedLevelSet, end");
    }
  }


  /**
   * Authorize the provided service level.  This method is intended to
   * be called when the authorization code is present, and should be
   * called for both the old and the new extended service level.
   *
   * @return true if the caller is authorized for this level, false if not
   */
  private boolean authorizeLevel(ExtendedLevel level, String authorizationCode)
  {
    boolean bOk = false;
    Authorizer authorizer = new Authorizer();

    // A new Authorizer is made for every check.
    if(authorizer.authorize(level, authorizationCode))
    {
      bOk = true;
    }

    return bOk;
  }


  /**
   * Authorize both a previous and a new service levels.  This method is
   * intended to be called with authorizer specific information, typically
   * provided from the authorizationCode provided in this GUI's
   * authorizationCode text field.
   *
   * @return true if the caller is authorized for these levels, false if not.
   *         A null level is not checked.
   */
  private boolean authorizeLevel(ExtendedLevel oldLevel, ExtendedLevel newLevel,
    String authorizationCode)
  {
    if(oldLevel != null)
    {
      // The old level is checked first. If it fails, the new level is not checked.
      if(authorizeLevel(oldLevel, authorizationCode) == false)
      {
        return false;
      }
    }

    if(newLevel != null)
    {
      if(authorizeLevel(newLevel, authorizationCode) == false)
      {
        return false;
      }
    }

    return true;
  }


  /**
   * This is a wrapper for MessageFormat, for use with any translated
   * string retrieved from the resource bundle.
   *
   * Argument failures are trapped with an exception handler.
   *
   * @param resourceName  a String containing a MessageFormat resource
   *        name.
   * @param arguments  an array of strings or information objects.
   * @return resourceText appropriately substituted, or the unformatted
   *         resourceText if the arguments do not match.
   */
  private String formatMessage(String resourceName, Object[] arguments)
  {
    String resourceText = Language.getResource(resourceName);

    try
    {
      MessageFormat form = new MessageFormat(resourceText);

      // MessageFormat fills the numbered fields from the arguments. For example, the pattern "{0}:
      // {1}" with "sys1" and "Gold" gives "sys1: Gold".
      return form.format(arguments);
    }
    catch(IllegalArgumentException e)
    {
      System.out.println("ExtServPanel: formatMessage(" + resourceName + "),  Argument mismatch:");
      System.out.println(resourceText);

      return resourceText;

    } // end catch
  } // end formatMessage


  /**
   * Change the selected managed objects to the provided service level,
   * after performing the proper authorization checks for each of them.
   *
   * Note that when the new level is <code>null</code>, the current
   * service level is disabled.
   *
   * @return status a String message which has been suitably formatted in
   *         case of any failures, or null if no error occurred.
   */
  private String changeExtendedLevel(Activity activity, ExtendedLevel newLevel,
    String newLevelNLSName, String authorizationCode)
  {
    Vector unauthorizedSet = new Vector();
    String failStatus = null;

    Enumeration enumeration = getDataManager().getRemoteManagedObjects().elements();

    // The loop goes on past a failing system, so the other systems are still processed. Only the
    // message of the last failure is returned.
    while(enumeration.hasMoreElements())
    {
      TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) enumeration.nextElement();
      // In the message resources, {0} is the system name and {1} is the level name.
      Object[] arguments = { // level name used in several error messages
        rmo.getName(), newLevelNLSName };

      activity.setStatus(formatMessage("ExtServPanel.SettingLevel", arguments));

      // A null managed object counts as a failure for this system, and the loop moves on to the
      // next one.
      eServiceEnableManagedObject emo =
        eServiceEnableRemoteManager.getManagedObject(getDataManager().getEnableSessionId(), rmo.getMoid());

      // could be only a subset of settings to complete.
      if(emo == null)
      {
        if(debug)
        {
          System.out.println(
            Thread.currentThread() + "ExtServPanel.authorize, could not retrieve emo");
        }

        failStatus = formatMessage("ExtServPanel.SettingLevelInelig", arguments);

        continue;
      }

      // authorize both the new level, and the old level if any
      ExtendedLevel oldLevel = emo.getExtendedLevel();

      // The same code must authorize both the level being left and the level being set. Moving
      // from level A to 'none' checks only A, and moving from 'none' to B checks only B.
      if(authorizeLevel(oldLevel, newLevel, authorizationCode) == false)
      {
        failStatus = formatMessage("ExtServPanel.SettingLevelUnauthorized", arguments);

        continue;
      }

      // levels are ok to set.  Level set is intended to mean
      // 'enable', and keep track of the previous or default.
      if(newLevel == null && oldLevel == null)
      {
        // Both levels are null, so the system stays disabled and no remote call is made.
        if(debug)
        {
          System.out.println(Thread.currentThread() + "level stays null");
        }

      }
      else if(newLevel == null && oldLevel != null)
      {
        if(eServiceEnableRemoteManager.disableManagedObject(
          getDataManager().getEnableSessionId(), rmo.getMoid(), oldLevel.getEnableTokenName()) == true)
        {
          if(debug)
          {
            System.out.println(Thread.currentThread() + "level disabled");
          }

          // The data manager is marked changed after each system that was actually changed.
          getDataManager().hasChanged();
        }
        else
        {
          System.out.println(Thread.currentThread() +
            "level could not be disabled");

          failStatus = formatMessage("ExtServPanel.SettingLevelFailed", arguments);

        } // end if/else

      }
      else if(newLevel != null)
      {
        // Levels are compared by enable token name. If the token is the same, no remote call is
        // made.
        if(oldLevel != null
          && oldLevel.getEnableTokenName().equals(newLevel.getEnableTokenName()))
        {
          if(debug)
          {
            System.out.println(Thread.currentThread() +
              "level stays " + oldLevel.getEnableTokenName());
          }
        }
        else
        {
          if(eServiceEnableRemoteManager.enableManagedObject(
            getDataManager().getEnableSessionId(), rmo.getMoid(), newLevel.getEnableTokenName()) == true)
          {
            if(debug)
            {
              System.out.println(Thread.currentThread() + "level enabled");
            }

            // Enabling a new token is a single remote call, even when it replaces a different old
            // level.
            getDataManager().hasChanged();
          }
          else
          {
            if(debug)
            {
              System.out.println(Thread.currentThread() +
                "level could not be enabled");
            }

            failStatus = formatMessage("ExtServPanel.SettingLevelFailed", arguments);

          } // end if/else
        }
      } // end if/else

    } // end while more remote emos

    return failStatus;
  } //end changeExtendedLevel


  /**
   * Authorize and set those systems to the selected extended service
   * level who need to be changed.
   *
   * Nothing is done if no systems are selected, no level is selected,
   * or the selected name is neither a known level nor 'none'.  Otherwise
   * the selected level is applied to each selected system.  This is done
   * under the extended level lock so that the 'selected level' is not
   * changed during this period of time.
   *
   * @param authorizationCode Text string which identifies the user as
   *        being authorized for a specific upgrade service.
   * @return returns a String message which has been suitably formatted in
   *         case of any failures, or null if no error occurred.
   */
  private String authorize(Activity activity, String authorizationCode)
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.authorize, start");
    }

    String failStatus = null;
    ExtendedLevel newLevel = null;
    String newLevelNLSName = null;

    synchronized(getExtendedLevelLock())
    {
      boolean workToDo = true;

      if(workToDo == true)
      {
        // With no systems selected there is nothing to change.
        if(getDataManager().getRemoteManagedObjects().isMoidNone())
        {
          workToDo = false;
        }
      }

      if(workToDo == true)
      {
        Object obj = getESComboBox().getSelectedItem();

        // The selection is null after the list is rebuilt and before the user picks a level.
        if(obj == null)
        {
          workToDo = false;
        }
        else
        {
          // Every item in the combo box is added as a String, so this cast holds.
          newLevelNLSName = (String) obj;
          newLevel = findExtendedLevel(newLevelNLSName);

          if(newLevel == null)
          {
            // The 'none' entry is not in the level set, so findExtendedLevel returns null for it.
            // A null newLevel together with the 'none' name means disable the current level.
            if(getNLSNone().equals(newLevelNLSName))
            {
              workToDo = true;
            }
            else
            {
              // An unknown name does nothing. In every no-work case failStatus stays null, so the
              // caller treats it as success and the authorize button is turned off.
              workToDo = false;
            } // end if/else
          } // end if
        } // end if
      } // end if(workToDo == true)

      if(workToDo == true)
      {
        // This runs under the lock, so the combo box and the level set cannot be rebuilt while the
        // systems are being changed.
        failStatus = changeExtendedLevel( activity, newLevel, newLevelNLSName, authorizationCode );

      } // end if(workToDo == true)

    } // end synchronized

    // The authorize button is turned off only if every selected system succeeded. After any
    // failure it stays on so the user can retry.
    if(failStatus == null)
    {
      setAuthorizationRequired(false);
    }

    // The text field is refreshed and listeners are notified after the lock is released. This
    // happens even on failure, because some systems may already have changed.
    refreshSelectedExtendedLevel();
    getDataManager().fireEnablementChanged();

    return failStatus;

  } // end authorize


  /**
   * Handler method when the user selects the authorize button on this
   * panel.  This handler launches the actual authorization code as an
   * activity through the activity manager.
   */
  private void authorizeButton_ActionEvents()
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.authorizeButton_ActionEvents, start " +
          getESComboBox().getSelectedItem());
    }

    getActivityManager().startActivity(new RunnableActivity(getActivityManager(), "authorizeButton", false)
    {
      public void run()
      {
        // The code is read when the activity runs, not when the button is pressed.
        String authorizationCode = getESAuthorizeTextField().getText();

        // Holding the activity manager's start lock keeps this authorization from overlapping
        // other activities that take the same lock.
        synchronized(ExtServPanel.this.getActivityManager().getStartLock())
        {
          if(debug)
          {
            System.out.println(Thread.currentThread() +
              "ExtServPanel.authorizeButton_ActionEvents, Activity start " +
                getESComboBox().getSelectedItem());
          }

          // The activity is passed in so that the status for each system is shown on it.
          String failStatus = authorize(this, authorizationCode);

          // A null status completes the activity. Any other value aborts it with that message.
          if(failStatus == null)
          {
            complete();
          }
          else
          {
            abort(failStatus);
          } // end if/else

          if(debug)
          {
            System.out.println(Thread.currentThread() +
              "ExtServPanel.authorizeButton_ActionEvents, Activity end");
          }
        }
      } // end run()

    }); // end startActivity

    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.authorizeButton_ActionEvents, end");
    }
  }


  /**
   * Check if we need to do anything on apply.
   */

  String onApply(Activity activity)
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.onApply, start");
    }

    String failStatus = null;

    // Apply does nothing and returns null unless a level choice was made since the last successful
    // authorization or the last change of systems.
    if(isAuthorizationRequired())
    {
      String authorizationCode = getESAuthorizeTextField().getText();

      failStatus = authorize(activity, authorizationCode);
    }

    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.onApply, end");
    }

    return failStatus;
  }


  /**
   * When the user changes their choice in the extended level combo box,
   * this method is called to set the authorizationRequired flag.
   *
   */
  private void levelCombo_ActionEvents()
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.levelCombo_ActionEvents, start " +
          getESComboBox().getSelectedItem());
    }

    // Choices made while no systems are selected are ignored, so they never turn on the authorize
    // button.
    if(!getDataManager().getRemoteManagedObjects().isMoidNone())
    {
      getDataManager().hasChanged();
      setAuthorizationRequired(true);
    }

    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.levelCombo_ActionEvents, end");
    }

  } //end levelCombo_ActionEvents


  /**
   * Enables the extended level combo box when the configuration is
   * complete and at least one extended level is available.
   *
   */
  private void refreshComboEnabled()
  {
    boolean bEnabled = true;

    // The combo box stays disabled until configuration is complete, and also when there are no
    // extended levels to choose from.
    if(!getDataManager().configurationComplete())
    {
      bEnabled = false;
    }
    else if(getExtendedLevels().size() == 0)
    {
      bEnabled = false;
    }

    getESComboBox().setEnabled(bEnabled);
  }


  /**
   * Performs panel specific operations for a change in the DataManager.
   * This object therefore registers itself as a listener for both
   * EnablementListener and ConfigurationListener, and provides a
   * means of synchronizing the data.
   */
  public void onChangeDataManager()
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.onChangeDataManager, start");
    }

    // This panel registers itself with the current data manager for enablement and configuration
    // events. The combo list is then rebuilt from the extended level set.
    getDataManager().addEnablementListener(this);
    getDataManager().addConfigurationListener(this);

    refreshExtendedLevelSet();

    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.onChangeDataManager, end");
    }
  }


  /**
   * Manage panel state for a change in the remote managed objects
   * of interest.
   */
  public void onChangeRemoteManagedObjects()
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.onChangeRemoteManagedObjects, start");
    }

    // The order here matters. The displayed level is refreshed for the new selection first. Then
    // any pending choice is dropped, because it was made for the previous systems. Then the combo
    // box enablement is checked again, and the base class is told last.
    refreshSelectedExtendedLevel();
    setAuthorizationRequired(false);
    configurationChanged();

    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.onChangeRemoteManagedObjects, end");
    }

    super.onChangeRemoteManagedObjects();
  }

  /**
   * Manages the configuration state for the panel.  Configuration is
   * defined as data being available and in 'sync' with the user
   * interface components.
   *
   * The implementation manages enablement of the extended level
   * combo box.
   */
  public void configurationChanged()
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.configurationChanged, start");
    }

    refreshComboEnabled();

    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.configurationChanged, end");
    }
  }


  /**
   * Refreshes the selected service level name, based on data from the
   * DataManager.
   *
   */
  public void enablementChanged()
  {
    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.enablementChanged, start");
    }

    refreshSelectedExtendedLevel();

    if(debug)
    {
      System.out.println(Thread.currentThread() +
        "ExtServPanel.enablementChanged, end");
    }
  }

} // end ExtServPanel
