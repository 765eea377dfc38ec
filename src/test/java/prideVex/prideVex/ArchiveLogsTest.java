/*
 * Checks ArchiveLogs.arcLogs against a temporary RAS folder. A collected folder over the size
 * limit is left unzipped, and a log larger than the heap is zipped at full length. A 01_sysinfo
 * copy that fails on every file still finishes, reports the failures on standard error and leaves
 * a zip. Each test builds files under the JUnit temp folder, calls arcLogs with the product and
 * that folder, then inspects the folder and the zip named after ArchiveName.
 */
package prideVex.prideVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiveLogsTest {
	@TempDir
	Path ras;

	@Test
	void aCollectedFolderOverTwoGiBIsNotArchivedAndStays() throws Exception {
		Path dir = Files.createDirectories(ras.resolve(ArchiveName.hcmdServ).resolve("logs"));
		// DirSize counts file lengths, so a sparse file is enough.
		try (RandomAccessFile big = new RandomAccessFile(dir.resolve("big.log").toFile(), "rw")) {
			// One byte past ArchiveLogs.twoGB puts the folder just over the limit.
			big.setLength(ArchiveLogs.twoGB + 1);
		}

		ArchiveLogs.arcLogs(ProductName.hcmdServ, ras.toString());

		assertTrue(Files.exists(dir.resolve("big.log")));
		assertFalse(Files.exists(ras.resolve(ArchiveName.hcmdServ + ".zip")));
	}

	@Test
	void aLogLargerThanTheHeapIsArchivedWhole() throws Exception {
		// The tests run with -Xmx128m (pom.xml), so the log cannot be held in memory at once.
		Path dir = Files.createDirectories(ras.resolve(ArchiveName.hcmdServ).resolve("logs"));
		try (RandomAccessFile big = new RandomAccessFile(dir.resolve("big.log").toFile(), "rw")) {
			// 256 MiB is twice the 128 MiB heap, so a zip entry of that full size shows the log
			// was streamed rather than read whole.
			big.setLength(256L * 1024 * 1024);
		}

		ArchiveLogs.arcLogs(ProductName.hcmdServ, ras.toString());

		try (ZipFile zf = new ZipFile(ras.resolve(ArchiveName.hcmdServ + ".zip").toFile())) {
			assertEquals(256L * 1024 * 1024, zf.getEntry("logs/big.log").getSize());
		}
	}

	@Test
	void aSysinfoCopyThatReportsManyErrorsDoesNotHang() throws Exception {
		for(int i = 0; i < 1000; i++) {
			Files.createDirectories(ras.resolve("01_sysinfo")).resolve("sys" + i + ".txt").toFile().createNewFile();
		}
		// A file where the copy's 01_sysinfo folder should be makes every file fail to copy.
		Files.createDirectories(ras.resolve(ArchiveName.hcmdServ)).resolve("01_sysinfo").toFile().createNewFile();
		ByteArrayOutputStream e = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// Errors are captured so they can be searched afterwards, and finally restores the real
		// stream even when the timeout fails.
		System.setErr(new PrintStream(e, true));
		try {
			assertTimeoutPreemptively(Duration.ofSeconds(60), () -> ArchiveLogs.arcLogs(ProductName.hcmdServ, ras.toString()));
		} finally {
			System.setErr(stderr);
		}

		// sys999.txt is the last of the 1000 files, so its name in the captured errors shows the
		// error output was read through to the end.
		assertTrue(e.toString().contains("sys999.txt"));
		assertTrue(Files.exists(ras.resolve(ArchiveName.hcmdServ + ".zip")));
	}
}
