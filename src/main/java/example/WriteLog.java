package example;

import identity.Address;

import logService.LogId;
import logService.LogService;
import logService.MsgAppendToLog;
import logService.MsgCloseLog;
import logService.MsgOpenLog;

import org.jetbrains.annotations.NotNull;

import serverCore.Server;

/**
 * Writes log/&lt;args[0]&gt; with one line per further argument, through a Server and a LogService.
 */
public final class WriteLog {
    /**
     * Equal and hashed by its file name, as a record is.
     */
    private record FileLogId(@NotNull String fileName) implements LogId {
        @Override
        public String getFileName() {
            return fileName;
        }
    }

    /**
     * args[0] names the log file under log/ and must be present, or an
     * ArrayIndexOutOfBoundsException is thrown before anything is sent.
     */
    public static void main(String[] args) {
        final Server server = new Server();
        // Every message reuses this one Address because addresses compare by identity. A new
        // Address would match no object, and its messages would be dropped.
        final Address address = new Address();
        server.addObject(new LogService(address));
        final LogId logId = new FileLogId(args[0]);
        server.sendMsg(new MsgOpenLog(address, logId));
        for (int i = 1; i < args.length; i++) {
            // Each line gets the time at which it is sent.
            server.sendMsg(new MsgAppendToLog(address, System.currentTimeMillis(), logId, args[i]));
        }
        server.sendMsg(new MsgCloseLog(address, logId));
    }
}
