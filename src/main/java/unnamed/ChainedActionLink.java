/*
 * Runs a chain by passing the arguments to tail, the first appended action; with nothing appended
 * it does nothing.
 */
package unnamed;

public final class ChainedActionLink extends ChainedAction {

	@Override
	public final void execute(Object... objects) {
		if (tail != null) {
			this.tail.execute(objects);
		}
	}
}
