/*
 * Base for messages meant for a LogService: exec checks the target's type and hands it to
 * execImpl, which each subclass implements.
 */
package logService;

import identity.Address;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

import serverCore.Msg;
import serverCore.Server;
import serverCore.ServerObject;

public abstract class MsgToLogService extends Msg {
    @NotNull
    private static final Logger log = LogManager.getLogger(MsgToLogService.class.getName());

    public MsgToLogService(@NotNull Address to) {
        super(to);
    }

    @Override
    public void exec(@NotNull ServerObject serverObject, @NotNull Server server) {
        // A message delivered to any other object type is logged and ignored.
        if (!(serverObject instanceof LogService)) {
            log.error(MsgToLogService.class.getName() + " should be sent to "
                    + LogService.class.getName() + " but sent to " + serverObject.getClass().getName());
            return;
        }
        execImpl((LogService) serverObject, server);
    }

    /**
     * Called only with a LogService target, after the type check in exec.
     */
    protected abstract void execImpl(@NotNull LogService logService, @NotNull Server server);
}
