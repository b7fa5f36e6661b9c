/*
 * Stands in for net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl:
 * the handler every message starts with; it drops the unknown field.
 */
package net.jarlehansen.protobuf.javame.input.taghandler;

public class DefaultUnknownTagHandlerImpl implements UnknownTagHandler {

    public static UnknownTagHandler newInstance() {
        return new DefaultUnknownTagHandlerImpl();
    }

    @Override
    public void unknownTag(int fieldNumber, byte[] field) {
    }
}
