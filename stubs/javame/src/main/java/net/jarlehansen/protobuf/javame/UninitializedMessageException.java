/*
 * Stands in for net.jarlehansen.protobuf.javame.UninitializedMessageException: thrown when a
 * message is built without one of its required fields.
 */
package net.jarlehansen.protobuf.javame;

public class UninitializedMessageException extends RuntimeException {

    public UninitializedMessageException(String message) {
        super(message);
    }
}
