/*
 * Holds a decoded response with a required integer ec and two repeated lists of nested messages,
 * and converts it to and from the protobuf wire format through the javame library. Decoding runs
 * from parseFrom or parseDelimitedFrom into readFrom, which passes each tag to mergeField and
 * gathers values in a ResponseBodyBuilder; build then checks that ec arrived. Encoding needs
 * computeSize to count exactly the bytes that writeFields emits, field by field and in the same
 * order.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class ResponseBody extends AbstractOutputWriter {

	private static final int TAG_EC = 1;

	private static final int TAG_RESULTS = 2;

	private static final int TAG_PACKAGE_EXTS = 3;

	/**
	 * This one static handler serves every parse of this class. It is also passed to the nested
	 * ResultItem and PackageExt readers that mergeField creates, so replacing it changes how those
	 * are read too.
	 */
	private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

	public static ResponseBodyBuilder newBuilder() {
		return new ResponseBodyBuilder();
	}

	private final int ec;

	private final Vector results;

	private final Vector packageExts;

	/**
	 * Throws UninitializedMessageException when setEc was never called, so input without tag 1
	 * fails here instead of reporting ec as 0. Both vectors are kept by reference to the builder's
	 * own objects.
	 */
	ResponseBody(ResponseBodyBuilder builder) {
		if (!builder.ecSet)
			throw new UninitializedMessageException(
					"Not all required fields were included (false = not included in message),  ec:" + builder.ecSet);
		ec = builder.ec;
		results = builder.results;
		packageExts = builder.packageExts;
	}

	public int getEc() {
		return ec;
	}

	public Vector getResults() {
		return results;
	}

	public Vector getPackageExts() {
		return packageExts;
	}

	public String toString() {
		String output = ""; //$NON-NLS-1$
		output += getClass().getName() + "("; //$NON-NLS-1$
		output += "ec = " + ec + "   "; //$NON-NLS-1$ //$NON-NLS-2$
		output += "results = " + results + "   "; //$NON-NLS-1$ //$NON-NLS-2$
		output += "package_exts = " + packageExts + "   "; //$NON-NLS-1$ //$NON-NLS-2$
		output += ")"; //$NON-NLS-1$
		return output;
	}

	/**
	 * The size of ec is always counted because the field is required, unlike the flag-guarded
	 * fields in the other messages.
	 */
	public int computeSize() {
		int size = 0;
		size += ComputeSizeUtil.computeIntSize(TAG_EC, ec);
		size += computeRepeatedSize();
		return size;
	}

	private int computeRepeatedSize() {
		int serializedSize = 0;
		// The 8 given here must be the same value writeList gets in writeFields, or the computed
		// size would not match the written bytes.
		serializedSize += ComputeSizeUtil.computeListSize(TAG_RESULTS, 8, results);
		serializedSize += ComputeSizeUtil.computeListSize(TAG_PACKAGE_EXTS, 8, packageExts);
		return serializedSize;
	}

	public void writeFields(OutputWriter output) throws UnsupportedEncodingException {
		output.writeInt(TAG_EC, ec);
		output.writeList(TAG_RESULTS, 8, results);
		output.writeList(TAG_PACKAGE_EXTS, 8, packageExts);
	}

	/**
	 * Reads tags until getNextFieldNumber gives 0 or less. Known tags are merged; the content of
	 * any other tag is read and dropped. A second ec tag overwrites the first, and build throws if
	 * none was seen.
	 */
	static ResponseBody readFrom(InputReader input) throws IOException {
		int tag = readTag(input);

		ResponseBodyBuilder builder = ResponseBody.newBuilder();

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

	static boolean mergeField(InputReader input, ResponseBodyBuilder builder, int tag) throws IOException {
		boolean result = false;
		switch (tag) {
		case TAG_EC:
			builder.setEc(input.readInt(tag));
			result = true;
			break;
		case TAG_RESULTS:
			// readMessages gives the raw bytes of each nested message under this tag. Each one is
			// decoded with a fresh InputReader built on this class's handler and appended in
			// order.
			Vector resultsInput1 = input.readMessages(TAG_RESULTS);
			for (int i = 0; i < resultsInput1.size(); i++) {
				byte[] message = (byte[]) resultsInput1.elementAt(i);
				ResultItemBuilder resultsBuilder1 = ResultItem.newBuilder();
				InputReader reader = new InputReader(message, unknownTagHandler);

				boolean bool = true;
				// One element keeps being read while ResultItem.mergeField reports a merged field.
				// The first tag it does not merge, the end of the data included, stops the loop,
				// and build then requires that element's id.
				while (bool) {
					bool = ResultItem.mergeField(reader, resultsBuilder1, readTag(reader));
				}
				builder.addResult(resultsBuilder1.build());
			}
			result = true;
			break;
		case TAG_PACKAGE_EXTS:
			Vector package_extsInput1 = input.readMessages(TAG_PACKAGE_EXTS);
			for (int i = 0; i < package_extsInput1.size(); i++) {
				byte[] message = (byte[]) package_extsInput1.elementAt(i);
				PackageExtBuilder package_extsBuilder1 = PackageExt.newBuilder();
				InputReader reader = new InputReader(message, unknownTagHandler);

				boolean bool = true;
				while (bool) {
					bool = PackageExt.mergeField(reader, package_extsBuilder1, readTag(reader));
				}
				builder.addPackageExt(package_extsBuilder1.build());
			}
			result = true;
			break;
		}
		return result;
	}

	public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
		ResponseBody.unknownTagHandler = unknownTagHandler;
	}

	public static ResponseBody parseFrom(byte[] data) throws IOException {
		InputReader reader = new InputReader(data, unknownTagHandler);
		return readFrom(reader);
	}

	public static ResponseBody parseFrom(InputStream inputStream) throws IOException {
		InputReader reader = new InputReader(inputStream, unknownTagHandler);
		return readFrom(reader);
	}

	/**
	 * Reads the length prefix first and wraps the stream so the reader sees only that many bytes
	 * of message data.
	 */
	public static ResponseBody parseDelimitedFrom(InputStream inputStream) throws IOException {
		int size = DelimitedSizeUtil.readDelimitedSize(inputStream);
		InputReader reader = new InputReader(new DelimitedInputStream(inputStream, size), unknownTagHandler);
		return readFrom(reader);
	}
}
