/*
 * STAND-IN support: starts the stand-in server (Server.java) once per test JVM, before the first
 * test; surefire registers it as a JUnit listener, so every test and the start command have it.
 */
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class Listener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        Server.start();
    }
}
