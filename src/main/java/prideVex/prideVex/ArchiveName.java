/*
 * Holds the log directory names that archiving and dividing use; each name plus ".zip" is the
 * archive that FileArchive writes and DivideFile later splits.
 */
package prideVex.prideVex;

public class ArchiveName {
	public static String hcmdServ	= "HCmDServ";
	public static String hcmdServDb	= "HCmDServDB";
	public static String hcmdServCol= "HCmDServCollector";
	public static String hcmdServBkUp= "HCmDServBackUp";
	public static String hdc		= "HCmDHDC";
	public static String htnmDc		= "HCmDHTnMDC";
	public static String licServ	= "HCmDLicServ";
	public static String hcmdRae	= "HCmDRae";
}
