/*
 * Stands in for net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler: told of each
 * field that a message does not handle, with the field's bytes as read, its tag included.
 */
package net.jarlehansen.protobuf.javame.input.taghandler;

public interface UnknownTagHandler {

    void unknownTag(int fieldNumber, byte[] field);
}
