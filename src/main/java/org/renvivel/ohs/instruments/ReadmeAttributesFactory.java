package org.renvivel.ohs.instruments;

import org.renvivel.ohs.core.utilities.OHSConfig;

/**
 * Builds the Readme attributes of an instrument from the README keys of its ISF.
 */
public class ReadmeAttributesFactory {

	/** @return the attributes, in the order INSTRUMENT.README names them */
	public static ReadmeAttribute[] createReadmeAttributes(Instrument instrument) {
		String[] names = Instrument.split(instrument.getISF().getValue("INSTRUMENT.README"));
		ReadmeAttribute[] rc = new ReadmeAttribute[names.length];
		for (int i = 0; i < names.length; i++) {
			OHSConfig def = instrument.getISF().getSubConfig("README." + names[i]);
			InstrumentConstraintMetaData md = new InstrumentConstraintMetaData();
			if (def.getValue("TYPE") != null)
				md.setBaseType(def.getValue("TYPE"));
			if (def.getValue("MAXLEN") != null)
				md.setMaxLength(Integer.parseInt(def.getValue("MAXLEN")));
			md.setAllowedValues(Instrument.split(def.getValue("VALUES")));
			InstrumentConstraintConfig config = new InstrumentConstraintConfig();
			config.setName(names[i]);
			config.setLabel(def.getValue("LABEL"));
			config.setCompulsory(def.getBoolean("COMPULSORY"));
			config.setMetaData(md);
			rc[i] = new ReadmeAttribute(config);
		}
		return rc;
	}
}
