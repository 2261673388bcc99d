/*
 * Holds one instrument package record: the name, the version, who added it and when, a comment,
 * and the package file contents as bytes. Plain getters and setters expose each field, and no
 * value is validated.
 */
package org.renvivel.ohs.instruments;

public class InstrumentPackage

{
	private String	instName_ ;
	private float	version_ ;
	private String	addedBy_ ;
	private long	addedDate_ ;
	private String	comment_ ;
	private byte [] instPackage_ ;

    /**
     * Sets only the name and version; the other fields keep their defaults, which are null, and
     * zero for the date.
     */
    public InstrumentPackage(String name, float version)
	{
	instName_ = name;
	version_ = version;
	}

    public InstrumentPackage(String name, float version,
		 String addedBy, long dateAdded,
		 String comment, byte [] instPackage)
	{
	instName_ = name;
	version_  = version;
	addedBy_ = addedBy;
	addedDate_ = dateAdded;
	comment_   = comment;
	instPackage_ = instPackage;
	}

    /**
     * The copy shares the same byte array as ip rather than cloning it, so changing the array's
     * contents affects both objects.
     */
    public InstrumentPackage(InstrumentPackage ip)
        {
            instName_ = ip.instName_ ;
            version_  = ip.version_ ;
            addedBy_ = ip.addedBy_ ;
            addedDate_ = ip.addedDate_ ;
            comment_   = ip.comment_ ;
            instPackage_ = ip.instPackage_ ;
        }


     public void setInstName  (String Name   ) { instName_ = Name; }
     public void setVersion   (float Version  ) { version_  = Version; }
     public void setAddedBy   (String Name   ) { addedBy_ = Name ;   }
     public void setDateAdded (long   Date   ) { addedDate_ = Date ;  }
     public void setComment   (String Comment) { comment_   = Comment; }
     public void setInstPackageFile(byte [] File)  { instPackage_ = File; }

     public String getInstName     ()  { return instName_ ; }
     public float  getVersion      ()  { return version_ ; }
     public String getAddedBy      ()  { return addedBy_ ; }
     public long   getDateAdded    ()  { return addedDate_ ; }
     public String getComment      ()  { return comment_ ; }
     /**
      * Returns the stored array itself, so a caller that changes it also changes the contents this
      * object holds.
      */
     public byte[] getInstPackageFile()  { return instPackage_ ; }


}
