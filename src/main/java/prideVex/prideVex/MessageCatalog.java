/*
 * Holds error message prefixes printed to standard error, each followed by the offending value:
 * from main, the parameter count, architecture, product or mode argument; elsewhere, the path that
 * failed.
 */
package prideVex.prideVex;

public class MessageCatalog {
	public static String errRAS0200 = "ERR_RAS0200 Invalid command parameters. Do not execute the command manually. If you encounter this error, please report to the support team: ";
	public static String errRAS0201 = "ERR_RAS0201 Invalid command parameters. Do not execute the command manually. If you encounter this error please report to the support team: ";
	public static String errRAS0202 = "ERR_RAS0202 Invalid command parameters. Do not execute the command manually. If you encounter this error please report to the support team: ";
	public static String errRAS0203 = "ERR_RAS0203 Invalid command parameters. Do not execute the command manually. If you encounter this error please report to the support team: ";
	/**
	 * Followed by the zip entry name, which is null if opening the file failed before the name was
	 * computed.
	 */
	public static String errRAS0204 = "ERR_RAS0204 Error in archiving file. Please send files in destination directory to support team.: ";
	public static String errRAS0205 = "ERR_RAS0205 Error in creating divided file. Please send zipped files to support team.: ";
	public static String errRAS0206 = "ERR_RAS0206 Error in collecting log files. Please send files in destination directory to support team.: ";
}
