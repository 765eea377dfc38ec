package prideVex.prideVex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;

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
			big.setLength(ArchiveLogs.twoGB + 1);
		}

		ArchiveLogs.arcLogs(ProductName.hcmdServ, ras.toString());

		assertTrue(Files.exists(dir.resolve("big.log")));
		assertFalse(Files.exists(ras.resolve(ArchiveName.hcmdServ + ".zip")));
	}
}
