/*
 * Serializable record of a readme: status code, version, check-in flag, instrument version,
 * history entries and a set of attributes that createReadme builds for an instrument. The
 * attributes feed toAttributesXMLString, which renders them as XML, and verifyReport, which lists
 * those whose verify() reports them undefined or invalid. The file details and comments are
 * transient, so they come back null after deserialization.
 */
package org.renvivel.ohs.dfs;

import java.io.Serializable;

import org.renvivel.ohs.core.utilities.AssocList;
import org.renvivel.ohs.instruments.Instrument;
import org.renvivel.ohs.instruments.ReadmeAttribute;
import org.renvivel.ohs.instruments.ReadmeAttributesFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class Readme implements Serializable
{
    private static final long serialVersionUID = -4378250031958131400L;
    public static final String DEFINED_STATUS = "D";
    public static final String CHECKEDOUT_STATUS = "P";
    public static final String ACCEPTED_STATUS = "+";
    public static final String REJECTED_STATUS = "-";
    private String status;
    /**
     * Offers only the rejected and accepted codes, each paired with a display label.
     */
    public static final AssocList statusValues_ = new AssocList()
            .add("(-)Rejected", REJECTED_STATUS)
            .add("(+)Accepted", ACCEPTED_STATUS);
    private int version;
    private boolean checkedIn = false;
    private float ipVersion_;
    private ReadmeHistory[] readmeHistoryItems;
    private transient USDReadmeDatails usdReadmeFileDetails;
    private transient CommentDetails[] commentArray;
    private ReadmeAttribute[] readmeAttributes_;

    public Readme(float ipVersion)
    {
        this.ipVersion_ = ipVersion;
    }

    public ReadmeAttribute[] getRedmeAttributes()
    {
        // Returns an empty array when unset, but toAttributesXMLString and verifyReport read the
        // field directly and need it set, as createReadme does.
        if (readmeAttributes_ == null)
        {
            return new ReadmeAttribute[0];
        }
        return readmeAttributes_;
    }

    public void setRedmeAttributes(ReadmeAttribute[] readmeAttributes)
    {
        readmeAttributes_ = readmeAttributes;
    }

    public String toAttributesXMLString()
    {
        Element root = new Element("Readme");
        Document doc = new Document(root);
        doc.setRootElement(root);
        // Each attribute becomes an element named after it, holding Label then Data in that order;
        // the attribute name must be a legal XML element name for JDOM to accept it.
        for (int i = 0; i < readmeAttributes_.length; i++)
        {
            Element e = new Element(readmeAttributes_[i].getName());
            Element label = new Element("Label");
            label.setText(readmeAttributes_[i].getReadmeConfig().getLabel());
            Element data = new Element("Data");
            data.setText(readmeAttributes_[i].getValue());
            e.addContent(0, label);
            e.addContent(1, data);
            root.addContent(e);
        }
        XMLOutputter out = new XMLOutputter();
        // Pretty format indents the output and puts each element on its own line.
        Format f = Format.getPrettyFormat();
        out.setFormat(f);
        return out.outputString(doc);
    }

    public String verifyReport()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < readmeAttributes_.length; i++)
        {
            String tmp = readmeAttributes_[i].verify();
            // Only the exact results "Not Defined" and "INVALID" add a line; any other result
            // counts as passing, so the report is empty when every attribute passes.
            if (tmp.equals("Not Defined"))
            {
                sb.append("ERROR Not Defined:- "
                        + readmeAttributes_[i].getReadmeConfig().getLabel()
                        + "\n");
            }
            if (tmp.equals("INVALID"))
            {
                sb.append("ERROR Invalid Data:- "
                        + readmeAttributes_[i].getReadmeConfig().getLabel()
                        + "\n");
            }
        }
        return sb.toString();
    }

    public boolean isCheckedIn()
    {
        return checkedIn;
    }

    public void setCheckedIn(boolean b)
    {
        checkedIn = b;
    }

    public float getIpVersion()
    {
        return ipVersion_;
    }

    public void setIpVersion(float ipVersion)
    {
        this.ipVersion_ = ipVersion;
    }

    public ReadmeHistory[] getReadmeHistoryItems()
    {
        if (readmeHistoryItems == null)
        {
            return new ReadmeHistory[0];
        }
        return readmeHistoryItems;
    }

    public void setReadmeHistoryItems(ReadmeHistory[] readmeHistoryItems)
    {
        this.readmeHistoryItems = readmeHistoryItems;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public USDReadmeDatails getUsdReadmeFileDetails()
    {
        return usdReadmeFileDetails;
    }

    public void setUsdReadmeFileDetails(USDReadmeDatails usdReadmeFileDetails)
    {
        this.usdReadmeFileDetails = usdReadmeFileDetails;
    }

    public CommentDetails[] getCommentArray()
    {
        return commentArray;
    }

    public void setCommentArray(CommentDetails[] commentArray)
    {
        this.commentArray = commentArray;
    }

    public static Readme createReadme(Instrument i)
    {
        // The readme takes the instrument's version number as its ipVersion and its attributes
        // from the factory; status, version and history stay unset.
        Readme readme = new Readme(i.getVersionNumber());
        ReadmeAttribute[] readmeAtts = ReadmeAttributesFactory
                .createReadmeAttributes(i);
        readme.setRedmeAttributes(readmeAtts);
        return readme;
    }
}
