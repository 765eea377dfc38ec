/*
 * Drives HcmdRasTool.main with the arguments a user would type. run captures standard output and
 * error. registry writes an export file and points the winreg.file property at it. Tests cover
 * argument checks, versions built from the registry, one zip per collected folder for each
 * product, many copy failures, a missing registry key, and an output folder that cannot be made.
 */
package prideVex.prideVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Runs the tool as a user does, through HcmdRasTool.main, on this machine's stand-ins for the
 * Windows registry, cmd.exe and xcopy (stubs/).
 */
class HcmdRasToolTest {
	@TempDir
	Path tmp;
	String out;
	String err;

	/**
	 * Swaps System.out and System.err for buffers around main, and restores them in finally so an
	 * exception does not leave later tests redirected.
	 */
	private void run(String... args) throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ByteArrayOutputStream e = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		PrintStream stderr = System.err;
		System.setOut(new PrintStream(o, true));
		System.setErr(new PrintStream(e, true));
		try {
			HcmdRasTool.main(args);
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
		}
		out = o.toString();
		err = e.toString();
	}

	/** Writes the registry export the stand-in reads: each entry is a key line, then its values. */
	private void registry(String... lines) throws Exception {
		Path reg = tmp.resolve("registry.reg");
		List<String> text = new ArrayList<>();
		for(String line : lines) {
			// Lines starting with a quote are value lines kept as written; any other line is a key
			// path wrapped as [HKEY_LOCAL_MACHINE\path].
			text.add(line.startsWith("\"") ? line : "[HKEY_LOCAL_MACHINE\\" + line + "]");
		}
		Files.write(reg, text);
		// The property is reset on every call, so the last registry call in a test decides what
		// the tool reads.
		System.setProperty("winreg.file", reg.toString());
	}

	private static void write(Path file, String text) throws Exception {
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}

	@Test
	void wrongArgumentsGiveTheirOwnMessageAndNothingRuns() throws Exception {
		String ras = tmp.resolve("ras").toString();
		// Each row is the expected message followed by the arguments: only three arguments,
		// bitness 16, unknown product HCMD, and mode X; each message ends with the offending
		// value.
		String[][] cases = {
				{MessageCatalog.errRAS0200 + "3", "HCMDSERV", "64", "D"},
				{MessageCatalog.errRAS0201 + "16", "HCMDSERV", "16", "D", ras},
				{MessageCatalog.errRAS0202 + "HCMD", "HCMD", "64", "D", ras},
				{MessageCatalog.errRAS0203 + "X", "HCMDSERV", "64", "X", ras}};
		for(String[] c : cases) {
			String[] args = new String[c.length - 1];
			System.arraycopy(c, 1, args, 0, args.length);
			run(args);
			assertEquals(c[0] + System.lineSeparator(), err);
			assertEquals("", out);
			// No ras folder afterwards shows the arguments are rejected before anything is
			// created.
			assertFalse(Files.exists(tmp.resolve("ras")));
		}
	}

	@Test
	void versionIsBuiltFromTheVersionKeyAndPatch() throws Exception {
		registry(InstallerInfo.Regx64 + "Hitachi Command Director\\0812", "\"Patch\"=\"03xx\"",
				InstallerInfo.Regx64 + "Hitachi Command Director\\License Server\\1020", "\"Patch\"=\"01\"",
				InstallerInfo.Regx64 + "Agent for RAID Extension\\0900",
				InstallerInfo.Regx86 + "Hitachi Command Director\\0711", "\"Patch\"=\"05\"");
		// The version key 0812 reads as 8.1.2, and the first two characters of Patch follow the
		// hyphen (03xx gives 03). A missing Patch gives 00. HCMDSERVDB uses HCMDSERV's key, and 32
		// reads the Regx86 tree.
		String[][] cases = {{"HCMDSERV", "64", "8.1.2-03"}, {"HCMDSERVDB", "64", "8.1.2-03"},
				{"LICSERV", "64", "10.2.0-01"}, {"HCMDRAE", "64", "9.0.0-00"}, {"HCMDSERV", "32", "7.1.1-05"}};
		for(String[] c : cases) {
			run(c[0], c[1], "V", tmp.toString());
			assertEquals(c[2] + System.lineSeparator(), out);
		}
	}

	/**
	 * Each product is collected from the install folder its registry key names, and leaves one zip
	 * per collected folder holding a file of the install folder, 01_sysinfo and its own .log/.err.
	 * Entry names are the paths relative to the collected folder.
	 */
	@ParameterizedTest
	@CsvSource({
			"HCMDSERV,   Hitachi Command Director,                     Path00, HCmDServ:tomcat/logs/catalina.log",
			"HCMDSERVDB, Hitachi Command Director,                     Path00, HCmDServDB:data/db/main.db HCmDServCollector:col.dat HCmDServBackUp:bk.dat",
			"HTNMDC,     Hitachi Command Director\\HTnM Data Collector, Path00, HCmDHTnMDC:pdc-data-root/pdc.dat",
			"LICSERV,    Hitachi Command Director\\License Server,      Path00, HCmDLicServ:conf/app.conf",
			"HDC,        HCmD Host Collector,                          Path,   HCmDHDC:HNAS/logs/hnas.log",
			"HCMDRAE,    Agent for RAID Extension,                     Path00, HCmDRae:system_db/sys.db"})
	void collectLeavesAZipPerCollectedFolder(String product, String key, String pathValue, String zips) throws Exception {
		Path inst = tmp.resolve("inst");
		// Only the install path value is registered; it is named Path for HDC and Path00 for the
		// others.
		registry(InstallerInfo.Regx64 + key + "\\0812\\Install", "\"" + pathValue + "\"=\"" + inst + "\"");
		// Every product's files go into one install folder; ../backup lands beside it, where
		// HCMDSERVDB's backup is read from.
		for(String file : new String[] {"tomcat/logs/catalina.log", "data/db/main.db", "data/collector/col.dat",
				"../backup/bk.dat", "pdc-data-root/pdc.dat", "conf/app.conf", "HNAS Data Collector/logs/hnas.log", "system_db/sys.db"}) {
			write(inst.resolve(file), file);
		}
		Path ras = tmp.resolve("ras");
		write(ras.resolve("01_sysinfo/sys.txt"), "sysinfo");

		run(product, "64", "D", ras.toString());

		List<String> left = new ArrayList<>();
		for(String zip : zips.split(" ")) {
			String name = zip.split(":")[0];
			left.add(name + ".zip");
			List<String> entries = new ArrayList<>();
			String log;
			try (ZipFile zf = new ZipFile(ras.resolve(name + ".zip").toFile())) {
				zf.stream().forEach(e -> entries.add(e.getName()));
				log = new String(zf.getInputStream(zf.getEntry(name + ".log")).readAllBytes());
			}
			// Each exit code stands on its own line, and each step is headed with the folder it copies.
			assertFalse(log.matches("(?s).*Error code: \\d+Done.*"), log);
			// Pairs the folder named in each Collecting heading with the last path segment of the
			// xcopy source that follows it.
			Matcher step = Pattern.compile("Collecting (\\S+) dir contents\\.\\.\\. \n xcopy \"[^\"]*\\\\([^\"\\\\]+)\"").matcher(log);
			while(step.find()) {
				// Non-letters are stripped before comparing, so a source pdc-data-root is matched
				// as pdcdataroot.
				assertTrue(step.group(2).replaceAll("[^A-Za-z]", "").toLowerCase().contains(step.group(1).toLowerCase()), step.group());
			}
			for(String entry : new String[] {zip.split(":")[1], "01_sysinfo/sys.txt", name + ".log", name + ".err"}) {
				assertTrue(entries.contains(entry), name + " lacks " + entry + ": " + entries);
			}
			assertFalse(Files.exists(ras.resolve(name)), name + " was not removed");
		}
		left.add("01_sysinfo");
		List<String> files = new ArrayList<>();
		Files.list(ras).forEach(f -> files.add(f.getFileName().toString()));
		Collections.sort(left);
		Collections.sort(files);
		// Both lists are sorted so listing order does not matter; ras must hold exactly the
		// expected zips and 01_sysinfo.
		assertEquals(left, files);
	}

	@Test
	void collectThatReportsManyCopyErrorsDoesNotHangAndLogsThem() throws Exception {
		Path inst = tmp.resolve("inst");
		registry(InstallerInfo.Regx64 + "Agent for RAID Extension\\0900\\Install", "\"Path00\"=\"" + inst + "\"");
		for(int i = 0; i < 1000; i++) {
			write(inst.resolve("logs/f" + i + ".log"), "");
		}
		Path ras = tmp.resolve("ras");
		// A file where the copy's logs folder should be makes every log fail to copy.
		write(ras.resolve(ArchiveName.hcmdRae).resolve("logs"), "");

		// The timeout fails the test if the tool blocks while the copy reports its errors.
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> run("HCMDRAE", "64", "D", ras.toString()));

		try (ZipFile zf = new ZipFile(ras.resolve(ArchiveName.hcmdRae + ".zip").toFile())) {
			String log = new String(zf.getInputStream(zf.getEntry(ArchiveName.hcmdRae + ".err")).readAllBytes());
			// f999.log is the last file made, so finding it shows the .err log received the error
			// output to its end.
			assertTrue(log.contains("f999.log"), log);
		}
	}

	@Test
	void collectForAProductWithNoRegistryKeyCollectsNothing() throws Exception {
		// Only the RAID Extension key exists, so HCMDSERV has no key; the test expects an
		// IndexOutOfBoundsException on standard error and nothing written into ras.
		registry(InstallerInfo.Regx64 + "Agent for RAID Extension\\0900");
		Path ras = tmp.resolve("ras");
		Files.createDirectories(ras);

		run("HCMDSERV", "64", "D", ras.toString());

		assertTrue(err.contains("IndexOutOfBoundsException"), err);
		assertEquals(0, Files.list(ras).count());
	}

	@Test
	void collectIntoAFolderThatCannotBeMadeNamesTheLogFileItCannotOpen() throws Exception {
		Path inst = tmp.resolve("inst");
		registry(InstallerInfo.Regx64 + "Agent for RAID Extension\\0900\\Install", "\"Path00\"=\"" + inst + "\"");
		Path ras = tmp.resolve("ras");
		// A plain file at the collected folder's path keeps that folder, and so its log file, from
		// being created.
		write(ras.resolve(ArchiveName.hcmdRae), "a file where the folder should be");

		run("HCMDRAE", "64", "D", ras.toString());

		// The error must name the full log path and carry errRAS0206, with no NullPointerException
		// from using the unopened log.
		assertTrue(err.contains("Exception in " + ras + "/" + ArchiveName.hcmdRae + "/" + ArchiveName.hcmdRae + ".log"), err);
		assertTrue(err.contains(MessageCatalog.errRAS0206), err);
		assertFalse(err.contains("NullPointerException"), err);
	}
}
