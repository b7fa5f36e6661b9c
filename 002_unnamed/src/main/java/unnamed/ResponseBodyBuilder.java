/*
 * Collects field values for ResponseBody while it is parsed or assembled by hand. The
 * package-private fields are read directly by the ResponseBody constructor, and ecSet is the only
 * flag that constructor checks.
 */
package unnamed;

import java.util.Vector;

public class ResponseBodyBuilder {
	int ec;

	boolean ecSet = false;

	Vector results = new Vector();

	private boolean resultsSet = false;

	Vector packageExts = new Vector();

	private boolean packageExtsSet = false;

	ResponseBodyBuilder() {

	}

	public ResponseBodyBuilder setEc(int value) {
		this.ec = value;
		this.ecSet = true;
		return this;
	}

	public ResponseBodyBuilder setResults(Vector value) {
		if (!resultsSet)
			this.resultsSet = true;
		this.results = value;
		return this;
	}

	/**
	 * Appends to whatever vector results refers to at that moment, which may be one handed to
	 * setResults. Built messages share that same vector, so adding after build also changes them.
	 */
	public ResponseBodyBuilder addResult(ResultItem value) {
		if (!resultsSet)
			this.resultsSet = true;
		this.results.addElement(value);
		return this;
	}

	public ResponseBodyBuilder setPackageExts(Vector value) {
		if (!packageExtsSet)
			this.packageExtsSet = true;
		this.packageExts = value;
		return this;
	}

	public ResponseBodyBuilder addPackageExt(PackageExt value) {
		if (!packageExtsSet)
			this.packageExtsSet = true;
		this.packageExts.addElement(value);
		return this;
	}

	public ResponseBody build() {
		return new ResponseBody(this);
	}
}
