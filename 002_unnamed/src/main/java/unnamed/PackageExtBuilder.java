/*
 * Builds a PackageExt; it has no fields to set.
 */
package unnamed;

public class PackageExtBuilder {

	PackageExtBuilder() {

	}

	public PackageExt build() {
		return new PackageExt(this);
	}
}
