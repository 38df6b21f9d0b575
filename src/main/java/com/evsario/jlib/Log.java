package com.evsario.jlib;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
  Contains static methods to make debugging and exception handling easier.  Using these methods allows debug
  messages to be enabled or disabled at class granularity.<br>
  <p>The debug options have a command line interface, which can be invoked by calling <code>init()</code> with the command line
  arguments, which should be called early in main before any other processing.  The recognized options are parsed out of the command
  line, leaving all other options untouched.  <i>You should interpret the return value of init() as the new command
  line, substituting the returned array wherever you intend to use the command line arguments.</i> The recognized
  options are:<br>
  <ul>
  <table border=1>
  <tr><td><td>Option                              <td>Description
  <tr><td><td><code>--debug </code><i>&lt;classname&gt;[:&lt;n&gt;]</i>     <td>Set debugging to on for the fully qualified classname,
  		   optionally with stack depth n.  Multiple occurrences are allowed.
  		   Use 'all' for the classname to enable or disable all classes.  A classname starting with '*.'
  		   is taken relative to <code>com.evsario</code>.
  <tr><td><td><code>--no-debug </code><i>&lt;classname&gt;</i>  <td>Set debugging to off for the fully qualified classname.
  <tr><td><td><code>--enable-warnings</code>                  <td>Print warnings
  <tr><td><td><code>--show-threads</code>                     <td>Show the thread name in debug output
  <tr><td><td><code>--stack-depth </code><i>&lt;n&gt;</i>       <td>Set stack depth to n for debugging.  
  		The default value is 1.
  <tr><td><td><code>--exception-depth </code><i>&lt;n&gt;</i>   <td>Set stack depth to n for exceptions and assertions.
                The default value is 0.
  <tr><td><td><code>--log </code><i>[&lt;filename&gt;]</i>      <td>Enables logging to file specified, or to Log.DEFAULT_LOGFILE_NAME if &lt;filename&gt;
                is unspecified.  Pass '-' to redirect the log to <code>System.out</code>.
  <tr><td><td><code>--no-timestamp</code>                     <td>Do not show timestamps in log.
  </table>
  </ul>
  <p>Warnings are written to the log and, if warning output is enabled, to <code>System.err</code>.</p>
  <p>If <code>exitOnAssertionFailure</code> is set, a failed assertion exits the application
  with status 1 immediately after the warning is logged.</p>
*/
public final class Log
{
	/** @return whether this is a debug build. */
	public static boolean isDebugBuild() { return debugBuild; }

	public static boolean debugBuild = true;

	/** If this value is passed as a stack depth, it means use the entire stack */
	public static final int FULL_STACK = 0;
	/** If this value is passed as a stack depth to debug(), it means use the class stack depth */
	public static final int CLASS_STACK_DEPTH = -1;

	public static final int ERROR = 1;
	public static final int WARNING = 2;
	public static final int DEBUG = 4;
	public static final int INFO = 8;

	/** object to use for synchronization locks */
	public static Object synchronizer = new Object();
	/** true to enable any debugging */
	public static boolean debug = debugBuild;
	/** true (default) to enable non-aborting assertion checks */
	public static boolean assertChecks = debugBuild;
	/** true causes Log.assert*() to issue a system exit on failure <b>immediately after the warning is logged</b>.  */
	public static boolean exitOnAssertionFailure = false;
	/** true (default) to enable logging */
	public static boolean logMessages = debugBuild;
	/** true to enable warning output */
	public static boolean printWarnings = debugBuild;
	/** true displays thread information in debug */
	public static boolean showThreads = false;

	/** default stack depth to print using debug() and warn() */
	public static int debugStackDepth = 1;
	/** stack depth to print for exceptions and assertions */
	public static int excStackDepth = 0;
	/** Set to true to see timestamps on the log */
	public static boolean showTimestamp = true;
	public static String lastTimestamp = null;

	public static final String classBase = "com.evsario";

	public static HashMap debugged = new HashMap();
	public static HashSet notdebugged = new HashSet();
	public static boolean debugAll = false, debugInner=true;

