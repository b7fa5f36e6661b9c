/*
 * Encodes and decodes a message with two optional int fields, value and extra, each paired with a
 * public has-flag. Decoding runs from parseFrom or parseDelimitedFrom through readFrom's tag loop
 * into a ShowOptionBuilder. build never fails because nothing is required. Encoding writes, and
 * sizes, only the flagged fields, in tag order.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class ShowOption extends AbstractOutputWriter {

	private static final int TAG_VALUE = 1;

	private static final int TAG_EXTRA = 2;

	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static ShowOptionBuilder newBuilder() {
		return new ShowOptionBuilder();
	}

	public final int value;

	public final boolean hasValue;

	public final int extra;

	public final boolean hasExtra;

	/**
	 * No required-field check: a message with neither tag decodes to value 0 and extra 0 with both
	 * flags false.
	 */
	ShowOption(ShowOptionBuilder builder) {
		value = builder.value;
		hasValue = builder.hasValue;
		extra = builder.extra;
		hasExtra = builder.hasExtra;
	}

	/**
	 * Counts only fields whose flag is true, matching writeFields. For example, with only hasExtra
	 * set the size is the encoded extra field alone.
	 */
	public int computeSize() {
		int size = 0;
		if (hasValue)
			size += ComputeSizeUtil.computeIntSize(TAG_VALUE, value);
		if (hasExtra)
			size += ComputeSizeUtil.computeIntSize(TAG_EXTRA, extra);
		size += computeExtraSize();
		return size;
	}

	/**
	 * No repeated or nested fields exist here, so this part is always zero.
	 */
	private int computeExtraSize() {
		int extraSize = 0;
		return extraSize;
	}

	public void writeFields(OutputWriter output) {
		if (hasValue)
			output.writeInt(TAG_VALUE, value);
		if (hasExtra)
			output.writeInt(TAG_EXTRA, extra);
	}

	/**
	 * Loops until the field number is 0 or less, reading and dropping the content of tags other
	 * than 1 and 2. A repeated tag overwrites the earlier value.
	 */
	static ShowOption readFrom(InputReader input) throws IOException {
		int tag = readTag(input);

		ShowOptionBuilder builder = ShowOption.newBuilder();

		while (tag > 0) {
			if (!mergeField(input, builder, tag)) {
				input.getPreviousTagDataTypeAndReadContent();
			}
			// Read next tag ->
			tag = readTag(input);
		}
		return builder.build();
	}

	static int readTag(InputReader input) throws IOException {
		return input.getNextFieldNumber();
	}

	static boolean mergeField(InputReader input, ShowOptionBuilder builder, int tag) throws IOException {
		boolean result = false;
		switch (tag) {
		case TAG_VALUE:
			builder.setValue(input.readInt(tag));
			result = true;
			break;
		case TAG_EXTRA:
			builder.setExtra(input.readInt(tag));
			result = true;
			break;
		}
		return result;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		ShowOption.unknownTagHandler = unknownTagHandler;
	}

	public static ShowOption parseFrom(byte[] data) throws IOException {
		InputReader reader = new InputReader(data, unknownTagHandler);
		return readFrom(reader);
	}

	public static ShowOption parseFrom(InputStream inputStream) throws IOException {
		InputReader reader = new InputReader(inputStream, unknownTagHandler);
		return readFrom(reader);
	}

	public static ShowOption parseDelimitedFrom(InputStream inputStream) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		InputReader reader = new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler);
		return readFrom(reader);
	}
}
