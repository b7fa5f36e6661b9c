/*
 * Accumulates count and timestamp for TimedValue, raising each has-flag on set so only set fields
 * get written. Neither field is required.
 */
package unnamed;

public class TimedValueBuilder {
	int count;

	boolean hasCount = false;

	long timestamp;

	boolean hasTimestamp = false;

	TimedValueBuilder() {

	}

	public TimedValueBuilder setCount(int value) {
		this.count = value;
		this.hasCount = true;
		return this;
	}

	public TimedValueBuilder setTimestamp(long value) {
		this.timestamp = value;
		this.hasTimestamp = true;
		return this;
	}

	public TimedValue build() {
		return new TimedValue(this);
	}
}
