package hec.callback.services;

/**
 * A callback factory that listens at an address. startup throws a RuntimeException whose cause
 * chain holds a java.net.BindException when the port is taken.
 */
public interface AddressedFactory {
    void startup(Addressing addressing);

    Addressing getAddressing();
}
