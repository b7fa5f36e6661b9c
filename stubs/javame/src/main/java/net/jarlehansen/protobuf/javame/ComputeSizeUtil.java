/*
 * Stands in for net.jarlehansen.protobuf.javame.ComputeSizeUtil: the encoded size of one field,
 * tag included, as OutputWriter writes it.
 */
package net.jarlehansen.protobuf.javame;

import com.google.protobuf.CodedOutputStream;

import java.util.Vector;

public final class ComputeSizeUtil {

    private ComputeSizeUtil() {
    }

    public static int computeIntSize(int tag, int value) {
        return CodedOutputStream.computeInt32Size(tag, value);
    }

    public static int computeLongSize(int tag, long value) {
        return CodedOutputStream.computeInt64Size(tag, value);
    }

    public static int computeBooleanSize(int tag, boolean value) {
        return CodedOutputStream.computeBoolSize(tag, value);
    }

    public static int computeStringSize(int tag, String value) {
        return CodedOutputStream.computeStringSize(tag, value);
    }

    /** Tag, length prefix and the nested message's own size. */
    public static int computeMessageSize(int tag, int size) {
        return CodedOutputStream.computeTagSize(tag) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    /** The callers pass type 8 only: a list of messages, each written as a nested message. */
    public static int computeListSize(int tag, int type, Vector list) {
        int size = 0;
        for (int i = 0; i < list.size(); i++) {
            size += computeMessageSize(tag, ((AbstractOutputWriter) list.elementAt(i)).computeSize());
        }
        return size;
    }
}