	/** The default file name used for logging.
	 */
	public static final String DEFAULT_LOGFILE_NAME = "LayoutBuilder.log";
	/** The installation directory */
	public static String installDir = ".";

	public static PrintStream log = null;
	public static PrintStream systemOut = System.out;
	public static PrintStream systemErr = System.err;

	public static final String dasho = "[DashoPro-V1.32-013000]";

	/** This method parses out the debug options, removing them from the command
	 *  line.  All other options are left untouched.
	 * Initializes the debug guards.
	 * @return the new command line array, from which the options have been removed.
	 *  The calling method should use this return value in place of the
	 *  <code>args[]</code> of <code>main()</code>.
	 */
	public static String[] init(String[] args, boolean dBuild)
	{
		// Every flag is reset from dBuild, so settings made before init() are overwritten; the
		// options below then adjust them in command-line order.
		debugBuild = dBuild;
		debug = dBuild;
		assertChecks = dBuild;
		logMessages = dBuild;
		printWarnings = dBuild;
		if (debugBuild)
		{
			System.out.println("\nDEBUG BUILD *******************");
		}
		else
		{
				// discard all console output in non-debug builds
				PrintStream stream = new PrintStream(new java.io.OutputStream(){
													 public void write(int b) { }
													 });
				System.setErr(stream);
				System.setOut(stream);
		}
		// Collects every argument that is not a recognized option, in its original order.
		Vector vNewArgs = new Vector(args.length);
		for (int i=0; i<args.length; i++)
		{
			String arg = null;
			if (args[i].equals("--enable-warnings"))
			{
				Log.printWarnings = true;
			}
			else
			if (args[i].equals("--no-timestamp"))
			{
				Log.showTimestamp = false;
			}
			else if (args[i].equals("--show-threads"))
			{
				showThreads = true;
			}
			else
			if (args[i].equals("--stack-depth"))
			{
				// The value is always consumed, even when it is not a number; an unparsable depth
				// is silently ignored.
				i++;
				if (i < args.length)
				{
					try
					{
						debugStackDepth = Integer.parseInt(args[i]);
					}
					catch(Exception e)
					{
					}
				}
				else
				{
					internalWarn("Ignoring --stack-depth with no argument");
				}
			}
			else if (args[i].equals("--exception-depth"))
			{
				i++;
				if (i < args.length)
				{
					try
					{
						excStackDepth = Integer.parseInt(args[i]);
					}
					catch(Exception e)
					{
					}
				}
				else
				{
					internalWarn("Ignoring --exception-depth with no argument");
				}
			}
			else if (args[i].equals("--debug") || args[i].equals("--no-debug"))
			{
				// Both spellings share this branch; the prefix tells them apart.
				boolean disable = args[i].startsWith("--no");

				if (!debugBuild)
				{
					// Asking for debug output brings back the console streams captured at class
					// load, undoing the discarding streams set above.
					System.setOut(systemOut);
					System.setErr(systemErr);
				}

				i++;
				if (i < args.length)
				{
					if (disable)
					{
						removeDebugClass(args[i]);
					}
					else
					{
						addDebugClass(args[i]);
					}
				}
				else
				{
					// i has already been advanced, so args[i-1] is the option itself.
					internalWarn("Ignoring " + args[i-1] + " with no argument");
				}
			}
			else if (args[i].equals("--log"))
			{
				String filename = DEFAULT_LOGFILE_NAME;
				// The next argument is always taken as the file name, even if it looks like an
				// option; only at the end of the line is the default name used.
				i++;
				if (i < args.length)
				{
					filename = args[i];
				}
				enableLogging(filename);
			}
			else
			{
				vNewArgs.addElement(args[i]);
			}
		}
		String sArgs[] = new String[vNewArgs.size()];
		for (int i=0; i<sArgs.length; i++)
		{
			sArgs[i] = (String)vNewArgs.elementAt(i);
		}
		return sArgs;
	}

