package com.ibm.eservice.gui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * UnicodeProperties.java
 * <p>
 * This is a subclass of java.util.Properties which supports
 * loading Unicode name/value pairs. The property file is read
 * with the "Unicode" encoding; values may also contain escaped
 * Unicode characters:
 * <p>
 * <code>
 * CurrencyFormat=\u20ac###,###.##\n
 * </code>
 *
 */
class UnicodeProperties extends Properties {
/**
 * This overrides the load method which will load a Properties-format
 * file. Values may use the \\uXXXX representation to encode Unicode
 * characters. For example, the Euro symbol can be encoded as:
 * <p>
 * <code>
 * CurrencyFormat=\u20ac###,###.##\n
 * </code>
 * <p>
 * @param fis InputStream to read
 * @exception java.io.IOException is thrown if there is a problem
 * reading or parsing the input stream.
 */
	public synchronized void load(InputStream fis) throws IOException {
		// One buffer serves both key and value. It starts at 80 characters and doubles whenever it
		// fills.
		int buflen = 80;
		char buf[] = new char[buflen];
		int bufindx = 0;
						
		// We need to use a BufferedReader because reading char-by-char
		// from the InputStream introduces too much overhead.
		InputStreamReader isr = new InputStreamReader(fis,"Unicode");
		// The "Unicode" encoding reads the stream as UTF-16, not as the single-byte text the
		// standard loader expects.
		BufferedReader in = new BufferedReader(isr);
		int ch;

		// Sit in a loop, skipping whitespace to the start of a key.
		for (ch = in.read(); ; ch = in.read()) {
			boolean esc;

			// Leading blanks and empty lines are skipped. A '!' or '#' at the start of a line
			// makes the whole line a comment.
			switch (ch) {
				case -1:
					return;

				case ' ':
				case '\t':
				case '\n':
				case '\r':
					continue;

				case '!':
				case '#':
					// Skip a comment line
					do {
						ch = in.read();
					} while ((ch >= 0) && (ch != '\n') && (ch != '\r'));

					continue;
			}


			// The key ends at the first '=', ':', blank or line end. No escapes are processed in
			// keys, so a line starting with '=' gives an empty key.
			for (bufindx = 0; ; ch = in.read()) {
				if ((ch < 0) || (ch == '=') || (ch == ':')
				    || (ch == ' ') || (ch == '\t')
				    || (ch == '\n') || (ch == '\r')) {
					break;
				}

				if (bufindx >= buflen) {
					// Extend buffer.
					buflen *= 2;

					char nbuf[] = new char[buflen];

					System.arraycopy(buf, 0, nbuf, 0,
						buf.length);

					buf = nbuf;
				}

				buf[bufindx++] = (char) ch;
			}

			// Skip the whitespace/assignment operator between
			// the key and the associated value.

			while ((ch == ' ') || (ch == '\t')) {
				ch = in.read();
			}

			// Only one separator is consumed, so "a==b" gives the value "=b".
			if ((ch == '=') || (ch == ':')) {
				ch = in.read();
			}

			while ((ch == ' ') || (ch == '\t')) {
				ch = in.read();
			}

			// Got a key.
			String key = new String(buf, 0, bufindx);

			// Now read the associated value.

			bufindx = 0;

			for (esc = false; ; ) {
				int nextch = 0;

				// An unescaped line end ends the value. End of stream ends it even after a
				// backslash.
				if ((ch < 0) || (!esc &&
				    ((ch == '\n') || (ch == '\r')))) {
					break;
				}

				if (!esc && (ch == '\\')) {
					esc = true;

					switch (ch = in.read()) {
					    case 'n':
						ch = '\n';
						nextch = in.read();
						break;

					    case 'u':
						// Skip the repeated chars.
						while ((ch = in.read())
						    == 'u') {
						}

						// Read next 4 characters as a hex number

						int d = 0;
						loop: for (int i = 0; i < 4;
							i++) {
							nextch = in.read();

							switch (ch) {
							    case '0':
							    case '1':
							    case '2':
							    case '3':
							    case '4':
							    case '5':
							    case '6':
							    case '7':
							    case '8':
							    case '9':
								d = (d << 4) +
								    ch - '0';
								break;

							    case 'A':
							    case 'B':
							    case 'C':
							    case 'D':
							    case 'E':
							    case 'F':
								d = (d << 4) +
								    10 + ch -
								    'A';
								break;

							    case 'a':
							    case 'b':
							    case 'c':
							    case 'd':
							    case 'e':
							    case 'f':
								d = (d << 4) +
								    10 + ch -
								    'a';
								break;

							    default:
								   break loop;
							}

							ch = nextch;
						}

						ch = d;
						break;

					    case 'r':
						ch = '\r';
						nextch = in.read();
						break;

					    case 't':
						ch = '\t';
						nextch = in.read();
						break;

					    // A backslash before a line end continues the value on the next line, and
					    // that line's leading blanks are dropped.
					    case '\n':
						// Skip whitespace.
						while (((ch = in.read()) == ' ')
						    || (ch == '\t')){
						}

						esc = false;

						continue;

					    // A \r\n pair also continues the value. A lone \r continues it as well.
					    case '\r':
						// Skip whitespace.
						ch = in.read();

						if ((ch == '\n') || (ch == ' ')
						    || (ch == '\t')) {
							// Skip whitespace.
							while (((ch = in.read())
							    == ' ') ||
							    (ch == '\t')) {
							}
						}

						esc = false;

						continue;

					    default:
						if (ch < 0) {
							continue;
						}
						nextch = in.read();
						break;
					}

					// nextch already holds the character after the escape, so no further read is
					// needed.
					esc = false;
				} else {
					nextch = in.read();
				}

				if (bufindx >= buflen) {
					// Extend buffer

					buflen *= 2;

					char nbuf[] = new char[buflen];

					System.arraycopy(buf, 0, nbuf, 0,
						buf.length);

					buf = nbuf;
				}

				buf[bufindx++] = (char) ch;
				ch = nextch;
			}

			// Got a value.

			String value = new String(buf, 0, bufindx);

			// A later duplicate key replaces the earlier value.
			put(key, value);
		}
	}
}
