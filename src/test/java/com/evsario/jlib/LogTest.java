/*
 * Checks the logger in two ways: by running its main class in a separate JVM and reading all of
 * its output, and by asking it for the stack of a caught exception.
 */
package com.evsario.jlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The logger's own self-test, run as its main class is run. */
public class LogTest {
    @Test public void selfTestDebugsPerClassAndReportsOnlyTheFailedAssertion() throws Exception {
        // The classpath is the directory or jar that Log was loaded from, so the child JVM runs
        // the same compiled classes.
        String classes = new File(Log.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes, Log.class.getName())
                .redirectErrorStream(true).start();
        // Reads until the child closes its output, so the exit code is checked only after the
        // whole run.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor());
        // Enabled debug output, the test exception and the failing assertion must appear; the
        // disabled line and the passing assertion must not.
        assertTrue(out, out.contains("main test enabled") && out.contains("This is a test exception") && out.contains("Assertion failed: true == false"));
        assertFalse(out, out.contains("main test disabled") || out.contains("true != false"));
    }

    @Test public void stackOfACaughtThrowableStartsWhereItWasThrown() {
        try { throw new Exception(); }
        catch (Exception e) { assertTrue(Log.getStack(1, e).contains("LogTest.stackOfACaughtThrowableStartsWhereItWasThrown")); }
    }
}
