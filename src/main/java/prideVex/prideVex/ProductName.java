/*
 * Holds the product names that main maps from command arguments; they select archives and build
 * the registry keys that InstallerInfo reads.
 */
package prideVex.prideVex;

public class ProductName {
	public static String hcmdServ	= "Hitachi Command Director";
	public static String hcmdServDb	= "Hitachi Command Director Data Base";
	public static String hdc		= "HCmD Host Collector";
	public static String htnmDc		= "Hitachi Command Director HTnM Data Collector";
	public static String licServ	= "Hitachi Command Director License Server";
	public static String hcmdRae	= "Agent for RAID Extension";
}
