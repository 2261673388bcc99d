package org.renvivel.ohs.instruments;

import java.io.Serializable;

/**
 * What a value of an instrument constraint may be: its base type, its maximum length and its
 * allowed values.
 */
public class InstrumentConstraintMetaData implements Serializable {

	private String baseType_ = "string";
	private int maxLength_ = 0;
	private String[] allowedValues_ = new String[0];

	/** @return "string", "integer" or "float" */
	public String getBaseType() {
		return baseType_;
	}

	public void setBaseType(String baseType) {
		baseType_ = baseType;
	}

	/** @return the maximum length, 0 for no limit */
	public int getMaxLength() {
		return maxLength_;
	}

	public void setMaxLength(int maxLength) {
		maxLength_ = maxLength;
	}

	/** @return the allowed values, empty when any value is allowed */
	public String[] getAllowedValues() {
		return allowedValues_;
	}

	public void setAllowedValues(String[] allowedValues) {
		allowedValues_ = allowedValues;
	}

	public String toString() {
		return "Base Type " + baseType_ + " Max Length " + maxLength_
			+ " Allowed Values " + String.join(" ", allowedValues_);
	}
}
