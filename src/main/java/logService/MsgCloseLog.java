/*
 * Closes a log by taking its stream out of the LogService map and then flushing and closing it.
 * Later appends for that LogId find no stream, and the id may be opened again.
 */
package logService;

import identity.Address;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

import serverCore.Server;

public final class MsgCloseLog extends MsgToLogService {
    @NotNull
    private static final Logger log = LogManager.getLogger(MsgCloseLog.class.getName());

    @NotNull
    private final LogId logId;

    public MsgCloseLog(@NotNull Address to, @NotNull final LogId logId) {
        super(to);
        this.logId = logId;
    }

    @Override
    protected void execImpl(@NotNull LogService logService, @NotNull Server server) {
        // Removing the entry first means it is gone from the map even if the flush or close
        // throws.
        final OutputStream logStream = logService.getLogStreams().remove(logId);
        if (logStream == null) {
            log.error("Can't find log " + logId.getFileName());
            return;
        }
        try {
            logStream.flush();
            logStream.close();
        } catch (IOException e) {
            log.error("Can't flush log " + logId, e);
        }
    }
}
