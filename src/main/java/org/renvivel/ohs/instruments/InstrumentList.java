package org.renvivel.ohs.instruments;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Maintains a collection of instrument packages installed for the TSF Editor
 * Instrument packages consist of the TSF files and parameter descriptions needed to control
 * an instrument. Multiple versions of the instruments may be maintained. This class provides
 * interfaces to access all of the installed instruments
 */

public class InstrumentList
{   /// CVS file identification
    private static final String rcsid = "$Id: InstrumentList.java,v 1.38 2005/01/14 08:46:01 devuser Exp $" ;

    /**
     * Must be set before the first setup, because create runs only while instance_ is null.
     */
    private static InstrumentListFactory ilFactory_ = null;
    public	static final String	defaultISF = "default.isf" ;
    private static Logger		stdlog_ = Logger.getLogger(InstrumentList.class) ;
    private static InstrumentList instance_ = null ;
    private Hashtable instrumentList_ = new Hashtable();
    /**
     * Set only when a new list is built. A later setup call with a different mode is ignored until
     * resetInstrumentList is called.
     */
    private static boolean singleIPMode_ = false;

    protected InstrumentList()
    {}

    /**
     * Returns null until one of the setup methods has run.
     */
    public static InstrumentList getInstance()
    {
	return ( instance_ );
    }

    /**
     * Null or empty directories are skipped, and if both are skipped the list is created empty.
     * Once a list exists, the arguments are ignored and the existing instance is returned.
     */
    static public synchronized InstrumentList setupInstrumentList(boolean singleIPMode,
		    String primaryDir, String secondaryDir) throws InstrumentException
    {
	if ( instance_ == null )
	{
	    singleIPMode_ = singleIPMode;
	    Vector vTSFDirs = new Vector();

            if (primaryDir != null && primaryDir.length() > 0)
              vTSFDirs.addElement(primaryDir);
            if (secondaryDir != null && secondaryDir.length() > 0)
              vTSFDirs.addElement(secondaryDir);

	    String[] tsfDirs = new String[vTSFDirs.size()];

	    vTSFDirs.copyInto(tsfDirs);

	    setupInstrumentList(tsfDirs,".isf");
	}
	return instance_ ;
    }

    /**
     * Clears the current list, so the directories and the mode are read again.
     */
    static public void reloadInstrumentList(boolean singleIPMode,String primaryDir,String secondaryDir)
	 throws InstrumentException
    {
	resetInstrumentList();
	setupInstrumentList(singleIPMode, primaryDir, secondaryDir);
    }

    static public void resetInstrumentList()
    {
	instance_ = null ;
    }

    /*
     * Configure the list of installed instruments from a single directory.
     * Each sub-directory containing a default ISF file is loaded as an instrument package.
     */
    static public synchronized InstrumentList setupInstrumentList(String TSFDir, String packageExt)
	    throws InstrumentException
    {
	// When a list already exists, TSFDir does not replace it.
	if ( instance_ == null )
	{
	    String [] tsfDirs = new String[1] ;
	    tsfDirs[0] = TSFDir ;
	    setupInstrumentList(tsfDirs,packageExt) ;
	}
	return ( instance_ ) ;
    }


