/*
 * Drains the queue of PendingEvents on a background thread: it runs each event's script through the
 * host with the output collected and hands the results to the event's listener. A failure runs the
 * log script with an error item, and the listener gets null. The worker waits while the queue is
 * empty and ends once stopRequested is set and it is woken.
 */
package LorveVo;

import java.util.Vector;

public class EventWorker implements Runnable
{
	public volatile boolean stopRequested = false;

	private ScriptHost host;
	private Vector queue;
	private String logFile;

	public EventWorker(ScriptHost host, Vector queue, String logFile)
	{
		this.host = host;
		this.queue = queue;
		this.logFile = logFile;
	}

	public void run()
	{
		while (true)
		{
			PendingEvent pending;
			synchronized (queue)
			{
				while (queue.isEmpty() && !stopRequested)
				{
					try
					{
						queue.wait();
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
				if (stopRequested)
					return;
				pending = (PendingEvent)queue.remove(0);
			}
			pending.listener.onVector(runScript(pending.scriptFile, pending.eventName, pending.event));
		}
	}

	private Vector runScript(String scriptFile, String eventName, XmlNode2 event)
	{
		try
		{
			OutputCollector output = new OutputCollector(null);
			output.setCollect(true);
			RequestParameters request = host.createRequest(output, null, null);
			request.getContext().options.silent = true;
			host.setInput(request, new EventInput(event));
			((ScriptRequest)request).execute(scriptFile);
			return output.getResults();
		}
		catch (Throwable e)
		{
			if (!scriptFile.equals(logFile))
			{
				XmlNode2 logEntry = new XmlNode2();
				logEntry.set("message", "Exception caused when trying to execute the event " + eventName + ".\n" + Asn1Exception.describe(e));
				logEntry.set("type", "error");
				logEntry.set("timestamp", TimeUtil.now());
				runScript(logFile, "log", logEntry);
			}
			return null;
		}
	}
}
