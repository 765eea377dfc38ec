import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

/**
 * Stand-in for the Windows registry on a machine that has none. Selected with
 * -Djava.util.prefs.PreferencesFactory=RegistryPreferencesFactory, its root declares the five
 * registry natives WinReg reaches by reflection, and answers them from the registry export file
 * named by -Dwinreg.file: [HKEY_LOCAL_MACHINE\...] key lines followed by "Name"="value" lines,
 * with \\ in a value for one backslash. Only HKEY_LOCAL_MACHINE is known.
 */
public class RegistryPreferencesFactory implements PreferencesFactory {
	private static final Preferences root = new RegistryPreferences();

	public Preferences userRoot() {
		return root;
	}

	public Preferences systemRoot() {
		return root;
	}

	static class RegistryPreferences extends AbstractPreferences {
		private static final long HKEY_LOCAL_MACHINE = -2147483646L;
		private static final long ERROR_FILE_NOT_FOUND = 2;
		private static final String KEY_PREFIX = "HKEY_LOCAL_MACHINE\\";

		/** key path -> its values, with keys compared case-insensitively as the registry does */
		private static Map<String, Map<String, String>> keys = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		private static final Map<Long, String> openKeys = new HashMap<>();
		private static long nextHandle = 1;

		RegistryPreferences() {
			super(null, "");
		}

		private static synchronized long[] WindowsRegOpenKey(long hKey, byte[] subKey, int securityMask) {
			keys = readExport();
			String parent = hKey == HKEY_LOCAL_MACHINE ? "" : openKeys.get(hKey);
			if(parent == null) {
				return new long[] {0, ERROR_FILE_NOT_FOUND};
			}
			String path = ((parent.isEmpty() ? "" : parent + "\\") + cstr(subKey)).replaceAll("\\\\+$", "");
			if(!keys.containsKey(path)) {
				return new long[] {0, ERROR_FILE_NOT_FOUND};
			}
			openKeys.put(nextHandle, path);
			return new long[] {nextHandle++, 0};
		}

		private static synchronized int WindowsRegCloseKey(long hKey) {
			openKeys.remove(hKey);
			return 0;
		}

		private static synchronized byte[] WindowsRegQueryValueEx(long hKey, byte[] valueName) {
			String value = keys.get(openKeys.get(hKey)).get(cstr(valueName));
			return value == null ? null : (value + "\0").getBytes();
		}

		private static synchronized long[] WindowsRegQueryInfoKey(long hKey) {
			List<String> subKeys = subKeys(openKeys.get(hKey));
			Map<String, String> values = keys.get(openKeys.get(hKey));
			return new long[] {subKeys.size(), 0, values.size(), longest(subKeys), longest(values.keySet())};
		}

		private static synchronized byte[] WindowsRegEnumKeyEx(long hKey, int subKeyIndex, int maxKeyLength) {
			return (subKeys(openKeys.get(hKey)).get(subKeyIndex) + "\0").getBytes();
		}

		/** The names directly under the key, sorted case-insensitively. */
		private static List<String> subKeys(String path) {
			List<String> names = new ArrayList<>();
			for(String key : keys.keySet()) {
				if(key.regionMatches(true, 0, path + "\\", 0, path.length() + 1) && key.indexOf('\\', path.length() + 1) < 0) {
					names.add(key.substring(path.length() + 1));
				}
			}
			names.sort(String.CASE_INSENSITIVE_ORDER);
			return names;
		}

		private static long longest(Iterable<String> names) {
			int max = 0;
			for(String name : names) {
				max = Math.max(max, name.length());
			}
			return max;
		}

		private static String cstr(byte[] bytes) {
			String str = new String(bytes);
			return str.endsWith("\0") ? str.substring(0, str.length() - 1) : str;
		}

		/** Reads the export file anew, so a test can write its own; a key's parents are known from it. */
		private static Map<String, Map<String, String>> readExport() {
			Map<String, Map<String, String>> read = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			Map<String, String> values = null;
			try {
				for(String line : Files.readAllLines(Paths.get(System.getProperty("winreg.file")))) {
					line = line.trim();
					if(line.startsWith("[" + KEY_PREFIX) && line.endsWith("]")) {
						String path = line.substring(KEY_PREFIX.length() + 1, line.length() - 1);
						for(int i = path.indexOf('\\'); i > 0; i = path.indexOf('\\', i + 1)) {
							read.computeIfAbsent(path.substring(0, i), k -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
						}
						values = read.computeIfAbsent(path, k -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
					} else if(line.startsWith("[")) {
						values = null;
					} else if(values != null && line.startsWith("\"") && line.contains("\"=\"") && line.endsWith("\"")) {
						int eq = line.indexOf("\"=\"");
						values.put(line.substring(1, eq), line.substring(eq + 3, line.length() - 1).replace("\\\\", "\\"));
					}
				}
			} catch (IOException ioe) {
				throw new UncheckedIOException(ioe);
			}
			return read;
		}

		// This root only carries the registry natives; it holds no preferences of its own.
		protected void putSpi(String key, String value) {
			throw new UnsupportedOperationException();
		}

		protected String getSpi(String key) {
			return null;
		}

		protected void removeSpi(String key) {
		}

		protected void removeNodeSpi() {
		}

		protected String[] keysSpi() {
			return new String[0];
		}

		protected String[] childrenNamesSpi() {
			return new String[0];
		}

		protected AbstractPreferences childSpi(String name) {
			throw new UnsupportedOperationException();
		}

		protected void syncSpi() {
		}

		protected void flushSpi() {
		}
	}
}
