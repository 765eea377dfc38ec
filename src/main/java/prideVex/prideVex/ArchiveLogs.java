package prideVex.prideVex;

import java.io.File;
import java.io.IOException;

/**
 * Archives each product's collected log directory into a .zip next to it. The main tool runs this
 * after collecting logs and before DivideFile, which looks for these .zip files.
 */
public class ArchiveLogs {
	/**
	 * Limit in bytes (2 GiB). It is compared with DirSize.dirSize, which also counts bytes.
	 */
	static final long twoGB = 2147483648L;

	/**
	 *
	 * Copies files in the log directory to the temporary directory then archives the log directory.
	 *
	 * @param prodName product name
	 * @param rasDir directory path which contains RAS files
	 * @throws InterruptedException
	 * @throws IOException
	 */
	public static void arcLogs(String prodName, String rasDir) throws InterruptedException, IOException, Exception {
		// The database product produces three log directories, and each one is archived
		// separately. A product name that matches no branch archives nothing.
		if (prodName.equals(ProductName.hcmdServ)) {
			archiveLogs(rasDir, ArchiveName.hcmdServ);
		} else if (prodName.equals(ProductName.hcmdServDb)) {
			archiveLogs(rasDir, ArchiveName.hcmdServDb);
			archiveLogs(rasDir, ArchiveName.hcmdServBkUp);
			archiveLogs(rasDir, ArchiveName.hcmdServCol);
		} else if (prodName.equals(ProductName.hcmdRae)) {
			archiveLogs(rasDir, ArchiveName.hcmdRae);
		} else if (prodName.equals(ProductName.htnmDc)) {
			archiveLogs(rasDir, ArchiveName.htnmDc);
		} else if (prodName.equals(ProductName.licServ)) {
			archiveLogs(rasDir, ArchiveName.licServ);
		} else if (prodName.equals(ProductName.hdc)) {
			archiveLogs(rasDir, ArchiveName.hdc);
		}
	}

	/**
	 * Copies 01_sysinfo into rasDir\dirName, zips that directory into rasDir\dirName.zip, and then
	 * deletes the directory.
	 */
	private static void archiveLogs(String rasDir, String dirName) throws InterruptedException, IOException, Exception {
		// データ収集したデータをアーカイブ(ZIP圧縮)する
		// データ収集されたデータサイズが2GBを超える場合はアーカイブ(ZIP圧縮)処理はしない。

		ProcessBuilder pb = null;
		Process p = null;
		int errcode = 0;

		long dSize = DirSize.dirSize(rasDir, dirName);
		// An oversized directory is left unzipped. With no .zip present, DivideFile's existence
		// check also skips it.
		if(dSize > twoGB) {
			// Integer division truncates, so 3.5 GiB is reported as 3GB.
			long dGSize = dSize/(1024*1024*1024L);
			System.out.println("The size of collected logs is " + dGSize + "GB. archiving for " + rasDir + " directory skipped.");
			System.out.println("Deviding will not be done also.");
			System.out.print("\n\n");
			return;
		}

		System.out.print("Copy 01_sysinfo dir contents... \n");
		// Every archive directory gets its own copy of 01_sysinfo, so the database product copies
		// it three times.
		pb = new ProcessBuilder("xcopy",
				"\"" + rasDir + "\\" + "01_sysinfo" + "\"",
				"\"" + rasDir + "\\" + dirName + "\\" + "01_sysinfo" + "\\" + "\"",
				"/S" ,"/E", "/R", "/C", "/H", "/Y");
		p = pb.start();

		// Standard error is read on a thread of its own while standard output is read, so a copy
		// that reports many errors does not fill its pipe and stop. Both readers block until their
		// stream closes.
		Thread errReader = HcmdRasLogger.stdErrLogWriterThread(p.getErrorStream());
		HcmdRasLogger.stdOutLogWriter(p.getInputStream());
		errReader.join();

		// Called after the streams are drained, so the exit code is read only once the process has
		// finished.
		p.waitFor();
		errcode = p.exitValue();
		System.out.print("Error code: " + errcode + "\n");
		System.err.print("Error code: " + errcode  + "\n");
		System.out.print("Done. \n\n");

		System.out.print("Archiving " + dirName + " dir contents... \n");
		// FileArchive writes the zip as a sibling of this directory, named dirName.zip.
		File archiveDir = new File(rasDir + File.separator + dirName);
		FileArchive fa = new FileArchive(archiveDir);
		int ret = fa.archive();
		if(ret == 0) {
			System.out.print("log directory " + dirName +  " is successfully archived. \n\n");

			System.out.print("Removing log directory... \n");
			// The directory is removed only when archive() returned 0.
			pb = new ProcessBuilder("cmd.exe", "/C", "rmdir", "/S", "/Q", "\"" + rasDir + "\\" + dirName + "\\" + "\"");
			p = pb.start();
			HcmdRasLogger.stdOutLogWriter(p.getInputStream());
			HcmdRasLogger.stdErrLogWriter(p.getErrorStream());

			p.waitFor();
			errcode = p.exitValue();
			System.out.print("Error code: " + errcode + "\n");
			System.err.print("Error code: " + errcode + "\n");
			System.out.print("log directory " + dirName +  " is successfully removed. \n\n");

		} else {
			System.err.print("Error occurs when archiving file. Log directory is not removed. \n\n");
		}

	}
}
