/*
 * Zips every regular file under a directory into a sibling zip named after it, using entry names
 * relative to that directory. ArchiveLogs calls archive() and removes the directory only when it
 * returns 0; failures are thrown instead.
 */
package prideVex.prideVex;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileArchive {
	private File targetDir;
	private String targetDirPath;
	File zippedFile;

	FileArchive(File tgDir) {
		this.targetDir = tgDir;
		targetDirPath = tgDir.getAbsolutePath();
		// The zip sits beside the directory: a\b gives a\b.zip.
		this.zippedFile = new File(targetDir.getParent(), targetDir.getName() + ".zip");
	}

	public int archive() throws FileNotFoundException, IOException {

		int ret = 0;
		ZipOutputStream zos = null;

		// The stream is opened before the try, so the finally block always has a stream to close;
		// opening it creates or overwrites the zip.
		zos = new ZipOutputStream(new FileOutputStream(this.zippedFile));
		try {
			archiveContents(zos, this.targetDir.listFiles());
		} catch (FileNotFoundException fnfe) {
			ret = 1;
			throw fnfe;
		} catch (IOException ioe) {
			ret = 1;
			throw ioe;
		}
		finally {
			zos.close();
		}
		return ret;
	}

	private void archiveContents(ZipOutputStream zos, File[] files) throws FileNotFoundException, IOException {
		// Directories are not added as entries themselves, so empty directories do not appear in
		// the zip.
		for(File f : files) {
			if(f.isDirectory()) {
				archiveContents(zos, f.listFiles());
			} else {
				BufferedInputStream bis = null;
				String entryName = null;
				try {
					bis = new BufferedInputStream(new FileInputStream(f));
					// entry name is the path relative to the target directory
					entryName = f.getAbsolutePath().replace(this.targetDirPath, "").substring(1);
					zos.putNextEntry(new ZipEntry(entryName));
					int len = 0;
					byte[] cache = new byte[8192];
					while((len = bis.read(cache)) > 0) {
						zos.write(cache, 0, len);
					}
					zos.closeEntry();
				} catch (FileNotFoundException fnfe) {
					System.err.println(MessageCatalog.errRAS0204 + entryName);
					throw fnfe;
				} catch (IOException ioe) {
					System.err.println(MessageCatalog.errRAS0204 + entryName);
					throw ioe;
				}
				finally {
					// Runs for every file, including one that failed, in which case entryName may
					// still be null.
					System.out.println(f.getAbsolutePath());
					System.out.println(entryName);
					if (bis != null) {
						bis.close();
					}
				}
			}
		}
	}

}
