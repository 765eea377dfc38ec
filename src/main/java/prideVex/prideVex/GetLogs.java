/*
 * Gathers diagnostic files for one installed product into a collection folder by running Windows
 * commands as child processes. getLogs picks the routines for the named product. Each routine
 * makes a product subfolder under rasDir, opens a pair of loggers there, then runs a series of
 * steps one after another. In each step a command is built, recorded, started and drained, and its
 * exit code is written to both log files. Later steps only start after the earlier child has
 * exited and both of its streams have been read. The loggers are closed in a finally block.
 */
package prideVex.prideVex;

import java.io.File;
import java.io.IOException;

/**
 * Class to gather setup and data logs applicable for the HCMD installation.
 *
 */
public class GetLogs {
    /**
     * Calls specific log gather methods depending upon installed HCMD products
     *
     * @param prodName      the current HCMD product name
     * @param instDir       string data representing installation directory path
     * @param rasDir        the RAS collection directory path
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    public static void getLogs(String prodName, String instDir, String rasDir) throws IOException, InterruptedException {
        // Both checked exceptions are caught only to print the shared console message; each is
        // then rethrown unchanged, so the caller still receives the original exception and stack.
        try {
            // equals is called on prodName, so a null product name throws NullPointerException
            // before any branch runs. A name matching none of the six constants falls through
            // every branch: nothing is created, nothing is printed, and the method returns
            // normally.
            if(prodName.equals(ProductName.hcmdServ)) {
                // The order matters here. getServLogs makes the hcmdServ subfolder, and
                // getDataCollectorLogs writes its own log pair and copies into that same folder
                // without creating it first.
                getServLogs(instDir, rasDir);
                getDataCollectorLogs(instDir, rasDir);
            } else if(prodName.equals(ProductName.hcmdServDb)) {
                // The database, collector and backup routines each create their own subfolder, so
                // their outputs stay apart. They run in sequence, and an exception in one skips
                // the ones after it.
                getServDBLogs(instDir, rasDir);
                getServCollectorLogs(instDir, rasDir);
                getServBackupLogs(instDir, rasDir);
            } else if(prodName.equals(ProductName.hcmdRae)) {
                getRaeLogs(instDir, rasDir);
            } else if(prodName.equals(ProductName.htnmDc)) {
                getHtnmdcLogs(instDir, rasDir);
            } else if(prodName.equals(ProductName.licServ)) {
                getLicLogs(instDir, rasDir);
            } else if(prodName.equals(ProductName.hdc)) {
                getHdcLogs(instDir, rasDir);
            }
        } catch (IOException ioe) {
            // The message goes to standard error before the rethrow, so the console shows a
            // collection failure even if the caller only logs the exception type.
            System.err.println(MessageCatalog.errRAS0206);
            throw ioe;
        } catch (InterruptedException ie) {
            System.err.println(MessageCatalog.errRAS0206);
            throw ie;
        }
    }

    /**
     * Gathers setup and data logs applicable for Backup product
     *
     * @param instDir       string data representing installation directory path
     * @param rasDir        the RAS collection directory path
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    private static void getServBackupLogs(String instDir, String rasDir) throws IOException, InterruptedException {
        //Creates RAS output directory for the product
        createDir(rasDir, ArchiveName.hcmdServBkUp);

        //RAS Logger instance for standart out and standart error
        HcmdRasLogger stdLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdServBkUp + File.separator, ArchiveName.hcmdServBkUp + ".log");
        // Both loggers point at the product subfolder that createDir just made. The .log file
        // receives command lines and child standard output; the .err file receives child standard
        // error. Both receive the step headers and exit codes.
        HcmdRasLogger errLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdServBkUp + File.separator, ArchiveName.hcmdServBkUp + ".err");
        try{
            // The same header goes to both files, so each step's output can be matched between the
            // .log and the .err file.
            stdLog.commentWriter("Collecting backup dir contents... \n");
            errLog.commentWriter("Collecting backup dir contents.... \n");
            // The source is instDir\..\backup, a folder beside the installation directory rather
            // than inside it. The xcopy switches: /S and /E copy the whole subtree including empty
            // folders, /R overwrites read-only targets, /C continues past file errors, /H includes
            // hidden and system files, and /Y overwrites without prompting. No keyboard input is
            // ever needed.
            ProcessBuilder pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\..\\backup" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServBkUp + File.separator +  "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            // The command is recorded before start, so if start throws IOException the log still
            // shows the exact command that was attempted.
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            Process p = pb.start();
            // Standard error is read on a thread of its own while standard output is read, so
            // neither pipe fills and stops the child. Both are read in full before waitFor, so the
            // exit code is read only after the streams have been handed to the loggers.
            Thread errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            // The exit code is only written to the logs. A nonzero xcopy result does not throw, so
            // the caller cannot tell a partial copy from a full one except by reading the files.
            int errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");
        }
        finally {
            // Runs whether the steps finish or an exception escapes from start, a logger call or
            // join, so the two log files are handed back for closing on every path out of the try.
            stdLog.logFileClose();
            errLog.logFileClose();
        }
    }

    /**
     * Gathers setup and data logs applicable for Server collector product
     *
     * @param instDir       string data representing installation directory path
     * @param rasDir        the RAS collection directory path
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    private static void getServCollectorLogs(String instDir, String rasDir) throws IOException, InterruptedException {
        //Creates RAS output directory for the product
        createDir(rasDir, ArchiveName.hcmdServCol);

        //RAS Logger instance for standart out and standart error
        HcmdRasLogger stdLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdServCol + File.separator, ArchiveName.hcmdServCol + ".log");
        // Both log files take their names from the collector archive name, so they sit in their
        // own subfolder apart from the database and backup logs produced in the same getLogs call.
        HcmdRasLogger errLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdServCol + File.separator, ArchiveName.hcmdServCol + ".err");
        try{
            stdLog.commentWriter("Collecting collector dir contents... \n");
            errLog.commentWriter("Collecting collector dir contents.... \n");
            // Copies instDir\data\collector into the root of the collector subfolder, not into a
            // named child folder. For example, instDir\data\collector\a\b.txt ends up as
            // <rasDir>\<collector folder>\a\b.txt.
            ProcessBuilder pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\data\\collector" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServCol + File.separator +  "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            Process p = pb.start();
            // As in the backup step, standard error is drained by a separate thread while this
            // thread drains standard output.
            Thread errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            // The exit code is read after both streams are exhausted and the child has ended.
            int errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");
        }
        finally {
            stdLog.logFileClose();
            errLog.logFileClose();
        }
    }

    /**
     * Gathers setup and data logs applicable for Server DB product
     *
     * @param instDir       string data representing installation directory path
     * @param rasDir        the RAS collection directory path
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    private static void getServDBLogs(String instDir, String rasDir) throws IOException, InterruptedException {
        //Creates RAS output directory for the product
        createDir(rasDir, ArchiveName.hcmdServDb);

        //RAS Logger instance for standart out and standart error
        HcmdRasLogger stdLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdServDb + File.separator, ArchiveName.hcmdServDb + ".log");
        HcmdRasLogger errLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdServDb + File.separator, ArchiveName.hcmdServDb + ".err");
        try{
            stdLog.commentWriter("Collecting DB dir contents... \n");
            errLog.commentWriter("Collecting DB dir contents.... \n");
            // The destination ends in data\db\ so the copied tree keeps its place under the
            // product folder. The trailing backslash tells xcopy the target is a directory, so it
            // creates it instead of asking whether a file or a directory is meant.
            ProcessBuilder pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\data\\db" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServDb + File.separator + "data\\db\\" + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            Process p = pb.start();
            Thread errReader = errLog.logWriterThread(p.getErrorStream());
            // This blocks until the child closes its standard output, which normally happens when
            // xcopy exits.
            stdLog.logWriter(p.getInputStream());
            errReader.join();
            p.waitFor();
            int errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");
        }
        finally {
            stdLog.logFileClose();
            errLog.logFileClose();
        }
    }

    /**
     * Gathers setup and data logs applicable for Server product
     *
     * @param instDir       string data representing installation directory path
     * @param rasDir        the RAS collection directory path
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    private static void getServLogs(String instDir, String rasDir) throws IOException, InterruptedException {
        //Creates RAS output directory for the product
        createDir(rasDir, ArchiveName.hcmdServ);

        //RAS Logger instance for standart out and standart error
        HcmdRasLogger stdLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdServ + File.separator, ArchiveName.hcmdServ + ".log");
        HcmdRasLogger errLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdServ + File.separator, ArchiveName.hcmdServ + ".err");
        // A single builder variable is reused for every step. p, errReader and errcode are also
        // reassigned per step, so each step must finish with join and waitFor before the next
        // start replaces them.
        ProcessBuilder pb = null;
        try{
            // The header text repeats the dir switches so the log shows which listing options were
            // used, even though the command line itself is written separately two steps later.
            stdLog.commentWriter("Executing dir /A:- /S /X... \n");
            errLog.commentWriter("Executing dir /A:- /S /X... \n");
            // The command runs through cmd.exe /c, so the ">" argument is taken by cmd as output
            // redirection. The recursive listing (/S walks subfolders, /X adds short 8.3 names)
            // therefore lands in hcmdserv_instdir.txt and not in the Java pipe.
            pb = new ProcessBuilder("cmd.exe", "/c", "dir", "/A:-", "/S", "/X", "\"" + instDir + "\"", ">",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServ + File.separator + "hcmdserv_instdir.txt" + "\"");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            Process p = pb.start();
            Thread errReader = errLog.logWriterThread(p.getErrorStream());
            // Because of the redirection, this standard output stream carries little or nothing.
            // Any cmd or dir error text still arrives on standard error.
            stdLog.logWriter(p.getInputStream());
            errReader.join();
            p.waitFor();
            int errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting logs dir contents... \n");
            errLog.commentWriter("Collecting logs dir contents... \n");
            // Copies instDir\logs into a logs\ child of the product folder, so it stays separate
            // from the *.log files placed in the folder root by the next step.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\logs" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServ + File.separator + "logs\\" + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            // A fresh reader thread is started for each process. The one from the previous step
            // has already been joined, so two readers never write to errLog at once.
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting installation logs... \n");
            errLog.commentWriter("Collecting installation logs.... \n");
            // Only the *.log files directly in instDir are copied. Without /S, /E or /H, no
            // subfolders are searched and hidden files are skipped, and the files land in the
            // product folder root beside the .log and .err files of the loggers.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\*.log" + "\"", "\"" + rasDir + File.separator +
                    ArchiveName.hcmdServ + File.separator + "\"", "/R", "/C", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting conf dir contents... \n");
            errLog.commentWriter("Collecting conf dir contents.... \n");
            // Copies the conf tree into conf\ under the product folder, with the same full-subtree
            // switches as the logs step.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServ + File.separator + "conf\\" + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting tomcat conf dir contents... \n");
            errLog.commentWriter("Collecting tomcat conf dir contents.... \n");
            // The tomcat\conf source path is reproduced under the product folder, so both tomcat
            // steps share one tomcat child folder in the output.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\tomcat\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServ + File.separator +  "tomcat\\conf\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting tomcat logs dir contents... \n");
            errLog.commentWriter("Collecting tomcat logs dir contents.... \n");
            // This is the last Server step. After its exit code is logged, control leaves the try
            // and the finally closes both files.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\tomcat\\logs" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServ + File.separator + "tomcat\\logs\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");
        }
        finally {
            // Closing here means getDataCollectorLogs, which getLogs runs next, opens its own
            // differently named files in the same folder instead of sharing these.
            stdLog.logFileClose();
            errLog.logFileClose();
        }
    }

    /**
     * Gathers setup and data logs applicable for HTnM product
     *
     * @param instDir       string data representing installation directory path
     * @param rasDir        the RAS collection directory path
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    private static void getHtnmdcLogs(String instDir, String rasDir) throws IOException, InterruptedException {
        //Creates RAS output directory for the product
        createDir(rasDir, ArchiveName.htnmDc);

        //RAS Logger instance for standart out and standart error
        HcmdRasLogger stdLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.htnmDc + File.separator, ArchiveName.htnmDc + ".log");
        HcmdRasLogger errLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.htnmDc + File.separator, ArchiveName.htnmDc + ".err");
        // Declared before the try so every step reuses one variable. Each step's exit code
        // overwrites errcode only after the previous value has been written out.
        ProcessBuilder pb = null;
        try{
            // Unlike the .err header, the standard log header also includes instDir, so the .log
            // file records which installation was listed.
            stdLog.commentWriter("Executing dir /A:- /S /X... " + instDir +"\n");
            errLog.commentWriter("Executing dir /A:- /S /X... \n");
            // The recursive listing of instDir is redirected by cmd into htnmdc_instdir.txt in the
            // htnmDc subfolder.
            pb = new ProcessBuilder("cmd.exe", "/c", "dir", "/A:-", "/S", "/X", "\"" + instDir + "\"", ">",
                    "\"" + rasDir + File.separator + ArchiveName.htnmDc + File.separator + "htnmdc_instdir.txt" + "\"");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            Process p = pb.start();
            Thread errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            int errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode +"\n");
            errLog.commentWriter("Error code: " + errcode +"\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting HTnM Data Collector logs dir contents... \n");
            errLog.commentWriter("Collecting HTnM Data Collector logs dir contents.... \n");
            // Copies instDir\logs into logs\ under the htnmDc folder, with all subfolders, hidden
            // files and read-only targets included.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\logs" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.htnmDc + File.separator +  "logs\\"  + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode +"\n");
            errLog.commentWriter("Error code: " + errcode +"\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting HTnM Data Collector conf dir contents... \n");
            errLog.commentWriter("Collecting HTnM Data Collector conf dir contents.... \n");
            // Copies instDir\conf into conf\ under the same folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.htnmDc + File.separator + "conf\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode +"\n");
            errLog.commentWriter("Error code: " + errcode +"\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting HTnM Data Collector data dir contents... \n");
            errLog.commentWriter("Collecting HTnM Data Collector data dir contents.... \n");
            // Only /E is given, without /S. For xcopy, /E on its own already copies every
            // subfolder, empty ones included, so the whole pdc-data-root tree is taken.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\pdc-data-root" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.htnmDc + File.separator +  "pdc-data-root\\" + "\"",
                    "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode +"\n");
            errLog.commentWriter("Error code: " + errcode +"\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting installation logs... \n");
            errLog.commentWriter("Collecting installation logs.... \n");
            // Top-level *.log files of instDir only, copied into the htnmDc folder root.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\*.log"  + "\"", "\"" +
                    rasDir + File.separator + ArchiveName.htnmDc + File.separator + "\"", "/R", "/C", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode +"\n");
            errLog.commentWriter("Error code: " + errcode +"\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");
        }
        finally {
            stdLog.logFileClose();
            errLog.logFileClose();
        }
    }

    /**
     * Gathers setup and data logs applicable for License Service product
     *
     * @param instDir       string data representing installation directory path
     * @param rasDir        the RAS collection directory path
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    private static void getLicLogs(String instDir, String rasDir) throws IOException, InterruptedException {
        //Creates RAS output directory for the product
        createDir(rasDir, ArchiveName.licServ);

        //RAS Logger instance for standart out and standart error
        HcmdRasLogger stdLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.licServ + File.separator, ArchiveName.licServ + ".log");
        HcmdRasLogger errLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.licServ + File.separator, ArchiveName.licServ + ".err");
        // The same single-builder pattern as the other multi-step routines. Each step waits for
        // its child before the next one starts.
        ProcessBuilder pb = null;
        try{
            stdLog.commentWriter("Executing dir /A:- /S /X... " + instDir +"\n");
            errLog.commentWriter("Executing dir /A:- /S /X... \n");
            // The listing goes to licserv_instdir.txt. Each product uses its own file name, so
            // listings never collide even if several products shared a folder.
            pb = new ProcessBuilder("cmd.exe", "/c", "dir", "/A:-", "/S", "/X", "\"" + instDir + "\"", ">",
                    "\"" + rasDir + File.separator + ArchiveName.licServ + File.separator + "licserv_instdir.txt" + "\"");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            Process p = pb.start();
            Thread errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            int errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode +"\n");
            errLog.commentWriter("Error code: " + errcode +"\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting License Server logs dir contents... \n");
            errLog.commentWriter("Collecting License Server logs dir contents.... \n");
            // Copies the License Server logs tree into logs\ under the licServ folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\logs" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.licServ + File.separator +  "logs\\" + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter(p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode +"\n");
            errLog.commentWriter("Error code: " + errcode +"\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting License Server conf dir contents... \n");
            errLog.commentWriter("Collecting License Server conf dir contents.... \n");
            // Copies the conf tree into conf\ under the licServ folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.licServ + File.separator + "conf\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter(p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode +"\n");
            errLog.commentWriter("Error code: " + errcode +"\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting installation logs... \n");
            errLog.commentWriter("Collecting installation logs.... \n");
            // Collects only the *.log files directly inside instDir, as in the other products'
            // installation-log steps.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\*.log"  + "\"", "\"" +
                    rasDir + File.separator + ArchiveName.licServ + File.separator + "\"", "/R", "/C", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode +"\n");
            errLog.commentWriter("Error code: " + errcode +"\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");
        }
        finally {
            stdLog.logFileClose();
            errLog.logFileClose();
        }
    }

    /**
     * Gathers setup and data logs applicable for HDC collector product
     *
     * @param instDir       string data representing installation directory path
     * @param rasDir        the RAS collection directory path
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    private static void getHdcLogs(String instDir, String rasDir) throws IOException, InterruptedException {
        //Creates RAS output directory for the product
        createDir(rasDir, ArchiveName.hdc);

        //RAS Logger instance for standart out and standart error
        HcmdRasLogger stdLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hdc + File.separator, ArchiveName.hdc + ".log");
        HcmdRasLogger errLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hdc + File.separator, ArchiveName.hdc + ".err");
        // The longest sequence in the class: one listing and nine copies, all logged into the
        // single pair of hdc files.
        ProcessBuilder pb = null;
        try{
            stdLog.commentWriter("Executing dir /A:- /S /X... \n");
            errLog.commentWriter("Executing dir /A:- /S /X... \n");
            // The listing covers only the Host Collector subfolder of instDir, not instDir itself,
            // while the copy steps below read from instDir and other subfolders.
            pb = new ProcessBuilder("cmd.exe", "/c", "dir", "/A:-", "/S", "/X", "\"" + instDir + "\\Host Collector" + "\"", ">",
                    "\"" + rasDir + File.separator + ArchiveName.hdc + File.separator + "hdc_instdir.txt" + "\"");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            Process p = pb.start();
            Thread errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            int errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting logs dir contents... \n");
            errLog.commentWriter("Collecting logs dir contents... \n");
            // Copies instDir\logs into logs\ under the hdc folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\logs" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hdc + File.separator + "logs\\" + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting installation logs... \n");
            errLog.commentWriter("Collecting installation logs.... \n");
            // Top-level *.log files of instDir only, placed in the hdc folder root.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\*.log" + "\"", "\"" + rasDir + File.separator +
                    ArchiveName.hdc + File.separator + "\"", "/R", "/C", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting conf dir contents... \n");
            errLog.commentWriter("Collecting conf dir contents.... \n");
            // Copies instDir\conf into conf\ under the hdc folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hdc + File.separator + "conf\\" + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting data dir contents... \n");
            errLog.commentWriter("Collecting data dir contents.... \n");
            // Copies the whole instDir\data tree into data\ under the hdc folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\data" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hdc + File.separator + "data\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting tomcat conf dir contents... \n");
            errLog.commentWriter("Collecting tomcat conf dir contents.... \n");
            // Copies tomcat\conf with its path kept under the hdc folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\tomcat\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hdc + File.separator +  "tomcat\\conf\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting tomcat logs dir contents... \n");
            errLog.commentWriter("Collecting tomcat logs dir contents.... \n");
            // Copies tomcat\logs into the same tomcat child folder as the previous step.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\tomcat\\logs" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hdc + File.separator + "tomcat\\logs\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting HNAS logs dir contents... \n");
            errLog.commentWriter("Collecting HNAS logs dir contents.... \n");
            // The source folder name "HNAS Data Collector" contains spaces and is quoted along
            // with the rest of the path. In the output it is shortened to HNAS, so instDir\HNAS
            // Data Collector\logs becomes <rasDir>\<hdc folder>\HNAS\logs\.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\HNAS Data Collector\\logs" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hdc + File.separator + "HNAS\\logs\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting HNAS conf dir contents... \n");
            errLog.commentWriter("Collecting HNAS conf dir contents.... \n");
            // Copies the HNAS conf tree into HNAS\conf\, next to the HNAS logs copied in the
            // previous step.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\HNAS Data Collector\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hdc + File.separator +  "HNAS\\conf\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting HNAS data dir contents... \n");
            errLog.commentWriter("Collecting HNAS data dir contents.... \n");
            // Copies the HNAS data tree into HNAS\hnas-data-root\. This is the last step before
            // the loggers close.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\HNAS Data Collector\\hnas-data-root" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hdc + File.separator +  "HNAS\\hnas-data-root\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");
        }
        finally {
            stdLog.logFileClose();
            errLog.logFileClose();
        }
    }

    /**
     * Gathers setup and data logs applicable for Data Collector product
     *
     * @param instDir       string data representing installation directory path
     * @param rasDir        the RAS collection directory path
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    private static void getDataCollectorLogs(String instDir, String rasDir) throws IOException, InterruptedException {
        //RAS Logger instance for standart out and standart error
        HcmdRasLogger stdLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdServ + File.separator, ArchiveName.hcmdServ + "_DC.log");
        // No createDir call comes first. The files go into the hcmdServ subfolder that getServLogs
        // must already have made, and the _DC suffix gives this routine its own .log and .err
        // files apart from the Server pair.
        HcmdRasLogger errLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdServ + File.separator, ArchiveName.hcmdServ + "_DC.err");
        ProcessBuilder pb = null;
        try{
            stdLog.commentWriter("Executing dir /A:- /S /X... \n");
            errLog.commentWriter("Executing dir /A:- /S /X... \n");
            // Lists the Data Collector subfolder of instDir into DC_instdir.txt, next to the
            // Server listing in the same folder.
            pb = new ProcessBuilder("cmd.exe", "/c", "dir", "/A:-", "/S", "/X", "\"" + instDir + "\\Data Collector" + "\"", ">",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServ + File.separator + "DC_instdir.txt" + "\"");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            Process p = pb.start();
            Thread errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            int errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting Data Collector logs dir contents... \n");
            errLog.commentWriter("Collecting Data Collector logs dir contents.... \n");
            // The output folder is DataCollector, without the space. So instDir\Data
            // Collector\logs goes to <rasDir>\<hcmdServ folder>\DataCollector\logs\, keeping it
            // apart from the Server logs\ folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\Data Collector" + "\\logs" + "\"", "\"" +
                    rasDir + File.separator + ArchiveName.hcmdServ + File.separator + "DataCollector\\logs\\" +
                    "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting Data Collector conf dir contents... \n");
            errLog.commentWriter("Collecting Data Collector conf dir contents.... \n");
            // Copies the Data Collector conf tree into DataCollector\conf\.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\Data Collector\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServ + File.separator + "DataCollector\\conf\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting installation logs... \n");
            errLog.commentWriter("Collecting installation logs.... \n");
            // Only *.log files directly inside the Data Collector folder are copied, into the
            // DataCollector\ root. Subfolders and hidden files are not included.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\Data Collector\\*.log" + "\"", "\"" +
                    rasDir + File.separator + ArchiveName.hcmdServ + File.separator + "DataCollector\\" + "\"",
                    "/R", "/C", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting Data Collector tomcat conf dir contents... \n");
            errLog.commentWriter("Collecting Data Collector tomcat conf dir contents.... \n");
            // Copies the Data Collector tomcat\conf tree under DataCollector\tomcat\conf\,
            // separate from the Server tomcat copies.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\Data Collector\\tomcat\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServ + File.separator +  "DataCollector\\tomcat\\conf\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting Data Collector tomcat logs dir contents... \n");
            errLog.commentWriter("Collecting Data Collector tomcat logs dir contents.... \n");
            // Copies the Data Collector tomcat\logs tree. This is the last step of the routine.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\Data Collector\\tomcat\\logs" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdServ + File.separator + "DataCollector\\tomcat\\logs\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");
        }
        finally {
            stdLog.logFileClose();
            errLog.logFileClose();
        }
    }

    /**
     * Gathers setup and data logs applicable for RAE product
     *
     * @param instDir       string data representing installation directory path
     * @param rasDir        the RAS collection directory path
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    private static void getRaeLogs(String instDir, String rasDir) throws IOException, InterruptedException {
        //Creates RAS output directory for the product
        createDir(rasDir, ArchiveName.hcmdRae);

        //RAS Logger instance for standart out and standart error
        HcmdRasLogger stdLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdRae + File.separator, ArchiveName.hcmdRae + ".log");
        HcmdRasLogger errLog = new HcmdRasLogger(rasDir + File.separator + ArchiveName.hcmdRae + File.separator, ArchiveName.hcmdRae + ".err");
        // Here the builder is declared inside the try at its first use. It is still reassigned for
        // every later step, the same as in the other routines.
        try{
            stdLog.commentWriter("Collecting logs dir contents... \n");
            errLog.commentWriter("Collecting logs dir contents.... \n");
            // Copies instDir\logs into logs\ under the hcmdRae folder. This routine makes no
            // directory listing.
            ProcessBuilder pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\logs" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdRae + File.separator +  "logs\\" + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            Process p = pb.start();
            Thread errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            int errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting conf dir contents... \n");
            errLog.commentWriter("Collecting conf dir contents.... \n");
            // Copies instDir\conf into conf\ under the hcmdRae folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdRae + File.separator +  "conf\\" + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter(p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting datastore dir contents... \n");
            errLog.commentWriter("Collecting datastore dir contents.... \n");
            // Copies the whole datastore tree into datastore\ under the hcmdRae folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\datastore" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdRae + File.separator +  "datastore\\" + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting systemdb dir contents... \n");
            errLog.commentWriter("Collecting systemdb dir contents.... \n");
            // Copies the system_db tree into system_db\, keeping the source folder name.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\system_db" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdRae + File.separator +  "system_db\\" + "\"", "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting tomcat conf dir contents... \n");
            errLog.commentWriter("Collecting tomcat conf dir contents.... \n");
            // Copies tomcat\conf with its path kept under the hcmdRae folder.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\tomcat\\conf" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdRae + File.separator + "tomcat\\conf\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");

            stdLog.commentWriter("Collecting tomcat logs dir contents... \n");
            errLog.commentWriter("Collecting tomcat logs dir contents.... \n");
            // Copies tomcat\logs. After this the finally closes both hcmdRae log files.
            pb = new ProcessBuilder("xcopy", "\"" + instDir + "\\tomcat\\logs" + "\"",
                    "\"" + rasDir + File.separator + ArchiveName.hcmdRae + File.separator + "tomcat\\logs\\" + "\"",
                    "/S", "/E", "/R", "/C", "/H", "/Y");
            stdLog.commentWriter(HcmdRasLogger.getCmdLine(pb.command()) + "\n");
            p = pb.start();
            errReader = errLog.logWriterThread(p.getErrorStream());
            stdLog.logWriter (p.getInputStream());
            errReader.join();
            p.waitFor();
            errcode = p.exitValue();
            stdLog.commentWriter("Error code: " + errcode + "\n");
            errLog.commentWriter("Error code: " + errcode + "\n");
            stdLog.commentWriter("Done. \n\n");
            errLog.commentWriter("Done. \n\n");
        }
        finally {
            stdLog.logFileClose();
            errLog.logFileClose();
        }
    }

    /**
     * Creates RAS output directory for applicable product
     *
     * @param rasDir        the RAS collection directory
     * @param dirName       the data log directory to be created
     * @return              none
     * @exception           IOException
     * @exception           InterruptedException
     */
    private static void createDir(String rasDir, String dirName) throws IOException, InterruptedException {
        // The folder is made through cmd.exe's mkdir, and the path is joined with a literal
        // backslash rather than File.separator. For example, rasDir C:\ras and dirName X give the
        // argument "C:\ras\X" in quotes.
        ProcessBuilder pb = new ProcessBuilder("cmd.exe", "/C", "mkdir", "\"" + rasDir + "\\" + dirName + "\"");
        try {
            // No logger exists yet for the folder being created, so the command line and results
            // go to the console streams instead.
            System.out.println(HcmdRasLogger.getCmdLine(pb.command()));
            Process p = pb.start();
            // Unlike the other routines, the two streams are read one after the other on this
            // thread: standard output to its end first, then standard error.
            HcmdRasLogger.stdOutLogWriter(p.getInputStream());
            HcmdRasLogger.stdErrLogWriter(p.getErrorStream());
            p.waitFor();
            // The exit code is only printed. If the folder already exists, mkdir fails without an
            // exception, so a rerun into an existing rasDir still continues to the copy steps.
            int errcode = p.exitValue();
            System.out.print("Error code: " + errcode + "\n");
            System.err.print("Error code: " + errcode + "\n");
            System.out.print("Done. \n\n");
        }
        catch (IOException ioe) {
            // Both catch blocks pass the exception on unchanged. getLogs then prints its failure
            // message and rethrows it again.
            throw ioe;
        }
        catch (InterruptedException ie) {
            throw ie;
        }
    }
}
