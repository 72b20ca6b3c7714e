package network;

/** Counts the retries of a request against a maximum. */
public class RetryCounter {

	/** Request will have initial retry count of 0. */
	private static final int INITIAL_COUNT = 0;

	/** Current count. */
	private int currentRetry = INITIAL_COUNT;

	/** Number of attempts allowed. */
	private int maxRetries = 0;

	/**
	 * Sets number of times to retry.
	 * 
	 * @param maxRetry
	 */
	public void setMaxRetries(int maxRetry) {
		this.maxRetries = maxRetry;
	}

	/**
	 * Counts one more attempt and tells whether it is still within the maximum.
	 */
	public boolean attempt() {
		currentRetry++;
		return currentRetry <= maxRetries;
	}

	/**
	 * Returns current retry count.
	 */
	public int getCurrentRetry() {
		return currentRetry;
	}

}
