/*
 * A base for actions linked into a chain: append keeps the first added action in tail and the
 * newest in head, and links each action to the next through its own head field.
 */
package unnamed;

public abstract class ChainedAction {

	public ChainedAction head;

	public ChainedAction tail;

	/**
	 * Returns this so calls can be chained: after appending a, b and c, tail is a, a.head is b,
	 * b.head is c, and head is c.
	 */
	public final ChainedAction append(ChainedAction chainedAction) {
		if (this.head == null) {
			this.head = chainedAction;
			this.tail = chainedAction;
		} else {
			this.head.head = chainedAction;
			this.head = chainedAction;
		}
		return this;
	}

	public abstract void execute(Object... objects);
}