    /**
     * instance_ is assigned before the directories are read. If loading throws, instance_ is
     * cleared again, so a later setup call reads the directories anew.
     */
    static private synchronized InstrumentList setupInstrumentList(String [] tsfDirs, String packageExt)
	    throws InstrumentException
    {
	try
	{
	    if(instance_ == null)
	    {
		stdlog_.debug("MIPS InstrumentList getInstance(dirs, ext)") ;
		instance_ = InstrumentList.create() ;
		stdlog_.debug("Instrument directories listed: " + tsfDirs.length) ;

		String ipMode = (singleIPMode_)?"Single IP Mode":"Multiple IP Mode";

		// Directories that resolve to the same canonical path are read only once. For example, a
		// primary and a secondary directory naming the same folder through different paths are
		// loaded once.
		Hashtable uniqueNames = new Hashtable() ;
		for(int i = 0; i < tsfDirs.length; i++)
		{
		    String tsfDir = tsfDirs[i];

		    File folder = new File(tsfDir);
		    String canonicalName = folder.getCanonicalPath();
		    if(uniqueNames.get(canonicalName) != null)
			continue ;
		    uniqueNames.put(canonicalName,folder) ;

		    stdlog_.debug("Instrument directory[" + i + "]: " + tsfDir
			+ ", Using IP Versioning, " + ipMode);

		    String [] packages = (new File(tsfDir)).list();
		    if(packages == null)
			throw new IOException("Cannot read instrument directory " + tsfDir) ;

		    for(int j = 0; j < packages.length; j++)
		    {
			File subDir = new File(tsfDir + File.separator + packages[j]) ;
			// Only subdirectories holding default.isf are packages. Other entries are skipped
			// without a message.
			if(!subDir.isDirectory()) continue ;

			File pkgFile = new File(subDir, InstrumentList.defaultISF) ;
			if( !pkgFile.exists() ) continue ;
			Instrument instrument = null;
                        // A package directory whose name contains "VIMOS" anywhere becomes a
                        // MaskInstrument.
                        if ( packages[j].indexOf("VIMOS") != -1 )
                          instrument = new MaskInstrument(subDir.getPath(),pkgFile.getPath()) ;
			else
                          instrument = new Instrument(subDir.getPath(),pkgFile.getPath()) ;

			// A package with an invalid version is logged and skipped, and is not treated as an
			// error.
			if(instrument.hasValidVersion())
			{
			    stdlog_.debug("Adding Instrument " + instrument.getInstrumentName()
			     + " Version " + instrument.getVersion());

			    // A duplicate name and version makes putInstrument throw InstrumentException, which
			    // ends the whole load.
			    instance_.putInstrument(instrument) ;
			    instrument.initIndexFile();
			}
			else
			{
			    stdlog_.debug("Instrument Package " + instrument.getInstrumentName()
			     + " has an illegal version (" + instrument.getVersion()
			     + ") and will be ignored.");
			}
		    }
		}
	    }
	}

	catch(InstrumentException e)
	{
	    instance_ = null ;
	    throw e;
	}
	catch(IllegalArgumentException e)
	{
	    instance_ = null ;
	    throw new InstrumentException(e);
	}
	catch(IOException e)
	{
	    instance_ = null ;
	    throw new InstrumentException(e);
	}

	return ( instance_ ) ;
    }

    public void putInstrument(Instrument  instrument)
	throws InstrumentException
    {
	// Two-level map: the instrument name maps to a table of version string to Instrument.
	Hashtable versions = (Hashtable) instrumentList_.get(
		instrument.getInstrumentName()
	);

	if (versions == null)
	{
	    versions = new Hashtable();
	    instrumentList_.put(
		    instrument.getInstrumentName(), versions
	    );
	}


	// Versions are keyed by the string form of the version number.
	if(versions.get(
		new Float(instrument.getVersionNumber()).toString()) != null)
	{
	    Instrument old = getInstrument(
		instrument.getInstrumentName(),
		instrument.getVersionNumber()
	    );

            throw new InstrumentException(
                    "Instrument Package " + instrument.getInstrumentName()
					+ " version " + instrument.getVersion()
					+ " exists multiple times in the Instrument List\n"
					+ "     " + instrument.getTSFDirectory()+"\n"
					+ "     " + old.getTSFDirectory()

            );

	}
	// The key is the float's string form. For example, version 2 is stored under "2.0", so every
	// lookup must build its key the same way.
	versions.put(new Float(instrument.getVersionNumber()).toString(), instrument);
    }

    /** Get the instrument object for a specific version. If the version is negative
     * or single IP mode is on, the latest version is returned.
     */
    public Instrument getInstrument(String instName, float version)
    {
	stdlog_.debug("MIPS GetInstrument: " + instName + " version: " + version);
	Instrument rc = null;
	Hashtable versions = (Hashtable) instrumentList_.get(instName);
	if (versions != null){
	    // A negative version or single IP mode selects the highest version number by a linear
	    // scan. An unknown name, or a version with no exact match, returns null.
	    if (version < 0 || isInSingleIPMode()) {
		for(Enumeration e = versions.elements(); e.hasMoreElements(); ) {
		    Instrument tmp = (Instrument) e.nextElement();

		    if (rc == null || rc.getVersionNumber() < tmp.getVersionNumber()) {
			rc = tmp;
		    }
		}
	    } else {
		rc = (Instrument) versions.get(new Float(version).toString());
	    }
	}

        if ( rc == null )
            stdlog_.debug("MIPS GetInstrument: rc == null") ;
        else
            stdlog_.debug("MIPS GetInstrument: rc != null") ;

	return rc;
    }