	/**
	 * @return <code>true</code> iff logging has been enabled.
	 */
	public static boolean loggingEnabled()
	{
		return logMessages && log != null;
	}

	/** This method enables logging to the given filename.  If <code>filename</code> is '-', the
	 *  logging file will be redirected to stdout.
	 */
	public static void enableLogging(String filename)
	{
		// log is not yet open here, so this message can only reach System.err.
		debug("Enabling logging on filename '" + filename + "'");
		logMessages = true;
		PrintStream previous = log;
		try {
			if (filename.equals("-"))
			{
				// systemOut is the stream captured at class load, so '-' still reaches the real
				// console after init() has installed the discarding stream.
				log = systemOut;
			}
			else
			{
				// Autoflush is on, so each line reaches the file without an explicit flush.
				log = new PrintStream(new FileOutputStream(filename),true);
			}
			// A log file opened by an earlier call is released; the console is never closed.
			if (previous != null && previous != systemOut) previous.close();
			// Used as the host name when the local host cannot be resolved.
			String address = "127.0.0.1";
			try {
				InetAddress localaddr = InetAddress.getLocalHost();
				address = localaddr.getHostName();
			}
			catch(UnknownHostException e)
			{
				internalWarn("Can't get hostname, using " + address);
			}
			log("Log started on " + address);
			// In non-debug builds, console output is sent into the log, so stray prints are kept.
			if (!debugBuild)
			{
				if (debug) systemOut.println("Output redirected.  See the log file for debug output.");
				System.setErr(log);
				System.setOut(log);
			}

			// Close the log at shutdown
			Runtime.getRuntime().addShutdownHook(
			  new Thread()
			  {
				  // Each successful call registers another hook; close() does nothing once logging
				  // is off.
				  public void run()
				  {
					  Log.close();
				  }

			  });

		}
		catch(FileNotFoundException e)
		{
			internalWarn("Can't open log file " + filename);
		}
	}

	/** Sets the installation directory.
	 */
	public static void setInstallDir(String dir)
	{
		installDir = dir;
	}

	/** Sets the default stack depth used for logging
	 */
	public static void setDebugStackDepth(int depth)
	{
		debugStackDepth = depth;
	}

	/** Disables debugging for the fully qualified class name, or for all classes if
	 *  the name is 'all'.
	 */
	public static void removeDebugClass(String sClass)
	{
		setDebugClass(sClass, false);
	}

	/** Disables debugging for the given class.
	 */
	public static void removeDebugClass(Class clazz)
	{
		// An entry in notdebugged overrides both debugAll and debugged.
		notdebugged.add(clazz);
		debugged.remove(clazz);
		debug("Debugging disabled for " + clazz);
		// The master flag stays on while any class is enabled or 'all' is set.
		debug = (debugged.size() > 0 || debugAll);
	}

	/** Set debugging to on for the fully qualified class name.
	 * 	Calls to write debug messages will cause the class name to be obtained from the stack
	 * 	and compared to the classes known for debugging.
	 * A wildcard value ('all') may be used to enable debugging on all classes.
	 * The name may be followed by ':' and a stack depth.
	 */
	public static void addDebugClass(String sClass)
	{
		setDebugClass(sClass, true);
	}

	/** Set debugging to on for the given class, using the class stack depth.
	 */
	public static void addDebugClass(Class clazz)
	{
		addDebugClass(clazz, CLASS_STACK_DEPTH);
	}

	/** Set debugging to on for the given class, using the stackdepth specified.
	 */
	public static void addDebugClass(Class clazz, int depth)
	{
		// The master flag must be on, or every debug() call returns before any class check.
		debug = true;
		debugged.put(clazz, new Integer(depth));
		notdebugged.remove(clazz);
		debug("Debugging enabled for " + clazz);
	}

