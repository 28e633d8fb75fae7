/*
 * Runs script files from an events folder, either at once or through a background queue. The
 * folder comes from the configured path resolver, else the host's root directory, else the working
 * directory. executeEvent creates a request on the host, runs the script with its output collected
 * and returns the results. scheduleEvent adds a PendingEvent to the shared pendingEvents vector,
 * which the EventWorker built in the constructor drains on a daemon thread that is started when
 * needed. A failure in either path is reported by running the "log" event.
 */
package LorveVo;

import java.io.File;
import java.util.Vector;

public class EventManager
{
	private String eventsDir;
	private String dataDir;
	private String configDir;

	public final static String EVENTS_FOLDER = "events";
	public ScriptHost host = null;

	private EventWorker eventWorker = null;
	private Vector pendingEvents = null;
	private Thread worker = null;

	public EventManager(ScriptHost host)
	{
		PathResolver cfg = AppConfig.getPathResolver();
		if (cfg != null)
			eventsDir = cfg.resolve("~/" + EVENTS_FOLDER);
		else if (host.getRootDir() != null)
			eventsDir = FileUtil.combine(host.getRootDir(), EVENTS_FOLDER);
		else
			eventsDir = FileUtil.combine(".", EVENTS_FOLDER);

		this.host = host;

		pendingEvents = new Vector();
		String logFile = FileUtil.combine(eventsDir, "log.rsb");

		eventWorker = new EventWorker(host, pendingEvents, logFile);
	}

	public void stop()
	{
		synchronized (pendingEvents)
		{
			// The flag is set under the queue lock, the same monitor scheduleEvent holds while
			// adding work and signalling the worker.
			eventWorker.stopRequested = true;
			SyncUtil.signalAll(pendingEvents);
		}
	}

	public boolean eventExists(String eventName)
	{
		String filename = FileUtil.combine(eventsDir, eventName);
		// A bare name such as "order" maps to "order.rsb", while a name already ending in .rsb is
		// used as given.
		if (!filename.endsWith(".rsb"))
			filename += ".rsb";

		File f = new File(filename);

		if (f.exists())
			return true;
		else
			return false;
	}

	public Vector executeEvent(String eventName, XmlNode2 event)
	{
		try
		{
			if (eventName == null || eventName.length() < 1 || host == null)
				return null;

			OutputCollector output = new OutputCollector(null);
			output.setCollect(true);
			RequestParameters request = host.createRequest(output, null, null);
			RenderContext context = ((ScriptRequest)request).getContext();

			String scriptFile = FileUtil.resolve(context, eventsDir, eventName);
			if (!scriptFile.endsWith(".rsb"))
				scriptFile += ".rsb";

			File f = new File(scriptFile);
			if (!f.exists())
				return null;

			context.options.silent = true;

			host.setInput(request, new EventInput(event));
			((ScriptRequest)request).execute(scriptFile);

			return output.getResults();
		}
		catch (Throwable e)
		{
			// Skipping the report when "log" itself failed keeps a failing log script from calling
			// itself over and over.
			if (!eventName.toLowerCase().equals("log"))
			{
				XmlNode2 logEntry = new XmlNode2();
				logEntry.set("message", "Exception caused when trying to execute the event " + eventName + ".\n" + Asn1Exception.describe(e));
				logEntry.set("type", "error");
				logEntry.set("timestamp", TimeUtil.now());

				executeEvent("log", logEntry);
			}
			return null;
		}
	}

	public void scheduleEvent(String eventName, XmlNode2 event, VectorListener listener)
	{
		// When file access is restricted, nothing is queued and the listener is never called.
		if (FileUtil.isRestricted())
			return;

		try
		{
			if (eventName == null || eventName.length() < 1 || host == null)
			{
				listener.onVector(null);
				return;
			}

			OutputCollector output = new OutputCollector(null);
			RequestParameters request = host.createRequest(output, null, null);

			RenderContext context = ((ScriptRequest)request).getContext();
			String scriptFile = FileUtil.resolve(context, eventsDir, eventName);
			if (!scriptFile.endsWith(".rsb"))
				scriptFile += ".rsb";

			File f = new File(scriptFile);
			if (f.exists())
			{
				PendingEvent e = new PendingEvent(scriptFile, eventName, event, listener);
				synchronized (pendingEvents)
				{
					pendingEvents.add(e);

					// A thread is started only when none exists or the previous one has ended, and
					// every thread runs the same EventWorker over the same queue.
					if (worker == null || !worker.isAlive())
					{
						worker = new Thread(eventWorker);
						worker.setDaemon(true);
						worker.start();
					}

					SyncUtil.signalAll(pendingEvents);
				}
			}
			else
				listener.onVector(null);
		}
		catch (Throwable e)
		{
			if (!eventName.toLowerCase().equals("log"))
			{
				XmlNode2 logEntry = new XmlNode2();
				logEntry.set("message", "Exception caused when trying to execute the event " + eventName + ".\n" + Asn1Exception.describe(e));
				logEntry.set("type", "error");
				logEntry.set("timestamp", TimeUtil.now());

				scheduleEvent("log", logEntry, listener);
			}
		}
	}
}