    /** Attempts to find the instrument for the specific directory we passed in
     by comparing directory paths.
     Return null if not found.
     */
    public Instrument findInstrumentByDirectory(File foundDir) {
        // ** Loop through all the instruments and compare both the directory
        // ** and its canonical form.
        Instrument[] installedInstruments = this.getInstrumentList();
	Instrument theISF = null;
        if (installedInstruments != null) {
            for (int i=0; i < installedInstruments.length; i++) {
                File tsfDirFile = new File(installedInstruments[i].getTSFDirectory());
		File canonicalTSFDir = null;
		try {
		    canonicalTSFDir = new File(tsfDirFile .getCanonicalPath());
		} catch (Exception e){
		    e.printStackTrace();
		}


                // ** If either match, return the appropriate installed instrument
                if (tsfDirFile.equals(foundDir) || ((canonicalTSFDir != null) && canonicalTSFDir.equals(foundDir)) ) {
                    return installedInstruments[i];
               }

            }
        }
        // ** If we got here.. it has not that installed ISF yet.
        return theISF;
    }

    /**
     * Drops the name entry when its last version is removed, so each listed name always has at
     * least one version. Returns null when nothing matched.
     */
    public Instrument removeInstrument(String instName, float version) {
        Instrument rc=  null;
        Hashtable versions = (Hashtable)instrumentList_.get(instName);
        if(versions != null) {
            rc = (Instrument)versions.remove(new Float(version).toString());
            if(versions.size() == 0)
                instrumentList_.remove(instName);
        }
        return rc;
        }

    /** Return the paramater description set for the lastest revision
     * of the named instrument
     */
    public Instrument getInstrument(String instName) {
        // -1 selects the latest version.
        return getInstrument(instName, -1);
    }

    public static boolean isInSingleIPMode() {
        return singleIPMode_;
    }

    /**
     * Returns null rather than an empty array when no list instance exists. The order follows
     * Hashtable enumeration and is not defined.
     */
    public Instrument[] getInstrumentList()
    {
	Instrument [] rc = null ;
	if(instance_ == null || instrumentList_ == null)
	    return rc ;
	Vector vers =  new Vector() ;
	for(Enumeration f = instrumentList_.elements(); f.hasMoreElements(); )
	{
	    Hashtable key = (Hashtable) f.nextElement();
	    for(Enumeration e = key.elements(); e.hasMoreElements(); )
	    {
		vers.addElement(e.nextElement()) ;
	    }
	}
	rc = new Instrument[vers.size()] ;
	for(int i = 0; i < vers.size(); i++)
	    rc[i] = (Instrument) vers.elementAt(i) ;
	return rc ;
    }

    public boolean instrumentExists(String instName){
	return instrumentExists(instName, -1);
    }

    public boolean instrumentExists(String instName, float version){
        return getInstrument(instName, version) != null;
    }

    /**
     * Order is not defined.
     */
    public String[] getInstrumentNames(){
        String[] rc = new String[instrumentList_.size()];
        Enumeration e = instrumentList_.keys();
        for(int i =0; i < instrumentList_.size(); i++){
            rc[i] = (String)e.nextElement();
        }
        return rc;
    }

    /**
     * Get a list of all telescope names
     */
    public String[] getTelescopeNames(){
	Enumeration         e = instrumentList_.keys();
        Vector              v = new Vector();

        for(int i =0; i < instrumentList_.size(); i++)
	{
	    // Uses the telescope of the latest version of each instrument. The result depends on every
	    // listed name having a version, which removeInstrument keeps true.
	    String name = (getInstrument((String)e.nextElement())).getTelescopeName() ;
	    if(!v.contains(name)) v.addElement(name) ;
        }
	String [] rc = new String[v.size()];
	v.copyInto(rc);
        return rc;
    }

	/**
	 * Removes any existing entry with the same name and version first, so putInstrument does not
	 * throw a duplicate error. If initIndexFile throws, the old entry has already been removed.
	 */
	public void insertInstrument(Instrument newVersion)
	    throws java.io.IOException, InstrumentException
    {
	this.removeInstrument(
		newVersion.getInstrumentName(), newVersion.getVersionNumber()
	);
	newVersion.initIndexFile();
	this.putInstrument(newVersion);
    }

    private static InstrumentList create() {

        InstrumentList _instance;
        // A custom factory, when set, takes precedence over the default.
        if (ilFactory_ != null) {
            stdlog_.debug("Creating InstrumentList from Custom Factory.");
            _instance = ilFactory_.getInstrumentList();
        } else {
            stdlog_.debug("Creating InstrumentList from Default Factory.");
            _instance = (new DefaultInstrumentListFactory()).getInstrumentList();
        }
        return _instance;
    }

    /**
     * Affects only the next list created. An existing instance is unchanged.
     */
    public static void setInstrumentListFactory(InstrumentListFactory factory) {
        ilFactory_ = factory;
    }

   public static InstrumentListFactory getInstrumentListFactory() {
      return (ilFactory_);
  }
}
