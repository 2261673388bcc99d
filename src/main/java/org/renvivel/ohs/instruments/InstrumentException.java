/*
 * Checked exception for instrument errors that wraps either a cause or a message.
 */
package org.renvivel.ohs.instruments;

public class InstrumentException extends Exception {

	public InstrumentException(Throwable cause) {
		super(cause);
	}

	public InstrumentException(String message) {
		super(message);
	}


}
