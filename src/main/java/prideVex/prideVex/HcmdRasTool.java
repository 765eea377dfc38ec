package prideVex.prideVex;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Entry point. It checks the four arguments, then either collects, archives and divides the logs,
 * or looks up the version.
 */
public class HcmdRasTool {

	/**
	 * 1.向き先の判定
	 * 2.向き先からプロダクトバージョンを取得
	 * 3.ログ収集（＋ファイルアーカイブ）
	 * @param args args[]  ProductName ProcArch DorV OutputDir
	 * 					   ProductName : HCMDSERV or HCMDSERVDB or HTNMDC or LICSERV or HDC or HCMDRAE
	 * 					   ProcArch : 32 or 64
	 * 					   DorV : D(Download) or V(Version)
	 * 					   OutputDir : Destination path of RAS log files
	 */
	public static void main(String[] args) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		String prodName = "";
		String instAnyRegDir = "";
		String result = "";

		// Validation order is count, then ProcArch, then ProductName, then DorV. Only the first
		// failing check is reported.
		if(args.length != 4) {
			System.err.println( MessageCatalog.errRAS0200 + args.length );
			return;
		} else {
			// ProcArch only chooses which registry base path is searched.
			if(args[1].equals("32")) {
				instAnyRegDir = InstallerInfo.Regx86;
			} else if (args[1].equals("64")) {
				instAnyRegDir = InstallerInfo.Regx64;
			} else {
				System.err.println( MessageCatalog.errRAS0201 + args[1] );
				return;
			}

			if(args[0].equals("HCMDSERV")) {
				prodName = ProductName.hcmdServ;
			} else if (args[0].equals("HCMDSERVDB")) {
				prodName = ProductName.hcmdServDb;
			} else if (args[0].equals("HTNMDC")) {
				prodName = ProductName.htnmDc;
			} else if (args[0].equals("LICSERV")) {
				prodName = ProductName.licServ;
			} else if (args[0].equals("HDC")) {
				prodName = ProductName.hdc;
			} else if (args[0].equals("HCMDRAE")) {
				prodName = ProductName.hcmdRae;
			} else {
				System.err.println( MessageCatalog.errRAS0202 + args[0] );
				return;
			}

			if(args[2].equals("D")) {
				// The steps run in order. Any exception ends the remaining steps, and its stack
				// trace goes to standard error.
				try {
					result = InstallerInfo.instDir(prodName, instAnyRegDir);
					GetLogs.getLogs(prodName, result, args[3]);
					ArchiveLogs.arcLogs(prodName, args[3]);
					DivideFile.divideFile(prodName, args[3]);
				} catch(FileNotFoundException fnfe) {
					// Outputted in Error Stream
					fnfe.printStackTrace();
				} catch(IOException ioe) {
					// Outputted in Error Stream
					ioe.printStackTrace();
				} catch(InterruptedException ie) {
					// Outputted in Error Stream
					ie.printStackTrace();
				} catch (Exception e) {
					// Outputted in Error Stream
					e.printStackTrace();
				}
			} else if(args[2].equals("V")) {
				result = InstallerInfo.prodVer(prodName, instAnyRegDir);
				System.out.println(result);
			} else {
				System.err.println( MessageCatalog.errRAS0203 + args[2] );
			}
		}
	}
}
