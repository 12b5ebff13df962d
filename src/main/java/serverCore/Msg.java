/*
 * Base for messages naming one destination address, which Server looks up to pick the object exec
 * receives.
 */
package serverCore;

import identity.Address;

import org.jetbrains.annotations.NotNull;

public abstract class Msg {
    @NotNull
    private final Address to;

    public Msg(@NotNull Address to) {
        this.to = to;
    }

    @NotNull
    public Address getTo() {
        return to;
    }

    public abstract void exec(@NotNull ServerObject serverObject, @NotNull Server server);
}
