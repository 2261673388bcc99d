package org.renvivel.ohs.instruments;

import java.io.IOException;

/**
 * An instrument package that InstrumentList loads as a mask instrument, by its folder name.
 */
public class MaskInstrument extends Instrument
{
    public MaskInstrument(String tsfDirectory, String isfPath) throws IOException
    {
        super(tsfDirectory, isfPath);
    }
}