	private static void setDebugClass(String sClass, boolean enable)
	{
		if (sClass.equals("all"))
		{
			debugAll = enable;
			if (enable)
			{
				// Enabling 'all' drops explicit disables; disabling it drops every per-class
				// enable.
				notdebugged.clear();
				debug = true;
			}
			else
			{
				debugged.clear();
				debug = false;
			}
		}
		else
		{
			// "com.x.Foo:3" gives depth 3. A plain "com.x.Foo" stores the value debugStackDepth
			// has now, so a later --stack-depth does not affect it.
			int coIndex = sClass.indexOf(":");
			String className = (coIndex==-1) ? sClass : sClass.substring(0,coIndex);
			try {
				Class clazz = getClassFromDescriptor(className);
				try {
					int depth = (coIndex==-1) ? debugStackDepth : Integer.parseInt(sClass.substring(coIndex+1));
					if (enable) addDebugClass(clazz, depth);
					else removeDebugClass(clazz);
				}
				catch(NumberFormatException e)
				{
					// A non-numeric depth such as "Foo:x" falls back to CLASS_STACK_DEPTH, which
					// follows debugStackDepth when the message is logged.
					if (enable) addDebugClass(clazz);
					else removeDebugClass(clazz);
				}
			} catch (ClassNotFoundException e) {
				internalWarn("Class " + className + " not found");
			}

		}
	}

	private static Class getClassFromDescriptor(String descriptor) throws ClassNotFoundException {
		if (descriptor.startsWith("*.")) {
			// substring(1) keeps the dot: "*.ui.Foo" becomes "com.evsario.ui.Foo".
			descriptor = classBase + descriptor.substring(1);
		}
		return Class.forName(descriptor);
	}


	/** Returns the stack trace of the caller, trimmed to <code>depth</code> elements.
	 */
	private static String getStackTrace(int depth)
	{
		return getStackTrace(0, depth);
	}
	/** Returns the stack trace starting at the <code>skip</code>'th element and including the next
	 * 	<code>depth</code> elements.
	 *  @param skip number of caller frames to skip.
	 *  @param depth 0 to use the entire stack, &gt;0 to keep that many frames.
	 */
	private static String getStackTrace(int skip, int depth)
	{
		return getStackTrace(skip, depth, new Throwable("--debug--"));
	}
	private static String getStackTrace(int skip, int depth, Throwable dbg)
	{
		String stack = getStackTrace(skip, dbg);
		// A depth of FULL_STACK (0) keeps every frame, including any "Caused by" sections.
		if (depth==0) return stack;
		else
		{
			return trimStackTrace(stack, depth);
		}
	}

