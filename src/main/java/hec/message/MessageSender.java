package hec.message;

/**
 * Sends error and information messages on behalf of a server.
 */
public interface MessageSender {
    void addErrorMessage(Object from, Object message);

    void addInformationMessage(Object message);
}
