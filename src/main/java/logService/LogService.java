/*
 * Server object owning one map from LogId to open file stream; the open, append and close messages
 * change that map directly through getLogStreams.
 */
package logService;

import gnu.trove.map.hash.THashMap;

import identity.Address;

import java.io.FileOutputStream;

import org.jetbrains.annotations.NotNull;

import serverCore.BasicServerObject;
import serverCore.Server;

public final class LogService extends BasicServerObject {
    @NotNull
    private final THashMap<LogId, FileOutputStream> logStreams = new THashMap<>();
    public LogService(@NotNull Address address) {
        super(address);
    }

    /**
     * Has no effect on the open log streams.
     */
    @Override
    public void onObjectRemoved(@NotNull Address removedObject, @NotNull Server server) {

    }

    @NotNull
    public THashMap<LogId, FileOutputStream> getLogStreams() {
        return logStreams;
    }
}
