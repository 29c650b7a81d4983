/*
 * A serializable version made of major and minor numbers plus a label. It is ordered by major
 * number, then minor number, then the label's string order. compareTo casts its argument to
 * Version and delegates to compareVersion.
 */
package com.qihoo360.bang;

import java.io.Serializable;

public class Version implements Serializable,Comparable{
	private static final long serialVersionUID = 1L;
	private int majorVersion;
	private int minorVersion;
	private String label;
	@Override
	public int compareTo(Object another) {
		return this.compareVersion((Version)another);
	}

    public Version(int major,int minor,String label){
        this.majorVersion = major;
        this.minorVersion = minor;
        this.label = label;
    }
    public Version(){}
	public int getMajorVersion() {
		return majorVersion;
	}
	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}
	public int getMinorVersion() {
		return minorVersion;
	}
	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	
	public int compareVersion(Version ver) {
		if( ver== null )return 1; // null smaller then valid version object
        int result = -1;
        // Example: 1.2 against 1.5 gives -3, and 2.0 against 1.9 gives 1. With equal numbers the
        // labels are compared as strings, and a null own label gives -1.
        if ( majorVersion == ver.majorVersion )
        {
        	if( minorVersion == ver.minorVersion )
          {
              result =  ( label != null ) ? label.compareTo(ver.label): -1 ;

          }
        	else result = minorVersion-ver.minorVersion;
        }
        else
        {
        	result = majorVersion-ver.majorVersion;
        }
        return result;
    }
	
	public String toString(){
		// Example output: "Version : 1 . 1 label" printed without spaces around the dot, i.e.
		// major, a dot, minor, a space, then the label.
		return String.format("Version : %d.%d %s", majorVersion, minorVersion, label);
	}
	
}
