/*
 * Contract for objects a Server stores under their address, plus a callback taking a removed
 * address.
 */
package serverCore;

import identity.Address;

import org.jetbrains.annotations.NotNull;

public interface ServerObject {
    @NotNull
    public Address getAddress();

    public void onObjectRemoved(@NotNull Address removedObject, @NotNull Server server);
}
