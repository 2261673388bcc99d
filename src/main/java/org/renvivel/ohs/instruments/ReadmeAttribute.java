package org.renvivel.ohs.instruments;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One attribute of a Readme: a value described by its constraint configuration.
 */
public class ReadmeAttribute implements Serializable {

	private InstrumentConstraintConfig readmeConfig_;
	private String value_ = "";

	public ReadmeAttribute(InstrumentConstraintConfig readmeConfig) {
		readmeConfig_ = readmeConfig;
	}

	public String getName() {
		return readmeConfig_.getName();
	}

	public String getValue() {
		return value_;
	}

	public void setValue(String value) {
		value_ = value;
	}

	public InstrumentConstraintConfig getReadmeConfig() {
		return readmeConfig_;
	}

	/**
	 * @return "Not Defined" for a blank value of a compulsory attribute, "INVALID" for a value
	 * that is not of the base type, not one of the allowed values or too long, otherwise "OK"
	 */
	public String verify() {
		InstrumentConstraintMetaData md = readmeConfig_.getMetaData();
		if (value_.trim().length() == 0)
			return readmeConfig_.isCompulsory() ? "Not Defined" : "OK";
		try {
			if (md.getBaseType().equals("integer"))
				Integer.parseInt(value_);
			if (md.getBaseType().equals("float"))
				Float.parseFloat(value_);
		} catch (NumberFormatException e) {
			return "INVALID";
		}
		if (md.getAllowedValues().length > 0 && !Arrays.asList(md.getAllowedValues()).contains(value_))
			return "INVALID";
		if (md.getMaxLength() > 0 && value_.length() > md.getMaxLength())
			return "INVALID";
		return "OK";
	}
}
