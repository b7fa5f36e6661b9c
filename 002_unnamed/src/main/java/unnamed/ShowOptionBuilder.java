/*
 * Accumulates value and extra for ShowOption, raising each has-flag on set so only set fields get
 * written.
 */
package unnamed;

public class ShowOptionBuilder {
	int value;

	boolean hasValue = false;

	int extra;

	boolean hasExtra = false;

	ShowOptionBuilder() {

	}

	public ShowOptionBuilder setValue(int value) {
		this.value = value;
		this.hasValue = true;
		return this;
	}

	public ShowOptionBuilder setExtra(int value) {
		this.extra = value;
		this.hasExtra = true;
		return this;
	}

	public ShowOption build() {
		return new ShowOption(this);
	}
}
