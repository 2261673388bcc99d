package org.renvivel.ohs.instruments;

import java.io.IOException;
import java.util.Hashtable;

import org.renvivel.ohs.core.utilities.OHSConfig;

/**
 * The parameter description set of one instrument package, read from the package's default.isf.
 * Each line of the ISF holds a key and a value in double quotes; lines starting with # are
 * comments. A list value holds names separated by spaces.
 * <pre>
 * INSTRUMENT.NAME        "IMAGER"
 * INSTRUMENT.VERSION     "2.1"          a positive number, or the package is skipped
 * INSTRUMENT.TELESCOPE   "UT1"
 * INSTRUMENT.PARAMETERS  "DET.BINX INS.MODE"   the parameter names, in order
 * PARAM.DET.BINX.TYPE    "integer"      integer, number, numlist, intlist, intrect, pixel, coord,
 *                                       keyword, keywordlist, string, boolean, file, filename,
 *                                       paramfile
 * PARAM.DET.BINX.DEFAULT "1"            NODEFAULT when left out
 * PARAM.DET.BINX.RANGE   "1..4"         min..max for numbers, the allowed words for keywords
 * INSTRUMENT.README      "PI NIGHTS"    the readme attribute names, in order
 * README.PI.LABEL        "Principal investigator"
 * README.PI.TYPE         "string"       string (when left out), integer or float
 * README.PI.MAXLEN       "40"           no limit when left out
 * README.PI.VALUES       "A B"          the allowed values, any when left out
 * README.PI.COMPULSORY   "true"         false when left out
 * </pre>
 */
public class Instrument
{
    private String tsfDirectory_;
    private OHSConfig isf_ = new OHSConfig();
    private Hashtable parameters_ = new Hashtable();

    /**
     * Reads the name, version and telescope from the ISF. The parameters are indexed by
     * initIndexFile.
     */
    public Instrument(String tsfDirectory, String isfPath) throws IOException
    {
        tsfDirectory_ = tsfDirectory;
        isf_.addParamfile(isfPath);
    }

    public boolean hasValidVersion()
    {
        try
        {
            return getVersion() != null && getVersionNumber() > 0;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    public String getInstrumentName()
    {
        return isf_.getValue("INSTRUMENT.NAME");
    }

    public String getVersion()
    {
        return isf_.getValue("INSTRUMENT.VERSION");
    }

    public float getVersionNumber()
    {
        return Float.parseFloat(getVersion());
    }

    public String getTelescopeName()
    {
        return isf_.getValue("INSTRUMENT.TELESCOPE");
    }

    public String getTSFDirectory()
    {
        return tsfDirectory_;
    }

    OHSConfig getISF()
    {
        return isf_;
    }

    /**
     * Builds the parameters of the package from their descriptions in the ISF.
     * @throws IOException when a parameter has no type or one that is not known
     */
    public void initIndexFile() throws IOException
    {
        String[] names = split(isf_.getValue("INSTRUMENT.PARAMETERS"));
        for (int i = 0; i < names.length; i++)
        {
            OHSConfig pd = isf_.getSubConfig("PARAM." + names[i]);
            String type = pd.getValue("TYPE");
            String def = pd.getValue("DEFAULT");
            Parameter p = (type == null) ? null : CreateParam.Create(
                    new ParamMetaData(names[i], type, (def == null) ? "NODEFAULT" : def, pd.getValue("RANGE")));
            if (p == null)
            {
                throw new IOException("Parameter " + names[i] + " of " + getInstrumentName()
                        + " has an unknown type: " + type);
            }
            parameters_.put(names[i], p);
        }
    }

    /** @return the parameter, or null when the package has none of that name */
    public Parameter getParameter(String name)
    {
        return (Parameter)parameters_.get(name);
    }

    /** @return the words of a list value, none for null */
    static String[] split(String list)
    {
        return (list == null || list.trim().length() == 0) ? new String[0] : list.trim().split("\\s+");
    }
}
