package network;

import android.os.Process;

import core.Cache;
import core.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/**
 * 请求分发类
 */
public class NetworkDispatcher extends Thread {

	/** The queue of request to service. */
	private final BlockingQueue<Request<?>> queue;
	private final BlockingQueue<Request<?>> cacheQueue;

	/** The cache to write to. */
	private final Cache cache;

	/** For posting responses and errors. */
	private final ResponseDelivery delivery;

	/** Used for telling us to die. */
	private volatile boolean quit = false;

	/**
	 * Creates a new network dispatcher thread.
	 * 
	 * @param queue
	 *            The queue of request comming in
	 * @param cache
	 *            Cache interface to use for writing responses to cache
	 * @param delivery
	 *            Delivery interface to use for posting responses
	 */
	public NetworkDispatcher(BlockingQueue<Request<?>> queue,BlockingQueue<Request<?>> cacheQueue, Cache cache, ResponseDelivery delivery) {
		this.queue = queue;
		this.cacheQueue = cacheQueue;
		this.cache = cache;
		this.delivery = delivery;
	}

	/** Forces this dispatcher to quit immediately. */
	public void quit() {
		quit = true;
		interrupt();
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		while (true) {
			try {
				final Request<?> request = queue.take();
				RequestProcessor requestProcessor = new RequestProcessor(delivery, cache,false);
				requestProcessor.process(request);
				if(request.policy == Request.RequestPolicy.NETWORK_THEN_CACHE) {
					this.cacheQueue.put(request);
				}
			} catch (InterruptedException e) {
				if (quit) {
					return;
				}
				continue;
			}
		}
	}
}