	private static String getStackTrace(int skip, Throwable dbg)
	{
       ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
       dbg.printStackTrace(new java.io.PrintStream(buf, true));
       String stack = buf.toString();
       // skip past the last frame of getStackTrace
       int i = stack.lastIndexOf("getStackTrace");  // jump forward to getStackTrace
       i = stack.indexOf("\tat ", i) + 3;  // ignore ourselves
       stack = stack.substring(i);
       // skip the requested number of frames
       int depth = skip;
       while(depth-- > 0)
       {
	       // Each pass drops one more leading frame. For example, skip 2 from internalDebug
	       // removes internalDebug and the public debug() overload.
	       int j = stack.indexOf("\tat ");  // remove our caller's
	       if (j!=-1)
	       {
		       stack = stack.substring(j+3);
		   }
       }
       return stack;
	}
	/* Trims the stack trace to depth frames; 0 keeps all frames.  The stack trace MUST have been
	 *	created with a call to printStackTrace on a Throwable
	 */
	private static String trimStackTrace(String stack, int depth)
	{
		// The first ")" ends the first frame. depth 1 keeps only that frame, and depth 3 adds two
		// more. depth 0 loops until no frame is left, and a negative depth keeps one frame.
		int i=stack.indexOf(")") + 1;
		boolean c = (depth==0);
		while ((c || --depth > 0))
		{
			int start = stack.indexOf("\tat ", i);
			if (start<0)
			{
				break;
			}
			i = stack.indexOf(")", start) + 1;
		}
		return stack.substring(0, i);
	}
	private static Class extractClass(String trim)
	{
		// For example, " com.evsario.A$1.run(A.java:5)" becomes "com.evsario.A": cut at "(",
		// drop the method after the last '.', and, when debugInner is set, drop the inner-class
		// suffix.
		int pIndex = trim.indexOf("(");
		trim = trim.substring(0, pIndex);
		int dIndex = trim.lastIndexOf(".");
		trim = trim.substring(0, dIndex);
		if (debugInner)
		{
				int iIndex = trim.indexOf("$");
				if (iIndex>=0)
				{
						trim = trim.substring(0,iIndex);
				}
		}
		try
		{
			// trim() removes the leading space left by the frame parsing.
			return Class.forName(trim.trim());
		}
		catch(ClassNotFoundException e)
		{
			internalWarn("Class '" + trim + "' not found");
			return null;
		}
	}
	/** Returns <code>true</code> iff debugging is enabled for the class.
	 */
	public static boolean isClassDebugEnabled(Class oClazz)
	{
		// An explicit disable wins over both 'all' and an explicit enable.
		return  (debugAll || debugged.containsKey(oClazz)) && !notdebugged.contains(oClazz);
	}
	private static int getClassStackDepth(Class oClazz)
	{
		Integer i = (Integer)debugged.get(oClazz);
		// Classes without their own depth, or stored with CLASS_STACK_DEPTH, use the current
		// global depth.
		return (i==null || i.intValue()==CLASS_STACK_DEPTH) ? debugStackDepth : i.intValue();
	}
	// callers check the debug flag before calling this
	private static void internalDebug(Class clazz, String message, int depth)
	{
		// A class given explicitly is checked before the costly stack capture.
		if (clazz != null && !isClassDebugEnabled(clazz))
		{
			return;
		}
		// Skip 2 drops internalDebug and the public debug() overload, so the trace starts at the
		// caller.
		String stack = getStackTrace(2,0);
		// without an explicit class, the calling class is taken from the stack
		if (clazz != null || isClassDebugEnabled(clazz = extractClass(stack)))
		{
			String threadInfo = showThreads ? ": [" + Thread.currentThread().getName() + "] " : ": ";
			if (depth==CLASS_STACK_DEPTH)
			{
				// Resolved here, because trimStackTrace treats a negative depth as one frame.
				depth = getClassStackDepth(clazz);
			}
			internalWarn(trimStackTrace(stack,depth) + threadInfo + message);
		}
	}

	/** Logs a string and the caller's stack, if debugging is enabled for the given class.
	 */
	 public static void debug(Class clazz, String message)
	 {
	 	if(debug) internalDebug(clazz, message, CLASS_STACK_DEPTH);
	 }

	/** Logs a string and the caller's stack, if debugging is enabled for the calling class.
	 */
	 public static void debug(String message)
	 {
	 	if(debug) internalDebug(null, message, CLASS_STACK_DEPTH);
	 }
	/** Logs a string and the caller's stack, if debugging is enabled for the calling class,
	 * to the specified stack depth.
	 */
	 public static void debug(String message, int depth)
	 {
	 	if(debug) internalDebug(null, message, depth);
	 }
	 /** Logs the caller's stack, if debugging is enabled for the calling class.
	 */
	 public static void debug()
	 {
		if (debug) internalDebug(null, "", CLASS_STACK_DEPTH);
	 }
	 /** Logs the string representation of an object and the caller's stack, if debugging is enabled
	 * for the calling class.
	 */
	 public static void debug(Object o)
	 {
	 	if (debug) internalDebug(null, ((o==null) ? "(null)" : o.toString()), CLASS_STACK_DEPTH);
	 }

	private static String abbreviate(String sStr, String sMatch, String sReplace)
	{
		StringBuffer stack = new StringBuffer(sStr);

		// Replace every occurrence of sMatch with sReplace
		int indxIO = stack.toString().indexOf(sMatch);
		int iMatchLen = sMatch.length();
		// The search restarts from the start after each replacement, so a replacement that itself
		// contains sMatch would be matched again.
		while (indxIO >= 0)
		{
			stack.replace(indxIO, indxIO + iMatchLen, sReplace);
			indxIO = stack.toString().indexOf(sMatch);
		}

		return stack.toString();
	}

