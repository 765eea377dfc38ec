/*
 * Splits oversized zip archives into numbered parts after archiving. divideFile maps the product
 * to its archive names. doDivideFileIfNeed checks that name.zip exists and measures it in KB. When
 * the archive is over the threshold, divFile copies it into parts name.zip.0000, name.zip.0001,
 * and so on, each of at most 1048576 reads of a 1024-byte buffer; the zip is then deleted with cmd
 * del. Archives at or under the threshold are left whole.
 */
package prideVex.prideVex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DivideFile {

	/**
	 * Threshold in KB (1024 × 1024 = 1048576), compared with fileSize, which returns bytes / 1024;
	 * divFile also uses it as the maximum number of buffer reads per part.
	 */
	private static long divFileSizeKB = 1024L * 1024; //1GB
	/**
	 * Read buffer length in bytes, so each read in divFile moves at most one KB.
	 */
	private static int bufSizeKB = 1024;

	/**
	 *
	 * Divides zipped file into smaller size.
	 *
	 * @param prodName product name
	 * @param rasDir directory path that stores outputed zipped file
	 * @throws FileNotFoundException : the file is not found.
	 * @throws IOException
	 */
	public static void divideFile(String prodName, String rasDir) throws FileNotFoundException, IOException, InterruptedException, Exception {
		// Same product-to-archive mapping as ArchiveLogs.arcLogs; the database product has three
		// archives, and an unmatched name divides nothing.
		if (prodName.equals(ProductName.hcmdServ)) {
			doDivideFileIfNeed(rasDir, ArchiveName.hcmdServ);
		} else if (prodName.equals(ProductName.hcmdServDb)) {
			doDivideFileIfNeed(rasDir, ArchiveName.hcmdServDb);
			doDivideFileIfNeed(rasDir, ArchiveName.hcmdServBkUp);
			doDivideFileIfNeed(rasDir, ArchiveName.hcmdServCol);
		} else if (prodName.equals(ProductName.htnmDc)) {
			doDivideFileIfNeed(rasDir, ArchiveName.htnmDc);
		} else if (prodName.equals(ProductName.licServ)) {
			doDivideFileIfNeed(rasDir, ArchiveName.licServ);
		} else if (prodName.equals(ProductName.hdc)) {
			doDivideFileIfNeed(rasDir, ArchiveName.hdc);
		} else if (prodName.equals(ProductName.hcmdRae)) {
			doDivideFileIfNeed(rasDir, ArchiveName.hcmdRae);
		}
	}

	private static void doDivideFileIfNeed(String rasDir, String targetFile) throws FileNotFoundException, IOException, InterruptedException, Exception {
		// A missing zip returns without output beyond the message, for example when archiving was
		// skipped because the logs exceeded 2GB.
		boolean fExists = chkFileExist(rasDir, targetFile);
		if(!fExists) {
			return;
		}
		ProcessBuilder pb = null;
		Process p = null;

		long fsize = fileSize(rasDir, targetFile);

		int ret=0;
		// Strictly greater: exactly 1073741824 bytes gives 1048576 KB and is not divided;
		// 1073742848 bytes gives 1048577 KB and is.
		if(fsize>divFileSizeKB) {
			try {
				System.out.print("File size of " + targetFile + " is " + fsize + ". " + "Devide " + targetFile + "... \n");
				// divFile returns 0 when it finishes copying; its failures reach here as thrown
				// exceptions, which are rethrown to main.
				ret = divFile(targetFile + ".zip", rasDir);
				System.out.print("Done. \n\n");

				//ret=0で、分割ファイルが生成されるので、圧縮ファイルを削除する

				if(ret == 0) {
					System.out.print("Removing the zipped file... \n");
					// /Q deletes without asking for confirmation, so the child process never waits
					// for input.
					pb = new ProcessBuilder("cmd.exe", "/C", "del", "/Q",
							rasDir + "\\" + targetFile + ".zip");
					System.out.println(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
					p = pb.start();
					HcmdRasLogger.stdOutLogWriter(p.getInputStream());
					HcmdRasLogger.stdErrLogWriter(p.getErrorStream());

					p.waitFor();
					System.out.print("Done. \n\n");
				} else {
					System.out.println("The zipped file is not removed as the deviding failed.");
				}
			} catch (FileNotFoundException fnfe) {
				throw fnfe;
			} catch (IOException ioe) {
				throw ioe;
			} catch (InterruptedException ie) {
				throw ie;
			}
		} else {
			System.out.print(targetFile + " will not be divided. \n\n");
		}
	}

	private static int divFile(String targetFile, String outputDir) throws FileNotFoundException, IOException, Exception {
		byte[] buf = new byte[bufSizeKB];
		int fileSizeKB = 0;
		int idx = 0;
		int len = 0;
		int ret = 0;

		BufferedInputStream is = null;
		BufferedOutputStream os = null;

		try {
			is = new BufferedInputStream(new FileInputStream(new File(outputDir + File.separator + targetFile)));

			// Each pass opens a new part numbered with four zero-padded digits: idx 0 gives
			// ".0000", 1 gives ".0001".
			while((len = is.available()) > 0) {
				os = new BufferedOutputStream(
						new FileOutputStream(new File(outputDir + File.separator + targetFile + "." + String.format("%04d", idx++))));
				fileSizeKB = 0;
				// The count is checked before read(), and && short-circuits, so no bytes are read
				// and lost once a part is full. A 2621440 KB file read in full buffers gives parts
				// 0000 and 0001 of 1 GiB each and 0002 of 0.5 GiB.
				while((fileSizeKB < divFileSizeKB) && (len = is.read(buf)) > 0) {
					os.write(buf, 0, len);
					os.flush();
					fileSizeKB++;	//bufSizeで増やしている
				}
				// Each part is closed before the next one is opened.
				os.close();
			}
			is.close();
		} catch (FileNotFoundException fnfe) {
			// The failing path is printed, then the exception propagates to the caller.
			ret = 1;
			System.err.println(MessageCatalog.errRAS0205 + outputDir + File.separator + targetFile);
			throw fnfe;
		} catch (IOException ioe) {
			ret = 1;
			System.err.println(MessageCatalog.errRAS0205 + outputDir + File.separator + targetFile);
			throw ioe;
		} catch (Exception e) {
			ret = 1;
			System.err.println(MessageCatalog.errRAS0205 + outputDir + File.separator + targetFile);
			throw e;
		}
		finally {
			// Closes any streams left open when an exception interrupts the loops.
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
		}
		return ret;
	}

	private static long fileSize(String rasDir, String targetFile) {
		String fileName = null;
		fileName = rasDir + File.separator + targetFile + ".zip";
		System.out.println("File name: " + fileName);
		File f = new File(fileName);
		System.out.println("File size: " + f.length());
		// Integer division truncates, so 1023 bytes report 0 KB.
		return f.length()/1024;
	}

	private static boolean chkFileExist(String rasDir, String targetFile) {
		String fileName = null;
		fileName = rasDir + File.separator + targetFile + ".zip";
		System.out.println("File name: " + fileName);
		File f = new File(fileName);
		if(!f.exists()) {
			System.out.println("The file does not exist.");
			return false;
		} else {
			return true;
		}
	}
}
