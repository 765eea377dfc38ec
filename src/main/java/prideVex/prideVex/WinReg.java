package prideVex.prideVex;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * Reads subkey names and string values from the Windows registry. It calls the JDK's own registry
 * natives, which the class of Preferences.userRoot() (java.util.prefs.WindowsPreferences on a
 * Windows JDK) declares as private static methods.
 */
public class WinReg {
	private static final int KEY_READ = 0x20019;
	private static final int REG_SUCCESS = 0;

	/**
	 *
	 * Returns the names of the subkeys directly under the key, in the order the registry
	 * enumerates them.
	 *
	 * @param hkey root key, such as -2147483646 for HKEY_LOCAL_MACHINE
	 * @param key path of the key under hkey
	 * @return the subkey names, or an empty list when the key has none or cannot be opened
	 */
	public static List<String> readStringSubKeys(int hkey, String key) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		List<String> results = new ArrayList<String>();
		long[] handles = openKey(hkey, key);
		if(handles[1] != REG_SUCCESS) {
			return results;
		}
		try {
			// {subkey count, error code, value count, longest subkey name, longest value name}
			long[] info = (long[]) registryMethod("WindowsRegQueryInfoKey", long.class).invoke(null, handles[0]);
			Method enumKey = registryMethod("WindowsRegEnumKeyEx", long.class, int.class, int.class);
			for(int i = 0; i < info[0]; i++) {
				byte[] name = (byte[]) enumKey.invoke(null, handles[0], i, (int) info[3] + 1);
				results.add(fromCstr(name));
			}
		} finally {
			closeKey(handles[0]);
		}
		return results;
	}

	/**
	 *
	 * Returns a string value of the key.
	 *
	 * @param hkey root key, such as -2147483646 for HKEY_LOCAL_MACHINE
	 * @param key path of the key under hkey
	 * @param valueName name of the value
	 * @return the value, or null when the key or the value is missing
	 */
	public static String readString(int hkey, String key, String valueName) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		long[] handles = openKey(hkey, key);
		if(handles[1] != REG_SUCCESS) {
			return null;
		}
		try {
			byte[] value = (byte[]) registryMethod("WindowsRegQueryValueEx", long.class, byte[].class).invoke(null, handles[0], toCstr(valueName));
			return value == null ? null : fromCstr(value);
		} finally {
			closeKey(handles[0]);
		}
	}

	/**
	 * Returns {handle, error code}. The int hkey widened to long is the handle Windows knows.
	 */
	private static long[] openKey(int hkey, String key) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		return (long[]) registryMethod("WindowsRegOpenKey", long.class, byte[].class, int.class).invoke(null, (long) hkey, toCstr(key), KEY_READ);
	}

	private static void closeKey(long handle) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		registryMethod("WindowsRegCloseKey", long.class).invoke(null, handle);
	}

	private static Method registryMethod(String name, Class<?>... parameterTypes) {
		try {
			Method m = Preferences.userRoot().getClass().getDeclaredMethod(name, parameterTypes);
			m.setAccessible(true);
			return m;
		} catch (NoSuchMethodException nsme) {
			throw new IllegalArgumentException("The registry cannot be read: " + name, nsme);
		}
	}

	// Names and paths go to the natives NUL-terminated, and values come back NUL-terminated.
	private static byte[] toCstr(String str) {
		return (str + "\0").getBytes();
	}

	private static String fromCstr(byte[] cstr) {
		return new String(cstr, 0, cstr.length - 1);
	}
}
