/*
 * Single-line text field whose model caps its length: createDefaultModel installs a LimitDocument,
 * the constructor then sets its limit, and the document trims every insertion so the text never
 * grows past that limit. The no-argument constructor uses 99.
 */
package com.ibm.eservice.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class LimitJTextField 
    extends JTextField
{
             static final private String COPYRIGHT = 
             "(C) IBM Corp. 2000";
  //----------------------------------------------------------------------------------
  LimitJTextField()
  {
    this (99);
  }


  //----------------------------------------------------------------------------------
  LimitJTextField(int limit)
  {
    super();

    // The cast holds because JTextField's constructor obtained this document from
    // createDefaultModel during super().
    LimitDocument document = (LimitDocument) getDocument();
    document.setLimit(limit);
  }
  

  //----------------------------------------------------------------------------------
  protected Document createDefaultModel()
  {
    // Built with limit 0 because this runs inside the superclass constructor, before the caller's
    // limit is known; the constructor then replaces it.
    return new LimitDocument(0);
  }


  //----------------------------------------------------------------------------------
  // static class LimitDocument
  //
  // Document that truncates inserted text to keep within the length limit.
  //----------------------------------------------------------------------------------
  
  static class LimitDocument 
    extends PlainDocument
  {
               static final private String COPYRIGHT = 
               "(C) IBM Corp. 2000";
  //----------------------------------------------------------------------------------

    public LimitDocument(int limit)
    {
      setLimit(limit);
    }

    
  //----------------------------------------------------------------------------------
    public void setLimit(int limit)
    {
      docLimit = limit;
    }


  //----------------------------------------------------------------------------------
    public int getLimit()
    {
      return docLimit;
    }


  //----------------------------------------------------------------------------------
  public void insertString(int offset, String str, AttributeSet attributeSet)
      throws BadLocationException
  {
    // A null string inserts nothing and raises no error.
    if (str != null)
    {
      int insertion = str.length();
      int current = getLength();
      
      System.out.println ("str='" + str + "', " +
                          "current=" + current + ", " +
                          "insertion=" + insertion + ", " +
                          "limit=" + docLimit);
      
      if (current + insertion <= docLimit)
      {
        super.insertString(offset, str, attributeSet);
      }
      else
      {
        // Keeps only the leading characters that fit, wherever the offset is: with a limit of 10
        // and 8 characters present, inserting "abcd" stores "ab".
        super.insertString(offset, str.substring (0, docLimit - current), attributeSet);
      }
    }
  }


  //----------------------------------------------------------------------------------
    private int docLimit;    
  }
}
