/*
 * Sums the byte lengths of all regular files under rasDir joined with dirName, recursing into
 * subdirectories; a directory whose listing cannot be read adds zero.
 */
package prideVex.prideVex;

import java.io.File;

public class DirSize {
	/**
	 * Shared static result, reset to zero at the start of every dirSize call.
	 */
	static long dSize = 0;

	public static long dirSize(String rasDir, String dirName) {
		dSize = 0;

		File archiveDir = new File(rasDir + File.separator + dirName);

		dSize = fileSize(archiveDir);

		return dSize;
	}

	private static long fileSize(File f) {
		long fSize = 0;

		if(f == null) {
			return fSize;
		}

		if(f.isDirectory()) {
			File[] files = f.listFiles();  // フォルダ内のリストを取得
			if(files != null){  // 取得できない場合は null
				for(int i = 0; i < files.length; i++){
					fSize += fileSize(files[i]);
				}
			}
		} else {
			// A path that does not exist is neither a directory nor a file, so length() returns 0
			// for it.
			fSize = f.length();
		}

		return fSize;
	}

}
