package org.renvivel.ohs.instruments;

/**
 * Makes the list that InstrumentList fills with the installed instrument packages.
 */
public interface InstrumentListFactory
{
    public InstrumentList getInstrumentList();
}
