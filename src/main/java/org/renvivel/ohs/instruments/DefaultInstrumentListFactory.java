package org.renvivel.ohs.instruments;

public class DefaultInstrumentListFactory implements InstrumentListFactory {
    
    /**
     * Create a default instrument list
     */
    public InstrumentList getInstrumentList() { 
        // Every call returns a new empty list. Nothing is cached here.
        return new InstrumentList() ;
    }
    
}
