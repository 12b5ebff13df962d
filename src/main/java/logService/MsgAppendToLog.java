/*
 * Appends one line to an already opened log: the stream is looked up by LogId in the LogService
 * map, and the line is written in UTF-8 and forced to disk. A missing stream or a write failure is
 * only logged, so that line is dropped.
 */
package logService;

import identity.Address;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

import serverCore.Server;

public final class MsgAppendToLog extends MsgToLogService {
    @NotNull
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm:ss");
    @NotNull
    private static final Logger log = LogManager.getLogger(MsgAppendToLog.class.getName());

    @NotNull
    private static Charset UTF8_CHARSET = Charset.forName("UTF-8");
    private final long timestamp;
    @NotNull
    private final LogId logId;
    @NotNull
    private final String message;

    public MsgAppendToLog(@NotNull Address to, final long timestamp, @NotNull final LogId logId, @NotNull final String message) {
        super(to);
        this.timestamp = timestamp;
        this.logId = logId;
        this.message = message;
    }

    @Override
    protected void execImpl(@NotNull LogService logService, @NotNull Server server) {
        // A stream exists only after a MsgOpenLog for an equal LogId and before its MsgCloseLog.
        final FileOutputStream logStream = logService.getLogStreams().get(logId);
        if (logStream == null) {
            log.error("Can't find log " + logId);
            return;
        }
        try {
            // The timestamp is epoch milliseconds shown as local hour:minute:second with no date,
            // so message "ok" at 13:05:09 becomes "13:05:09", a tab, "ok" and a newline.
            logStream.getChannel().write(UTF8_CHARSET.encode(DATE_FORMAT.format(new Date(timestamp)) + "\t" + message + "\n"));
            // Passing false flushes the content but not the file metadata to the device.
            logStream.getChannel().force(false);
        } catch (IOException e) {
            log.error("Can't append to log " + logId + " cause " + ExceptionUtils.getStackTrace(e));
        }
    }
}
