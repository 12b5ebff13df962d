/*
 * Opens the file for a LogId and registers its stream in the LogService map for later append and
 * close messages. Files go under the relative directory log, which is created when missing. A
 * duplicate open, a directory failure or an open failure is only logged and leaves the map
 * unchanged.
 */
package logService;

import identity.Address;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

import serverCore.Server;

public final class MsgOpenLog extends MsgToLogService {

    @NotNull
    private static final Logger log = LogManager.getLogger(MsgOpenLog.class.getName());

    @NotNull
    private final LogId logId;

    public MsgOpenLog(@NotNull Address to, @NotNull final LogId logId) {
        super(to);
        this.logId = logId;
    }

    @Override
    protected void execImpl(@NotNull LogService logService, @NotNull Server server) {
        // A LogId already in the map is refused, so the existing stream is kept rather than
        // replaced.
        if (logService.getLogStreams().get(logId) != null) {
            log.error("Log " + logId.getFileName() + " already opened");
            return;
        }
        // The "log/" prefix means getParentFile below is never null.
        final File logFile = new File("log/" + logId.getFileName());
        if (!logFile.getParentFile().exists()) {
            if (!logFile.getParentFile().mkdirs()) {
                log.error("Can't create directory " + logFile.getParent());
                return;
            }
        }
        try {
            // This constructor truncates an existing file of that name, so reopening a closed log
            // starts it empty.
            final FileOutputStream logStream = new FileOutputStream(logFile);
            logService.getLogStreams().put(logId, logStream);
        } catch (FileNotFoundException e) {
            log.error("Can't open log " + logId + " cause " + ExceptionUtils.getStackTrace(e));
        }
    }
}
