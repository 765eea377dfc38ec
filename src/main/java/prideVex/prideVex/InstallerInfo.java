package prideVex.prideVex;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the install directory and version from the registry under HKEY_LOCAL_MACHINE.
 */
public class InstallerInfo {
	public static String Regx64 = "SOFTWARE\\Wow6432Node\\HITACHI\\";
	public static String Regx86 = "SOFTWARE\\HITACHI\\";

/**
 *
 * This method retrieves the installaion directory of the given product name.
 *
 * @param pName
 * product name
 *
 * @param baseReg
 * The registry path where this product is installed.
 *
 * @return
 * The installation directory of the product.
 *
 * @throws IllegalArgumentException
 *
 * @throws IllegalAccessException
 *
 * @throws InvocationTargetException
 *
 */
	@SuppressWarnings("static-access")		//for WinReg
	public static String instDir(String pName, String baseReg) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		String BaseKey;
		List<String> verSubKey = new ArrayList<String>();
		List<String> pathSubKey = new ArrayList<String>();
		String pathReg;
		String path;
		String prodName;

		// The database product has no registry key of its own and uses the main server's key.
		if(pName.equals(ProductName.hcmdServDb)) {
			prodName = ProductName.hcmdServ;
		} else {
			prodName =pName;
		}

		if(pName.equals(ProductName.licServ) || pName.equals(ProductName.htnmDc)) {
			BaseKey = baseReg + "Hitachi Command Director\\" + prodName.substring(25) + "\\";			// substring(25) skips the "Hitachi Command Director " prefix
		} else {
			BaseKey = baseReg + prodName + "\\";
		}

		String pathValue;
		if(pName.equals(ProductName.hdc)) {
			pathValue = "Path";
		} else {
			pathValue = "Path00";
		}

		// -2147483646 : HKEY_LOCAL_MACHINE
		verSubKey = WinReg.readStringSubKeys((-2147483646), BaseKey);
		// Takes the first version subkey. If the list is empty, get(0) throws
		// IndexOutOfBoundsException.
		String verEx = BaseKey + verSubKey.get(0);
		pathSubKey = WinReg.readStringSubKeys((-2147483646), verEx);
		// The path comes from the first subkey under the version key. The value name is "Path" for
		// hdc and "Path00" for every other product.
		pathReg = verEx + "\\" + pathSubKey.get(0);
		path = WinReg.readString((-2147483646), pathReg, pathValue);
		return path;
	}

/**
 *
 * This method retrieves the product version of the given product name.
 *
 * @param pName
 * product name
 *
 * @param baseReg
 * The registry path where this product is installed.
 *
 * @return
 * The version of the product.
 *
 * @throws IllegalArgumentException
 *
 * @throws IllegalAccessException
 *
 * @throws InvocationTargetException
 *
 */
	@SuppressWarnings("static-access")		//for WinReg
	public static String prodVer(String pName, String baseReg) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		String BaseKey;
		List<String> subVer = new ArrayList<String>();
		String verMajor;
		String verMinor;
		String verUp;
		String patch;
		String prodName;

		if(pName.equals(ProductName.hcmdServDb)) {
			prodName = ProductName.hcmdServ;
		} else {
			prodName =pName;
		}

		if(pName.equals(ProductName.licServ) || pName.equals(ProductName.htnmDc)) {
			BaseKey = baseReg + "Hitachi Command Director\\" + prodName.substring(25) + "\\";			// substring(25) skips the "Hitachi Command Director " prefix
		} else {
			BaseKey = baseReg + prodName + "\\";
		}

		// -2147483646 : HKEY_LOCAL_MACHINE
		subVer = WinReg.readStringSubKeys((-2147483646), BaseKey);
		// Assumes a version subkey of at least four characters. For example, "0812" gives major
		// "08", minor "1" and up "2".
		String verEX = subVer.get(0);

		verMajor = verEX.substring(0, 2);
		verMinor = verEX.substring(2, 3);
		verUp = verEX.substring(3, 4);

		if(pName.equals(ProductName.hcmdRae)) {
			// The hcmdRae product has no Patch value in the shown lookup, so "00" is used.
			patch = "00";
		} else {
			patch = WinReg.readString(-2147483646, BaseKey + verEX, "Patch");
		}

		// Parsing and reprinting drops leading zeros, so "08" becomes "8". With patch "03xx" the
		// result is "8.1.2-03".
		int x =Integer.parseInt(verMajor);
		verMajor = String.valueOf(x);

		String version = verMajor + "." + verMinor + "." + verUp + "-" + patch.substring(0, 2);

		return version;
	}
}
