/*
 * Base for server objects that keep the address given at construction; subclasses still implement
 * onObjectRemoved.
 */
package serverCore;

import identity.Address;

import org.jetbrains.annotations.NotNull;

public abstract class BasicServerObject implements ServerObject {
    @NotNull
    private final Address address;

    public BasicServerObject(@NotNull Address address) {
        this.address = address;
    }

    @NotNull
    @Override
    public Address getAddress() {
        return address;
    }
}
