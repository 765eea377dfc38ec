package prideVex.prideVex;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class HcmdRasLogger {
	private String logFileName;
	private FileWriter fw;

	/**
	 * 
	 * Constructs a logFile
	 *
	 * @param logDir Directory path of log File
	 * @param lfile Name of log File
	 * @throws IOException the log file cannot be opened
	 */
	HcmdRasLogger(String logDir, String lfile) throws IOException {
		// The writer opens in append mode, so earlier runs' content is kept. logDir must end with
		// a separator because it is joined directly to lfile.
		this.logFileName = logDir + lfile;
		try {
			this.fw = new FileWriter(logDir + lfile, true);
		} catch (IOException e) {
			System.err.println("Exception in " + logFileName);
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 
	 * Writes stream messages to log file on a thread of its own, so that a process's standard
	 * error is read while its standard output is read. The caller joins the returned thread.
	 * 
	 * @param is Input Stream that holds log messages
	 * @return the started thread
	 */
	public Thread logWriterThread(InputStream is) {
		Thread t = new Thread(() -> logWriter(is));
		t.start();
		return t;
	}

	/**
	 * 
	 * Writes stream messages to log file.
	 * 
	 * @param is Input Stream that holds log messages
	 */
	public void logWriter(InputStream is) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(is));
			String str;
			while ((str = br.readLine()) != null) {
				this.fw.write(str);
				this.fw.write("\n");
			}
			br.close();

		} catch (IOException e) {
			System.err.println("Exception in " + logFileName);
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Writes comment to log file.
	 * 
	 * @param str commnet
	 */
	public void commentWriter(String str) {
		try {
			this.fw.write(str);
		} catch (IOException e) {
			System.err.println("Exception in " + logFileName);
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * close log file
	 */
	public void logFileClose() {
		try {
			this.fw.close();
		} catch (IOException e) {
			System.err.println("Exception in " + logFileName);
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Writes stream messages to standard output stream
	 * 
	 * @param is Input Stream of Java process
	 */
	public static void stdOutLogWriter(InputStream is) {
		BufferedReader br = null;
		br = new BufferedReader(new InputStreamReader(is));
		try{
			String str;
			while ((str = br.readLine()) != null) {
				System.out.println(str);
			}
			br.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * 
	 * Writes error messages to standard error output stream
	 * 
	 * @param is Input Stream of Java process
	 */
	public static void stdErrLogWriter(InputStream is) {
		BufferedReader br = null;

		br = new BufferedReader(new InputStreamReader(is));

		try {
			String str;
			while ((str = br.readLine()) != null) {
				System.err.println(str);
			}
			br.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * 
	 * Writes error messages to standard error output stream on a thread of its own. The caller
	 * joins the returned thread.
	 * 
	 * @param is Input Stream of Java process
	 * @return the started thread
	 */
	public static Thread stdErrLogWriterThread(InputStream is) {
		Thread t = new Thread(() -> stdErrLogWriter(is));
		t.start();
		return t;
	}

	/**
	 * 
	 * return command line
	 * 
	 * @param stList parameter of executable files
	 * @return parameters of executable file
	 */
	public static String getCmdLine(List<String> stList) {
		// Each argument is prefixed with a space, so ["cmd.exe","/C"] becomes " cmd.exe /C".
		String cmdline = "";
		String arg = null;
		for(int i=0; i<stList.size(); i++) {
			arg = stList.get(i);
			cmdline = cmdline + " " + arg;
		}
		return cmdline;
	}

}
