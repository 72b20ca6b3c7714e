/*
 * Receives the operation type that DataInstance extracts from incoming JSON messages.
 */
package dataapi;

public interface OperationListener {
    public void onOperation(int type);
}
