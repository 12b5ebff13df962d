package identity;

/**
 * An address is its own identity (Object's equals and hashCode), so each new one is distinct.
 */
public final class Address {
}
