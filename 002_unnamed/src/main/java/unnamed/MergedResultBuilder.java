/*
 * Builds a MergedResult; it has no fields to set.
 */
package unnamed;

public class MergedResultBuilder {

	MergedResultBuilder() {

	}

	public MergedResult build() {
		return new MergedResult(this);
	}
}
