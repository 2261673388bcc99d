/*
 * Swing file-chooser filter that accepts directories only, with a description the chooser shows.
 */
package org.renvivel.ohs.phrs.common;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
   Filter to select only directories
*/
public class DirectoryFileFilter extends FileFilter{

  private  String desc = "Directory";

  /**
   * A null description keeps the default "Directory".
   */
  public DirectoryFileFilter(String desc){
        if(desc!=null){
            this.desc = desc;
        }
  }

  /**
   * A null file and any plain file are rejected.
   */
  public boolean accept(File f){
    boolean result = false;

     if( f != null ) {

      if( f.isDirectory()) {

          result = true;
      }
      else {

          result = false;
      }
    }

    return result;
  }

  public String getDescription() {
    return desc;
  }

}
