/*
 * One package extension of a ResponseBody or a ResultItem, read and written as a nested message.
 * Nothing tells its fields, so it has none: it sizes to 0, writes nothing, and mergeField merges
 * no tag, which ends the caller's loop.
 */
package unnamed;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class PackageExt extends AbstractOutputWriter {

	public static PackageExtBuilder newBuilder() {
		return new PackageExtBuilder();
	}

	PackageExt(PackageExtBuilder builder) {
	}

	public int computeSize() {
		return 0;
	}

	public void writeFields(OutputWriter output) {
	}

	static boolean mergeField(InputReader input, PackageExtBuilder builder, int tag) {
		return false;
	}
}
