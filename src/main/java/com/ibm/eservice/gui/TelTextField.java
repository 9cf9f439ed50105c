/*
 * Provides a text field that holds at most 99 characters and drops every letter from typed or
 * pasted text, keeping digits, punctuation and spaces.
 */
package com.ibm.eservice.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class TelTextField extends JTextField {
	private static final String COPYRIGHT ="(C) IBM Corp. 2000";

	TelTextField( ) {
		this( 99 );
	}

	private TelTextField( int fieldLimit )
	{
		((TelTextField.TelDocument)getDocument()).setLimit( fieldLimit );
	}

	protected Document createDefaultModel( )
	{
		return new TelDocument( 0 );
	}

	static class TelDocument extends PlainDocument {
		private static final String COPYRIGHT ="(C) IBM Corp. 2000";

		public void setLimit( int docLimit ) {
			this.docLimit = docLimit;
		}

		public int getLimit( ) {
			return docLimit;
		}

		public TelDocument( int docLimit ) {
			setLimit( docLimit );
		}

		public void insertString( int offs, String str, AttributeSet attributes )
				throws BadLocationException
		{
			if ( str != null )
			{
				String s = "";
				for (int i = 0; i < str.length(); i++)
				{
					char ch = str.charAt( i );
					if (!Character.isLetter( ch ))
					{
						s += ch;
					}
				}
				int insertion = s.length();
				int current = getLength();
				// For example, with 97 characters present, inserting "12a34" filters to "1234";
				// since 97+4 exceeds 99, only "12" is inserted.
				if ( current + insertion <= docLimit )
					super.insertString( offs, s, attributes );
				else
					super.insertString( offs, s.substring( 0, docLimit - current ),
							    attributes );
			}
		}

		private int docLimit;
	}
}
