/*
 * Gathers ResultItem fields during parsing or manual assembly. The package-private values and
 * has-flags are read directly by the ResultItem constructor, which throws unless hasId is true.
 * Setting ec or mergedResult also raises its flag, so the field is written even when its value is
 * 0.
 */
package unnamed;

import java.util.Vector;

public class ResultItemBuilder {
	int ec;

	boolean hasEc = false;

	int id;

	boolean hasId = false;

	MergedResult mergedResult;

	boolean hasMergedResult = false;

	Vector md5Results = new Vector();

	private boolean hasMd5Results = false;

	Vector exts = new Vector();

	private boolean hasExts = false;

	ResultItemBuilder() {

	}

	public ResultItemBuilder setEc(int value) {
		this.ec = value;
		this.hasEc = true;
		return this;
	}

	public ResultItemBuilder setId(int value) {
		this.id = value;
		this.hasId = true;
		return this;
	}

	public ResultItemBuilder setMergedResult(MergedResult value) {
		this.mergedResult = value;
		this.hasMergedResult = true;
		return this;
	}

	/**
	 * Replaces the list with the caller's vector itself. Later addMd5Result calls append to that
	 * caller's vector.
	 */
	public ResultItemBuilder setMd5Results(Vector value) {
		if (!hasMd5Results)
			this.hasMd5Results = true;
		this.md5Results = value;
		return this;
	}

	public ResultItemBuilder addMd5Result(MergedResult value) {
		if (!hasMd5Results)
			this.hasMd5Results = true;
		this.md5Results.addElement(value);
		return this;
	}

	public ResultItemBuilder setExts(Vector value) {
		if (!hasExts)
			this.hasExts = true;
		this.exts = value;
		return this;
	}

	/**
	 * Appends to the current exts vector, which built items share, so adding after build also
	 * changes them.
	 */
	public ResultItemBuilder addExt(PackageExt value) {
		if (!hasExts)
			this.hasExts = true;
		this.exts.addElement(value);
		return this;
	}

	public ResultItem build() {
		return new ResultItem(this);
	}
}
