package serverCore;

import gnu.trove.map.hash.THashMap;

import identity.Address;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Delivers each message to the object at its address. Synchronized, so messages run one at a time.
 */
public final class Server {
    @NotNull
    private static final Logger log = LogManager.getLogger(Server.class.getName());

    @NotNull
    private final THashMap<Address, ServerObject> objects = new THashMap<>();

    public synchronized void addObject(@NotNull ServerObject serverObject) {
        // A second object with the same address replaces the first.
        objects.put(serverObject.getAddress(), serverObject);
    }

    public synchronized void sendMsg(@NotNull Msg msg) {
        final ServerObject serverObject = objects.get(msg.getTo());
        // A message to an address with no object is logged and dropped.
        if (serverObject == null) {
            log.error("Can't find object for " + msg.getClass().getName());
            return;
        }
        // exec runs under this lock. The lock is reentrant, so exec may call sendMsg again on this
        // server. The THashMap is only touched under this lock.
        msg.exec(serverObject, this);
    }
}