	private static String abbreviate(String sStr)
	{
		// First replace com.evsario with *
		String sResult = abbreviate(sStr, classBase, "*");

		// remove stack trace for un-wanted warnings
		if (!debug && sResult.startsWith(" *."))
			sResult = sResult.substring(sResult.indexOf("):")+3);

		if (debugBuild)
			return sResult;
		else
			return abbreviate(sResult, dasho, "-");
	}

	private static void internalWarn(String s)
	{
		// Holding the lock keeps a message's log line and console line together across threads.
		synchronized(synchronizer)
		{
			log(s);
			if (!printWarnings) return;
			// When the log is the console stream or has replaced it, the message is already there;
			// printing again would duplicate it.
			if (log==System.err || log==System.out) return;
			System.err.println(abbreviate(s));
		}
	}

	/* Gets the caller's stack to the given depth */
	public static String getStack(int depth)
	{
		// Skip 1 drops getStack itself, so the trace starts at its caller.
		return getStackTrace(1, depth);
	}

	/* Gets the stack of the given throwable to the given depth */
	public static String getStack(int depth, Throwable dbg)
	{
		// Skip 0, as in warn(Throwable): the trace holds no getStack frame, so it starts where dbg
		// was thrown.
		return getStackTrace(0, depth, dbg);
	}

	/** print a warning only in debug builds.
	 */
	public static void warnInDebug(String s)
	{
		if (!debugBuild) return;
		String stack = getStackTrace(1, debugStackDepth);
		internalWarn(stack + ": " + s);
	}

	/** print a warning only in debug builds.
	 */
	public static void warnInDebug(String s, int depth)
	{
		if (!debugBuild) return;
		String stack = getStackTrace(1, depth);
		internalWarn(stack + ": " + s);
	}
	/** create an internal warning, logging the warning with the calling method's stack.
	 *  Intended to be used whenever the algorithms hit an unknown or unexpected state, which
	 *  is not fatal to application operation.
	 */
	public static void warn(String s)
	{
		// Skip 1 drops warn, so the trace starts at its caller. Calls made from warnIfNotSwing
		// therefore show warnIfNotSwing as the first frame.
		String stack = getStackTrace(1, debugStackDepth);
		internalWarn(stack + ": " + s);
	}
		/** create an internal warning, logging the warning with the calling method's stack
	 *  to the given depth.  Intended to be used whenever the algorithms hit an unknown or unexpected state, which
	 *  is not fatal to application operation.
	 */
	public static void warn(String s, int depth)
	{
		String stack = getStackTrace(1, depth);
		internalWarn(stack + ": " + s);
	}
	/** Create a warning showing the <code>java.lang.Throwable</code>
	 * 	message and the stack trace.  Intended to be used in catch cases
	 * 	that are not handled by the calling routine.
	 */
	public static void warn(Throwable thrown)
	{
		// Skip 0 on the thrown object drops only its header line; the message is added separately
		// by thrown's toString().
		String sStack = getStackTrace(0, excStackDepth, thrown);
		String sCaller = getStackTrace(1, debugStackDepth);

		String msg;
		if (thrown instanceof Error)
			msg = "Error";
		else
			msg = "Exception thrown";

		internalWarn(msg + " at " + sStack + ": " + thrown + " (caught at " + sCaller + ")");

		// The wrapped exception is what failed inside the reflective call, so it is reported on
		// its own line.
		if (thrown instanceof java.lang.reflect.InvocationTargetException)
		{
			java.lang.reflect.InvocationTargetException targetEx = (java.lang.reflect.InvocationTargetException)thrown;
			Throwable target = targetEx.getTargetException();
			sStack = getStackTrace(0, 1, target);
			internalWarn("Target exception was " + target + " at " + sStack);
		}
	}
	private static void assert_(String msg, boolean test, int depth)
	{
		if (assertChecks && !test)
		{
			// depth counts the public wrappers between assert_ and its caller; +1 also drops
			// assert_ itself.
			String sStack = getStackTrace(depth + 1, excStackDepth);
			internalWarn("Assertion failed" + ((msg != null) ? (": " + msg) : ""));
			internalWarn(" at " + sStack);
			// Exits only after both warning lines have been written.
			if (exitOnAssertionFailure) System.exit(1);
		}
	}

