/*
 * Checks DivideFile.divideFile on sparse zips in a temporary folder. A zip of exactly 1 GiB stays
 * whole. One 1 KiB larger is cut into 1 GiB parts numbered .0000, .0001, and the original is
 * removed.
 */
package prideVex.prideVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DivideFileTest {
	private static final long ONE_GIB = 1024L * 1024 * 1024;

	@TempDir
	Path ras;

	/**
	 * Creates a sparse zip of the given length under the archive name, so gibibyte sizes use no
	 * real disk space.
	 */
	private Path zip(String name, long size) throws Exception {
		Path zip = ras.resolve(name + ".zip");
		try (RandomAccessFile f = new RandomAccessFile(zip.toFile(), "rw")) {
			f.setLength(size);
		}
		return zip;
	}

	@Test
	void onlyAZipOverOneGiBIsSplitIntoNumberedPartsAndDeleted() throws Exception {
		Path whole = zip(ArchiveName.hcmdServ, ONE_GIB);
		DivideFile.divideFile(ProductName.hcmdServ, ras.toString());
		assertEquals(ONE_GIB, Files.size(whole));
		assertFalse(Files.exists(ras.resolve(ArchiveName.hcmdServ + ".zip.0000")));

		// The size is compared in whole KB, so the next size that is divided is 1 GiB and 1 KiB.
		Path big = zip(ArchiveName.hcmdRae, ONE_GIB + 1024);
		DivideFile.divideFile(ProductName.hcmdRae, ras.toString());
		assertFalse(Files.exists(big));
		assertEquals(ONE_GIB, Files.size(ras.resolve(ArchiveName.hcmdRae + ".zip.0000")));
		// The second part holds the remaining 1024 bytes, and no third part is made.
		assertEquals(1024, Files.size(ras.resolve(ArchiveName.hcmdRae + ".zip.0001")));
		assertFalse(Files.exists(ras.resolve(ArchiveName.hcmdRae + ".zip.0002")));
	}
}
