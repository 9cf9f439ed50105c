package com.ibm.eservice.gui;

import com.ibm.eservice.enable.eServiceEnableRemoteManager;
import com.ibm.eservice.enable.store.eServiceEnableCountry;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

//----------------------------------------------------------------------------------
//
// Content of countries comboBox is managed by onChange methods. Also communicates 
// to/from other components using ISO codes as keys, 
// but works on language localised (national language) country names internally.
//
//----------------------------------------------------------------------------------

class CountryCombo 
    extends JComboBox
{
    /**
     * Entry i of countryCodes and entry i of countryNames describe the same country.
     * getSelectedISOCode depends on this, so both vectors must always be added to together, in the
     * same order.
     */
    Vector countryCodes = new Vector();     // ISO country codes, aligned with names.
    Vector countryNames = new Vector();     // Localised country names.  


  //--------------------------------------------------------------------------------
  // void onChangeCountrySet(DataManager)
  //
  // Called by owner when changes have occurred to countries set.
  // Enumerates the countries of the current enable session, refills the vectors with their
  // codes and localised names and sets the names as the combo model.
  //--------------------------------------------------------------------------------
    
    void onChangeCountrySet (DataManager dataManager)
    {
      //----------------------------------------------------------------------------
      // rebuild countries set.
      //----------------------------------------------------------------------------
        countryCodes = new Vector();
        countryNames = new Vector();
        Enumeration enumeration = eServiceEnableRemoteManager.enumerateCountries(dataManager.getEnableSessionId());
        String name = null;

        if (enumeration != null)
        {
          while (enumeration.hasMoreElements())
          {
            eServiceEnableCountry country = (eServiceEnableCountry) enumeration.nextElement();
            // The displayed name is looked up with the ISO code as the resource key.
            // setSelectedISOCode repeats the same lookup, so both calls must give the same string
            // for a selection to match.
            name = Language.getResource(country.getISOCode());
            countryNames.addElement(name);
            countryCodes.addElement(country.getISOCode());
          }
        }

        // The combo lists countryNames, in the order the countries were enumerated.
        setModel(new DefaultComboBoxModel(countryNames));
    }



  //--------------------------------------------------------------------------------
  // public Object getSelectedISOCode()
  //
  // Returns the ISO country code for the selected country in the combo. null if no 
  // country selected. Combo works internally on localised country names.
  //--------------------------------------------------------------------------------
    
    public Object getSelectedISOCode()
    {
        System.out.println ("Starting CountyCombo:getSelectedISOCode: " +
                            "Country Name=" + getSelectedItem());

      //----------------------------------------------------------------------------
      // Get name for ISO code from the selected combo item
      //----------------------------------------------------------------------------
        String strSelection = (String) getSelectedItem();
        if (strSelection == null)
        {
            System.out.println ("Exiting CountryCombo:getSelectedISOCode: " +
                                "No country selected.");
            return null;
        }

        // indexOf compares with equals and returns the first match. If two codes give the same
        // localised name, the earlier country's code is returned.
        int targetIndex = countryNames.indexOf(strSelection);
        if (targetIndex == -1)
        {
            System.out.println ("Exiting CountryCombo:getSelectedISOCode: " +
                                "Country not found.");
            return null;
        }

        String targetCode = null;
        // Catches a codes vector that is shorter than the names vector, returning null instead of
        // throwing.
        try { targetCode = (String) countryCodes.elementAt(targetIndex); }
        catch (ArrayIndexOutOfBoundsException e)
        {
            System.out.println ("Exiting CountryCombo:getSelectedISOCode: " +
                                "Vector mismatch.");
            return null;
        }
        
        System.out.println ("Exiting CountryCombo:getSelectedISOCode: " +
                            "Country Code=" + targetCode);
        return targetCode;
    }


  //--------------------------------------------------------------------------------
  // public void setSelectedISOCode(Object key)
  //
  // Sets selected combo item to country name matching supplied ISO code. If null key
  // is supplied then selection is set to null. key must be an instance of String.
  // Combo works internally on localised country names.
  //--------------------------------------------------------------------------------

    public void setSelectedISOCode(Object key)
    {
        // Throws ClassCastException if the key is not a String. A null key passes the cast.
        String targetKey = (String) key;

        System.out.print ("Starting CountryCombo:setSelectedISOCode: " +
                          "Country Code=" + targetKey);

      //----------------------------------------------------------------------------
      // For non-null ISO country code, derive the country name and set selected item 
      // accordingly. Accept any errors from underlying model.
      //----------------------------------------------------------------------------

        if (targetKey == null)
        {
            System.out.println ("Exiting CountryCombo:setSelectedISOCode: " +
                                "No country selected.");
            // A null item clears the selection, so getSelectedIndex then returns -1.
            setSelectedItem(null);
            return;
        }

        // Selection works by localised name, not by code. For a non-editable combo, a name that is
        // not in the list leaves the selection as it was.
        Object targetCountry = Language.getResource(targetKey);
        setSelectedItem(targetCountry);
        System.out.println ("Exiting CountryCombo:setSelectedISOCode: " +
                            "Country Name=" + targetCountry);
    }
}