	/** If <code>test</code> is false, prints a warning containing the assertion message <code>message</code>
	 * with a stack trace.  If <code>assertChecks</code> and <code>exitOnAssertionFailure</code> are set, this
	 * method will also call <code>System.exit(1)</code>.
	 */
	public static void assertMessage(String message, boolean test)
	{
		assert_(message, test, 1);
	}
		/** If <code>test</code> is false, prints a warning with a stack trace.  Assertion behavior is identical to
	 * <code>Log.assertMessage()</code> except that no message is given.
	 */
	public static void assertCondition(boolean test)
	{
		assert_(null, test, 1);
	}
	/**
	 * Generates an assertion warning if not called in the swing thread.
	 */
	public static void assertSwing()
	{
		assert_("Must be invoked in Swing Thread", SwingUtilities.isEventDispatchThread(), 1);
	}
	/** Generates a warning if the program is not being called from swing.
	 */
	public static void warnIfNotSwing(int fullStack)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			Log.warn("Warning:  Not running on Swing Thread.  Thread=" + Thread.currentThread().toString(), fullStack);
		}
	}
	public static void warnIfNotSwing()
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			Log.warn("Warning:  Not running on Swing Thread.  Thread=" + Thread.currentThread().toString());
		}
	}

	/**
	 * Generates an assertion warning if called in the swing thread.
	 */
	public static void assertNotSwing()
	{
		assert_("Must not be invoked in Swing Thread", !SwingUtilities.isEventDispatchThread(), 1);
	}

	// --- LOGGING METHODS ---
	/** Logs the exception and its stack trace, if there is a log. */
	public static void log(Exception e)
	{
		if (!logMessages || log==null) return;
		String sStack = Log.getStackTrace(0, excStackDepth, e);
		String sMsg = "Exception thrown: " + e + "->" + sStack;
		Log.log(sMsg);
	}

	/** Writes the message to the log, if there is a log. */
	public static void log(String s)
	{
		if (!logMessages || log==null) return;
		StringBuffer content = new StringBuffer(s);
		String timestamp = "";
		synchronized(synchronizer)
		{
			if (showTimestamp)
			{
				String time = new Date().toString();
				// Date.toString() has one-second resolution, so messages in the same second share one
				// header and are marked "* ".
				if (time.equals(lastTimestamp))
				{
					timestamp = "* ";
				}
				else
				{
					timestamp = "\n" + time + "\n* ";
					// Shared by all threads; read, updated and printed under the one lock.
					lastTimestamp = time;
				}
			}
			log.println(timestamp + abbreviate(content.toString()));
		}
	}
	/** Closes the Log stream.
	 */
	public static void close()
	{
		// Does nothing if logging is off or no log was opened, so it can be called repeatedly.
		if (!logMessages || log==null) return;
		log("Log closed");
		try {
			log.close();
		}
		catch(Exception e)
		{
		}
	}


	// --- TEST METHODS ---
	public static void main(String[] args)
	{
		Log.removeDebugClass(Log.class);
		System.out.println("TEST: Debugging per class");
		Log.debug("  This is the main test disabled");
		Log.addDebugClass(Log.class);
		Log.debug("  This is the main test enabled");
		try
		{
			System.out.println("TEST: exception warning");
			throw new Exception("This is a test exception");
		}
		catch(Exception e)
		{
			Log.warn(e);
			System.out.println("TEST: Assertion success");
			Log.assertMessage("true != false", true);
			System.out.println("TEST: Assertion failure");
			Log.assertMessage("true == false", false);

			System.out.println("TEST: Review test output for accuracy");
			System.exit(0);
		}
	}

}
